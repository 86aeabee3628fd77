/*
 * Walks through the notifications list for a seller and for a buyer, checking which screen or
 * dialog each kind of notification opens. open() signs in and picks the notifications menu entry.
 * tap() narrows the list with the search box to exactly one row, clicks it and returns the next
 * started intent. So each text passed to it must match one notification only. Some notifications
 * start an activity, some show a dialog read by dialogText(), and some switch the fragment in
 * MainActivity's container.
 */
package com.pelmetro.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.AppTestBase;
import com.pelmetro.R;
import com.pelmetro.activity.AvailableJobDetail;
import com.pelmetro.activity.DeclinedJobActivity;
import com.pelmetro.activity.MainActivity;
import com.pelmetro.activity.OrderSummerySellerActivity;
import com.pelmetro.activity.PostedJobsDetailActivity;
import com.pelmetro.activity.RequestSummaryPushActivity;
import com.pelmetro.activity.SellerAceeptRejectJobActivity;
import com.pelmetro.activity.SellerWorkDoneActivity;
import com.pelmetro.activity.ShowRating;
import com.pelmetro.activity.ViewRefundActivity;
import com.pelmetro.activity.WithdrawHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest extends AppTestBase {

    MainActivity activity;
    RecyclerView list;

    /**
     * Sets activity and list, which tap() reads, so it must run before any tap.
     */
    void open(String user) {
        signIn(user);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_notifications));
        settle();
        list = activity.findViewById(R.id.recycle);
    }

    /** Searches for the message, taps the one row left and gives the screen it started, if any. */
    Intent tap(String message) {
        ((SearchView) activity.findViewById(R.id.search)).setQuery(message, false);
        settle();
        // Requiring exactly one match stops a search text that is too broad from tapping the wrong
        // row.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        // Gives null when the tap showed a dialog or switched a fragment instead of starting an
        // activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String shown(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static String dialogText() {
        // The text is read from notify_message, the message view of these notification dialogs,
        // not the standard android message view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.notify_message)).getText().toString();
    }

    @Test
    public void eachSellerNotificationOpensItsScreen() {
        open(SELLER);
        assertEquals("Notifications", MainActivity.toolbar_title.getText().toString());
        // The seller has 13 notifications before any search narrows the list.
        assertEquals(13, list.getAdapter().getItemCount());

        // "sent you a new job request" is not a substring of "sent you a job request", so this
        // search and the later one each leave their own single row.
        Intent next = tap("sent you a new job request");
        assertEquals(SellerAceeptRejectJobActivity.class.getName(), shown(next));
        assertEquals("201", next.getStringExtra("request_id"));
        assertEquals("Omar", next.getStringExtra("first_name"));

        next = tap("posted near you");
        assertEquals(AvailableJobDetail.class.getName(), shown(next));
        // Building the detail screen from the intent shows it loads the posted job's title and
        // offers the Send quote action.
        AvailableJobDetail detail = Robolectric.buildActivity(AvailableJobDetail.class, next).setup().get();
        assertEquals("Fix kitchen sink leak", ((TextView) detail.findViewById(R.id.job_title)).getText().toString());
        assertEquals("Send quote", ((TextView) detail.findViewById(R.id.quote_action)).getText().toString());

        assertEquals("204", tap("paid for Door fixing").getStringExtra("req_id"));
        next = tap("confirmed the work");
        assertEquals(SellerWorkDoneActivity.class.getName(), shown(next));
        assertEquals("ORD-204", next.getStringExtra("order_id"));
        next = tap("rated your work");
        assertEquals(ShowRating.class.getName(), shown(next));
        assertEquals("Quick and tidy work", next.getStringExtra("comment"));
        next = tap("refund was made");
        assertEquals(ViewRefundActivity.class.getName(), shown(next));
        // Both refund notifications open ViewRefundActivity and differ only in the type extra: "3"
        // for a refund made, "2" for one requested.
        assertEquals("3", next.getStringExtra("type"));
        assertEquals("2", tap("refund was requested").getStringExtra("type"));
        assertEquals(WithdrawHistoryActivity.class.getName(), shown(tap("withdrawal was sent")));

        // These two taps start nothing and show a dialog instead; the null that tap() returns is
        // ignored.
        tap("Welcome to Pelmetro");
        assertEquals("Welcome to Pelmetro! Complete your profile to get more jobs.", dialogText());
        tap("cancelled AC check");
        assertEquals("Omar Haddad cancelled this job.", dialogText());
        assertEquals(DeclinedJobActivity.class.getName(), shown(tap("sent you a job request")));

        // A seen-quote notification swaps MainActivity's container to ProvideQuotesFragment
        // instead of starting an activity.
        tap("quote on Paint front door was seen");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProvideQuotesFragment);
    }

    @Test
    public void aNewJobRequestNotificationOpensTheRequestsList() {
        open(SELLER);
        // Unlike the notification that names a request, this one opens the request list fragment
        // in the container.
        tap("You have a new job request");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof JobRequestFragment);
    }

    @Test
    public void aBuyerOpensTheAcceptedRequestAndThePostedJob() {
        open(BUYER);
        // The buyer sees only 3 notifications.
        assertEquals(3, list.getAdapter().getItemCount());
        Intent next = tap("accepted your job request");
        assertEquals(RequestSummaryPushActivity.class.getName(), shown(next));
        assertEquals("160", next.getStringExtra("price"));
        // Only setup() runs on the summary screen, so the check is that it starts from these
        // extras without failing.
        Robolectric.buildActivity(RequestSummaryPushActivity.class, next).setup();

        next = tap("A seller quoted");
        assertEquals(PostedJobsDetailActivity.class.getName(), shown(next));
        assertEquals("101", next.getStringExtra("job_id"));
        // job_status travels as the string "0", not as a number.
        assertEquals("0", next.getStringExtra("job_status"));
    }
}
