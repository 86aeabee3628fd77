/*
 * Checks the withdrawal detail screen, which loads one transaction by the id in its intent and
 * shows its amounts and status. open() signs in, starts the screen and settles, so the load has
 * run before text() reads a view. The tests cover a completed transfer and its query button, a
 * request still in process with no payout, a transaction read by a user it does not belong to, and
 * the backend being stopped.
 */
package com.pelmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelmetro.AppTestBase;
import com.pelmetro.R;
import com.pelmetro.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawlRequestDetailActivityTest extends AppTestBase {

    /**
     * settle() runs before returning, so every caller sees the screen after the load, not its
     * initial layout.
     */
    private WithdrawlRequestDetailActivity open(String user, String transactionId) {
        signIn(user);
        Intent intent = new Intent(context(), WithdrawlRequestDetailActivity.class).putExtra("transaction_id", transactionId);
        WithdrawlRequestDetailActivity activity = Robolectric.buildActivity(WithdrawlRequestDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private static String text(WithdrawlRequestDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheWithdrawalAndSendsAQueryAboutIt() {
        WithdrawlRequestDetailActivity activity = open(SELLER, "501");
        // Worked values for 501: a total of 400 with a 10% margin gives -40, leaving 400 - 40 =
        // 360 as the entitled amount.
        assertEquals("Transaction ID: #501", text(activity, R.id.transac_id));
        // The date is checked against Utils.convertTimeStampDate on the same seconds value rather
        // than a fixed string, so the machine's time zone does not change the expected text.
        assertEquals(Utils.convertTimeStampDate(1765869000L), text(activity, R.id.date));
        assertEquals("400 SAR", text(activity, R.id.total_amount_value));
        // The trailing space after the label is part of the expected text.
        assertEquals("Company margin (10%) ", text(activity, R.id.company_margin_text));
        assertEquals("-40 SAR", text(activity, R.id.company_margin_value));
        assertEquals("360 SAR", text(activity, R.id.entitled_amount_value));
        assertEquals("Transfer completed", text(activity, R.id.status));

        // The query is stored under withdraw_id 501 with user_id "2", and the screen closes once
        // it is sent.
        activity.findViewById(R.id.click_here).performClick();
        settle();
        assertTrue(activity.isFinishing());
        JsonObject query = backend.find("withdraw_queries", "withdraw_id", "501");
        assertEquals("2", query.get("user_id").getAsString());
        assertEquals("Your query has been sent, we will answer it soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void underProcessingWithoutPayoutHidesTheMarginAndTheQuery() {
        WithdrawlRequestDetailActivity activity = open(SELLER, "502");
        assertEquals("Under processing", text(activity, R.id.status));
        // For 502 the query area, the margin value and the entitled label are all hidden, not just
        // left empty.
        assertEquals(View.GONE, activity.findViewById(R.id.click_here_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.company_margin_value).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.entitled_amount_text).getVisibility());
    }

    @Test
    public void anotherUsersWithdrawalIsNotShown() {
        // The buyer opening the seller's transaction must get the whole parent view hidden and a
        // toast, not the data.
        WithdrawlRequestDetailActivity activity = open(BUYER, "501");
        assertEquals(View.GONE, activity.findViewById(R.id.parent).getVisibility());
        assertEquals("No such withdrawal request", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheServerDownTheCallAnswersEmptyAndTheScreenSaysSo() {
        // Stopping the backend before the screen opens makes the load fail; the screen hides its
        // content and shows the internet_error string.
        backend.stop();
        WithdrawlRequestDetailActivity activity = open(SELLER, "501");
        assertEquals(View.GONE, activity.findViewById(R.id.parent).getVisibility());
        assertEquals(activity.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
    }
}
