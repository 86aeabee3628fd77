/*
 * Drives the posted-job detail screen for job 101 as the buyer, checking the listed quotes and
 * what accepting or deleting a quote does on screen, in the backend tables and on the chosen
 * seller's side. Every test signs in as the buyer first, then calls open() with a job status
 * before reading rows through row() and text(). row() and text() scroll the list so the asked
 * position has a bound view holder. The chosen seller is read from a static field of the activity,
 * and one test follows the request into seller 3's own request screen.
 */
package com.pelmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.AppTestBase;
import com.pelmetro.R;
import com.pelmetro.fragment.ProvideQuotesFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostedJobsDetailActivityTest extends AppTestBase {

    /**
     * Both are replaced on every open(), so a second open() in the same test leaves them pointing
     * at the new screen.
     */
    PostedJobsDetailActivity activity;
    RecyclerView list;

    @Before
    public void signInAsBuyer() {
        signIn(BUYER);
    }

    /**
     * Builds the screen for job 101 with the given status extra and runs it through setup(); the
     * list is looked up only after settle(), so the quote rows the tests assert are there.
     */
    void open(String jobStatus) {
        Intent intent = new Intent(context(), PostedJobsDetailActivity.class)
                .putExtra("job_id", "101").putExtra("job_status", jobStatus);
        activity = Robolectric.buildActivity(PostedJobsDetailActivity.class, intent).setup().get();
        settle();
        list = activity.findViewById(R.id.recycle);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so the
     * list is scrolled to it and settled first; without that, a row off screen would throw a
     * NullPointerException here.
     */
    View row(int position, int id) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Reads a row's text through the row helper of ProvideQuotesFragmentTest, given this screen's
     * list.
     */
    String text(int position, int id) {
        return ProvideQuotesFragmentTest.row(list, position, id);
    }

    @Test
    public void acceptingAFreeSellerSendsHimTheRequest() {
        open("0");
        assertEquals("Fix kitchen sink leak", ((TextView) activity.findViewById(R.id.job_title)).getText().toString());
        // Three quotes: Huda Fares at 0, Nadia Farouk at 1 and Khalid Mansour at 2, the order the
        // other tests also rely on.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Khalid Mansour", text(2, R.id.username));
        assertEquals("SAR 150", text(2, R.id.price));
        assertEquals(3.5f, ((AppCompatRatingBar) row(2, R.id.rating)).getRating(), 0f);

        // Accepting Khalid Mansour (seller 3) must show the toast, set the selected seller, write
        // it onto job 101 and set his quote's order_status to 1, then hide his accept button and
        // draw the other rows' names in light gray.
        row(2, R.id.accept).performClick();
        settle();
        assertEquals("Request sent to Khalid Mansour", ShadowToast.getTextOfLatestToast());
        assertEquals("3", PostedJobsDetailActivity.selected_seller_id);
        assertEquals("3", backend.find("posted_jobs", "id", "101").get("selected_seller_id").getAsString());
        assertEquals("1", backend.find("job_quotes", "seller_id", "3").get("order_status").getAsString());
        assertEquals(View.GONE, row(2, R.id.accept).getVisibility());
        assertEquals(ContextCompat.getColor(activity, R.color.light_gray), ((TextView) row(0, R.id.username)).getCurrentTextColor());
        // The latest dialog and the request count are kept so the next taps can be shown to open
        // nothing and send nothing once a seller is chosen.
        Dialog latest = ShadowDialog.getLatestDialog();
        int requests = backend.list("job_requests").size();
        // With a seller chosen, delete and accept on another row have no effect: no new dialog,
        // the same toast, no new job request and all three rows still listed.
        row(0, R.id.delete).performClick();
        row(0, R.id.accept).performClick();
        settle();
        assertSame(latest, ShadowDialog.getLatestDialog());
        assertEquals("Request sent to Khalid Mansour", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, backend.list("job_requests").size());
        assertEquals(3, list.getAdapter().getItemCount());
        // Binding position 0 into the holder that showed Khalid Mansour must overwrite its name,
        // so a reused holder never keeps another row's data.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(2);
        adapter.bindViewHolder(recycled, 0);
        assertEquals("Huda Fares", ((TextView) recycled.itemView.findViewById(R.id.username)).getText().toString());

        // A fresh screen for the same job still reports seller 3 as selected.
        open("0");
        assertEquals("3", PostedJobsDetailActivity.selected_seller_id);

        // Signed in as seller 3, the first row of his job requests opens the accept/reject screen,
        // whose details text must hold each request field as a "key: value" line ending in a
        // newline, with no "null" anywhere.
        signIn("3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_job_requests));
        settle();
        ((RecyclerView) main.findViewById(R.id.recycle)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent answer = shadowOf(main).getNextStartedActivity();
        SellerAceeptRejectJobActivity screen = Robolectric.buildActivity(SellerAceeptRejectJobActivity.class, answer).setup().get();
        String shown = ((TextView) screen.findViewById(R.id.screen_details)).getText().toString();
        for (String line : new String[]{"req_lat: 24.7000", "req_long: 46.6700", "mobile: 0501234567", "normal_charges: 150",
                "package_selected: Fix kitchen sink leak", "request_waiting_time: 30"}) {
            assertTrue(shown, shown.contains(line + "\n"));
        }
        assertFalse(shown, shown.contains("null"));
    }

    @Test
    public void aSellerOffDutyOrBusyIsRefused() {
        open("0");
        // Row 1 is refused as off duty and row 0 as busy; the selected seller stays "0" and
        // job_requests still holds 10 rows.
        row(1, R.id.accept).performClick();
        settle();
        assertEquals("Nadia Farouk is off duty.", ShadowToast.getTextOfLatestToast());
        row(0, R.id.accept).performClick();
        settle();
        assertEquals("Huda Fares is busy at that time.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", PostedJobsDetailActivity.selected_seller_id);
        assertEquals(10, backend.list("job_requests").size());
    }

    @Test
    public void deleteAsksThenRemovesTheQuote() {
        open("0");
        // Cancelling the confirmation keeps all three quotes; confirming removes Nadia Farouk's
        // row and her job_quotes entry for seller 4, and Khalid Mansour moves up to position 1.
        row(1, R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete the quote of Nadia Farouk",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(3, list.getAdapter().getItemCount());

        row(1, R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Khalid Mansour", text(1, R.id.username));
        assertNull(backend.find("job_quotes", "seller_id", "4"));
    }

    @Test
    public void aClosedJobTakesNoAnswer() {
        // With status "4", neither accept nor delete on row 2 has an effect: no confirmation
        // dialog, no selected seller, and the row's name drawn in light gray.
        open("4");
        row(2, R.id.accept).performClick();
        row(2, R.id.delete).performClick();
        settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("0", PostedJobsDetailActivity.selected_seller_id);
        assertEquals(ContextCompat.getColor(activity, R.color.light_gray), ((TextView) row(2, R.id.username)).getCurrentTextColor());
    }
}
