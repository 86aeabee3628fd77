/*
 * Tests the order summary screen reached from the buyer's order list. fromMyOrders() filters the
 * orders by status in the main screen and taps one row to capture the started intent. The tests
 * then check the shown amounts as the quantity changes, the hand-off to payment and the reviews
 * dialog. amounts() packs the five amount fields into one string and is shared with the push
 * summary tests.
 */
package com.pelmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.AppTestBase;
import com.pelmetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RequestSummaryActivityTest extends AppTestBase {

    /** The intent a tap on the buyer's unpaid order 101 (the oldest "Not paid" row) starts. */
    Intent fromMyOrders() {
        signIn(BUYER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Opens the filter dialog, picks item 1 from the status list and applies it, so only the
        // filtered orders are listed.
        main.findViewById(R.id.container).findViewById(R.id.filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.select_status).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        filter.findViewById(R.id.apply).performClick();
        settle();
        RecyclerView recycle = main.findViewById(R.id.recycle);
        // A view holder of type 0 is created and bound to position 2 directly, so the click does
        // not depend on the list having been laid out.
        RecyclerView.ViewHolder holder = recycle.getAdapter().createViewHolder(recycle, 0);
        recycle.getAdapter().bindViewHolder(holder, 2);
        holder.itemView.findViewById(R.id.parent_layout).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String amounts(Activity activity) {
        // Joined as "quantity x price | fee | VAT | total", so one assertEquals checks all five
        // fields together.
        return text(activity, R.id.quantity) + " x " + text(activity, R.id.price) + " | " + text(activity, R.id.processing_fee) + " | "
                + text(activity, R.id.vat_fee) + " | " + text(activity, R.id.total_price);
    }

    @Test
    public void orderSummaryComputesAmountsByQuantityAndGoesToPayment() {
        Intent intent = fromMyOrders();
        assertEquals("101", intent.getStringExtra("req_id"));
        RequestSummaryActivity activity = Robolectric.buildActivity(RequestSummaryActivity.class, intent).setup().get();
        assertEquals("Lina Saleh", text(activity, R.id.username));
        assertEquals("Basic", text(activity, R.id.sar_package_back));
        // Worked for quantity 1 at 50 SAR: a 5% processing fee gives 2.5, 15% VAT on 52.5 gives
        // 7.875, and the total is 50 + 2.5 + 7.875 = 60.375; quantity 2 doubles every figure.
        assertEquals("1 x 50.0 SAR | 2.5 SAR | 7.875 SAR | 60.375 SAR", amounts(activity));

        activity.findViewById(R.id.up).performClick();
        assertEquals("2 x 100.0 SAR | 5.0 SAR | 15.75 SAR | 120.75 SAR", amounts(activity));
        // Two taps down from 2 stop at 1, and twelve taps up from 1 stop at 10, so the quantity
        // stays between 1 and 10.
        activity.findViewById(R.id.down).performClick();
        activity.findViewById(R.id.down).performClick();
        assertEquals("1 x 50.0 SAR | 2.5 SAR | 7.875 SAR | 60.375 SAR", amounts(activity));
        for (int i = 0; i < 12; i++) {
            activity.findViewById(R.id.up).performClick();
        }
        assertEquals("10", text(activity, R.id.quantity));

        // Payment receives the quantity-10 amounts as strings (500.0, 25.0, 78.75, 603.75) along
        // with the rates 5 and 15, and this screen finishes itself.
        activity.findViewById(R.id.proced_payment).performClick();
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentDetailActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("101", payment.getStringExtra("req_id"));
        assertEquals("0", payment.getStringExtra("pending_payment"));
        assertEquals("500.0", payment.getStringExtra("main_amount"));
        assertEquals("25.0", payment.getStringExtra("processing_fees_amount"));
        assertEquals("78.75", payment.getStringExtra("vat_amount"));
        assertEquals("603.75", payment.getStringExtra("total_amount"));
        assertEquals("5", payment.getStringExtra("processing_fees"));
        assertEquals("15", payment.getStringExtra("vat_tax"));
        assertEquals("10", payment.getStringExtra("quantity_value"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingOnTheOrderPathShowsTheSellersReviews() {
        RequestSummaryActivity activity = Robolectric.buildActivity(RequestSummaryActivity.class, fromMyOrders()).setup().get();
        // The rating area opens a dialog listing the seller's two reviews; the row at 1 holds the
        // comment checked below.
        activity.findViewById(R.id.rating_layout).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("On time, tidy work.", ((TextView) row.findViewById(R.id.usercomment)).getText().toString());
    }
}
