/*
 * Exercises the seller's job-request list, reached through MainActivity's menu. It checks the text
 * in each row, where a tap leads for each status, and search by buyer name. The @Before open()
 * signs in as the seller, picks the menu item, settles and points list at the fragment's
 * RecyclerView. text() and click() both read that field, and searchFiltersByBuyerName looks it up
 * again after reopening the fragment. Row text is read through the helper in
 * ProvideQuotesFragmentTest, so both list tests read rows the same way.
 */
package com.pelmetro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.AppTestBase;
import com.pelmetro.R;
import com.pelmetro.activity.MainActivity;
import com.pelmetro.activity.OrderSummerySellerActivity;
import com.pelmetro.activity.SellerAceeptRejectJobActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JobRequestFragmentTest extends AppTestBase {

    /**
     * Both fields are set afresh by open() before each test.
     */
    MainActivity activity;
    RecyclerView list;

    @Before
    public void open() {
        signIn(SELLER);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_job_requests));
        settle();
        list = activity.findViewById(R.id.recycle);
    }

    String text(int position, int id) {
        return ProvideQuotesFragmentTest.row(list, position, id);
    }

    void click(int position) {
        // Scrolls and settles first, because RecyclerView only has view holders for positions it
        // has laid out, and findViewHolderForAdapterPosition returns null otherwise.
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void rowsShowTheirStatusAndAPendingOneOpensTheAnswerScreen() {
        assertEquals("Job requests", MainActivity.toolbar_title.getText().toString());
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Omar Haddad", text(0, R.id.username));
        assertEquals("Pending", text(0, R.id.status));
        assertEquals("Plumber", text(0, R.id.category_name));
        assertEquals("Request now", text(0, R.id.order_type));
        assertEquals("Basic plumbing visit", text(0, R.id.text_basic));
        assertEquals("120", text(0, R.id.basic_value));
        assertEquals("Scheduled: 2026-12-20 - 10:00", text(1, R.id.order_type));
        assertEquals("Posted job", text(2, R.id.order_type));
        assertEquals("180", text(2, R.id.basic_value));
        assertEquals("In progress", text(2, R.id.status));
        // Binding one holder to row 0 and then to row 2 checks that rebinding clears text_basic
        // for a row without it, so a recycled view does not keep the earlier row's text.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder recycled = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(recycled, 0);
        adapter.bindViewHolder(recycled, 2);
        assertEquals("", ((TextView) recycled.itemView.findViewById(R.id.text_basic)).getText().toString());

        click(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SellerAceeptRejectJobActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("request_id"));
        assertEquals("Omar Haddad", next.getStringExtra("buyer_name"));
        assertTrue(next.getBooleanExtra("from_job_request", false));
        // Building the answer screen from the fired intent shows that the buyer name and request
        // location reach its details text.
        SellerAceeptRejectJobActivity screen = Robolectric.buildActivity(SellerAceeptRejectJobActivity.class, next).setup().get();
        String shown = ((TextView) screen.findViewById(R.id.screen_details)).getText().toString();
        assertTrue(shown, shown.contains("buyer_name: Omar Haddad") && shown.contains("req_location: Olaya, Riyadh"));
    }

    @Test
    public void otherStatusesOpenTheSummaryOrSayWhy() {
        // Row 2 is in progress and opens OrderSummerySellerActivity. Row 1 is scheduled and
        // unpaid, so a dialog explains the wait. Row 4 is cancelled and only shows a dialog.
        click(2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSummerySellerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("203", next.getStringExtra("req_id"));

        click(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please wait until Omar Haddad has paid for this job.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Cancelled", text(4, R.id.status));
        click(4);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Omar Haddad cancelled this job.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Neither dialog tap may start an activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchFiltersByBuyerName() {
        // Renaming the buyer and giving request 204 a different buyer_id before reopening the list
        // gives the search two buyers to tell apart. The upper-case query finds only that one row,
        // so matching ignores case, and the second query matches the other seven of the eight.
        backend.user(BUYER).addProperty("first_name", "Ali");
        backend.find("job_requests", "id", "204").addProperty("buyer_id", "5");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_job_requests));
        settle();
        list = activity.findViewById(R.id.recycle);
        SearchView search = activity.findViewById(R.id.search);
        search.setQuery("HUDA", false);
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Complete", text(0, R.id.status));
        search.setQuery("ali h", false);
        settle();
        assertEquals(7, list.getAdapter().getItemCount());
    }
}
