/*
 * Robolectric tests for the seller's job board in MainActivity, which has two RecyclerView tabs:
 * "Available jobs" and "My quotes". They cover paging, quoting through AvailableJobDetail,
 * withdrawing a quote, search filtering and an expired session. Before each test, open() signs in
 * as SELLER, stores a location and opens the available-jobs screen from the menu. The helpers
 * scroll a list, read text from a row and pass the detail screen's result back to MainActivity.
 * Expected counts and texts come from the data served by the backend field inherited from
 * AppTestBase.
 */
package com.pelmetro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.AppTestBase;
import com.pelmetro.R;
import com.pelmetro.activity.AvailableJobDetail;
import com.pelmetro.activity.LoginActivity;
import com.pelmetro.activity.MainActivity;
import com.pelmetro.adapter.AvailableJobsAdapter;
import com.pelmetro.adapter.QuotesJobsAdapter;
import com.pelmetro.utils.SavePref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ProvideQuotesFragmentTest extends AppTestBase {

    /**
     * open() creates these again before each test: jobs is the available-jobs list and quotes is
     * the seller's quotes list.
     */
    MainActivity activity;
    RecyclerView jobs, quotes;

    @Before
    public void open() {
        // Signing in and saving the latitude and longitude happen before the activity is built, so
        // both are in place when MainActivity is set up.
        signIn(SELLER);
        SavePref savePref = new SavePref(context());
        savePref.setLat("24.7136");
        savePref.setLong("46.6753");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the screen through the options menu, as a user would; settle() then lets the first
        // page finish loading.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_available_jobs));
        settle();
        jobs = activity.findViewById(R.id.recycle);
        quotes = activity.findViewById(R.id.recycle_quotes);
    }

    /**
     * Jumps to the top, then scrolls by an amount larger than any list these tests load. settle()
     * runs after each step so that any page request the scroll starts has finished before the
     * caller checks the list.
     */
    static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        settle();
        list.scrollBy(0, 100000);
        settle();
    }

    /**
     * Scrolls the row into view first, because findViewHolderForAdapterPosition returns null for a
     * row that is not laid out. The method then reads the text of the TextView with the given id
     * inside that row.
     */
    public static String row(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        settle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Reads every row's title into a set, so repeated titles collapse into one entry; comparing
     * the set's size with getItemCount shows whether any job appears twice.
     */
    static Set<String> titles(RecyclerView list) {
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(row(list, i, R.id.job_title));
        }
        return titles;
    }

    @Test
    public void bothTabsListAndPage() {
        assertEquals("Available jobs", MainActivity.toolbar_title.getText().toString());
        // The first page holds 8 jobs.
        assertEquals(8, jobs.getAdapter().getItemCount());
        assertEquals("Omar Haddad", row(jobs, 0, R.id.buyer_name));
        // Scrolling on at the end before the page answers asks for it once.
        jobs.scrollBy(0, 100000);
        // Scrolls back a little and then forward again, so the scroll listener fires a second time
        // while the list is still at its end.
        jobs.scrollBy(0, -10);
        jobs.scrollBy(0, 10);
        settle();
        // offset is the fragment's page counter; 1 means exactly one page past the first was
        // requested, and that page added 4 jobs (8 + 4 = 12).
        assertEquals(1, ((ProvideQuotesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).offset);
        assertEquals(12, jobs.getAdapter().getItemCount());
        scrollToEnd(jobs);
        // Once the last page is loaded, reaching the end shows a toast instead of asking for more.
        assertEquals("No more jobs", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.my_quotes).performClick();
        settle();
        assertEquals("My quotes", MainActivity.toolbar_title.getText().toString());
        // Quotes also page from 8 rows, and scrolling to the end brings the count to 10.
        assertEquals(8, quotes.getAdapter().getItemCount());
        assertEquals("SAR 190", row(quotes, 0, R.id.job_value));
        assertEquals("Complete", row(quotes, 0, R.id.job_status));
        scrollToEnd(quotes);
        assertEquals(10, quotes.getAdapter().getItemCount());

        activity.findViewById(R.id.available_jobs).performClick();
        // The toolbar title is checked without settle(), so it must change as soon as the tab is
        // clicked.
        assertEquals("Available jobs", MainActivity.toolbar_title.getText().toString());
    }

    /** Taps the row, runs AvailableJobDetail on the intent it started and hands its result back. */
    Activity detail(RecyclerView list, int position, int requestCode, String price) {
        // Tapping the row must start AvailableJobDetail for a result; the shadow records the
        // intent so the test can run that screen itself.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AvailableJobDetail.class.getName(), started.getComponent().getClassName());
        // The detail screen is built from the exact started intent, so it receives the row's
        // extras.
        AvailableJobDetail screen = Robolectric.buildActivity(AvailableJobDetail.class, started).setup().get();
        // A null price leaves the field as the screen loaded it. This is used both for the refused
        // quote and for screens of jobs that are already quoted.
        if (price != null) {
            ((EditText) screen.findViewById(R.id.quote_price)).setText(price);
        }
        screen.findViewById(R.id.quote_action).performClick();
        settle();
        // A result is handed back only when the screen finished; a refused action leaves the
        // screen open, and the list is not touched.
        if (screen.isFinishing()) {
            shadowOf(activity).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            settle();
        }
        return screen;
    }

    @Test
    public void aQuoteMovesTheJobToMyQuotesAndPagingGoesOn() {
        // Loads both pages first (12 jobs), so the count after quoting is 12 - 1 = 11.
        scrollToEnd(jobs);
        String title = row(jobs, 3, R.id.job_title);
        Activity screen = detail(jobs, 3, AvailableJobsAdapter.REQUEST_QUOTE, "135");
        assertTrue(screen.isFinishing());
        assertEquals(11, jobs.getAdapter().getItemCount());
        assertTrue(!titles(jobs).contains(title));

        // A further scroll must neither fetch again nor bring back the quoted job: the count stays
        // 11, and all 11 titles are distinct.
        scrollToEnd(jobs);
        assertEquals(11, jobs.getAdapter().getItemCount());
        assertEquals(11, titles(jobs).size());

        activity.findViewById(R.id.my_quotes).performClick();
        settle();
        // The new quote is listed first, its price prefixed with "SAR", waiting for the buyer.
        assertEquals(title, row(quotes, 0, R.id.job_title));
        assertEquals("SAR 135", row(quotes, 0, R.id.job_value));
        assertEquals("Waiting for the buyer", row(quotes, 0, R.id.job_status));
    }

    @Test
    public void aQuoteIsRefusedWithoutAPrice() {
        Activity screen = detail(jobs, 0, AvailableJobsAdapter.REQUEST_QUOTE, null);
        assertTrue(!screen.isFinishing());
        assertEquals("Enter your price", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawingAQuoteBringsTheJobBackAndAChosenOneStays() {
        activity.findViewById(R.id.my_quotes).performClick();
        settle();
        // Withdrawing the quote at position 2 shrinks the quotes list from 8 to 7 and puts the job
        // at the top of the available jobs.
        String title = row(quotes, 2, R.id.job_title);
        detail(quotes, 2, QuotesJobsAdapter.REQUEST_QUOTED_JOB, null);
        assertEquals(7, quotes.getAdapter().getItemCount());
        activity.findViewById(R.id.available_jobs).performClick();
        assertEquals(title, row(jobs, 0, R.id.job_title));
        activity.findViewById(R.id.my_quotes).performClick();

        // The buyer has already chosen this quote, so its detail screen refuses and stays open.
        assertEquals("Chosen by the buyer", row(quotes, 1, R.id.job_status));
        Activity screen = detail(quotes, 1, QuotesJobsAdapter.REQUEST_QUOTED_JOB, null);
        assertTrue(!screen.isFinishing());
        assertEquals("The buyer has already chosen your quote", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFiltersTheShownTab() {
        // The same SearchView filters whichever tab is shown: "paint" keeps 2 of the 8 available
        // jobs.
        SearchView search = activity.findViewById(R.id.search);
        search.setQuery("paint", false);
        settle();
        assertEquals(2, jobs.getAdapter().getItemCount());
        activity.findViewById(R.id.my_quotes).performClick();
        settle();
        search.setQuery("OMAR", false);
        settle();
        // The upper-case query still keeps all 8 quotes, while "120" keeps exactly 1.
        assertEquals(8, quotes.getAdapter().getItemCount());
        search.setQuery("120", false);
        settle();
        assertEquals(1, quotes.getAdapter().getItemCount());
    }

    @Test
    public void aJobQuotedUnderASearchLeavesItAndTheRestOpenTheirOwn() {
        ((SearchView) activity.findViewById(R.id.search)).setQuery("paint", false);
        settle();
        // Under the "paint" filter, quoting row 0 removes it from the filtered list, so the other
        // match moves to position 0.
        assertEquals(2, jobs.getAdapter().getItemCount());
        String quoted = row(jobs, 0, R.id.job_title);
        String other = row(jobs, 1, R.id.job_title);
        assertTrue(detail(jobs, 0, AvailableJobsAdapter.REQUEST_QUOTE, "150").isFinishing());
        assertEquals(1, jobs.getAdapter().getItemCount());
        assertEquals(other, row(jobs, 0, R.id.job_title));
        assertTrue(!titles(jobs).contains(quoted));

        // Tapping position 0 of the filtered list must open the detail screen of the remaining
        // job, not the one just quoted.
        jobs.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        AvailableJobDetail screen = Robolectric.buildActivity(AvailableJobDetail.class, started).setup().get();
        assertEquals(other, ((TextView) screen.findViewById(R.id.job_title)).getText().toString());
    }

    @Test
    public void anEndedSessionSignsOut() {
        // Replacing the stored auth_token makes the seller's token stale. The page request set off
        // by scrolling to the end then starts LoginActivity and clears the saved user id to "".
        backend.user(SELLER).addProperty("auth_token", "other");
        jobs.scrollBy(0, 100000);
        settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", new SavePref(context()).getUserId());
    }
}
