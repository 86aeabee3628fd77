/*
 * Tests the summary screen built entirely from notification extras. fromNotification() supplies
 * the seller, package and fee values, and req_type picks the mode. Type "0" is a package priced
 * from normal_charges with a quantity control; type "1" is a fixed price taken from price, with no
 * package or quantity. Amounts are compared in the joined form of
 * RequestSummaryActivityTest.amounts().
 */
package com.pelmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelmetro.AppTestBase;
import com.pelmetro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RequestSummaryPushActivityTest extends AppTestBase {

    /** The extras the seller-accepted notification row puts, for seller 2's basic package. */
    Intent fromNotification(String reqType) {
        return new Intent(context(), RequestSummaryPushActivity.class)
                .putExtra("req_type", reqType).putExtra("req_id", "101").putExtra("seller_id", "2")
                .putExtra("seller_name", "Lina Saleh").putExtra("normal_charges", "50").putExtra("package_name", "Basic")
                .putExtra("main_hours", "1").putExtra("additional_charges", "20").putExtra("extra_hours", "1")
                .putExtra("avgrating", "4.5").putExtra("total_rating_user", "2").putExtra("job_description", "Plumbing")
                .putExtra("language", "Arabic,English").putExtra("processing_fee", "5").putExtra("vat_tax", "15")
                .putExtra("is_scheduled", "0").putExtra("start_date", "").putExtra("start_time", "").putExtra("price", "150");
    }

    @Test
    public void summaryFromExtrasLoadsReviewsAndGoesToPayment() {
        signIn(BUYER);
        RequestSummaryPushActivity activity = Robolectric.buildActivity(RequestSummaryPushActivity.class, fromNotification("0")).setup().get();
        settle();
        // normal_charges 50 with processing_fee 5 and vat_tax 15 gives the same figures as the
        // order-list summary: 2.5 fee, 7.875 VAT on 52.5 and 60.375 total.
        assertEquals("1 x 50.0 SAR | 2.5 SAR | 7.875 SAR | 60.375 SAR", RequestSummaryActivityTest.amounts(activity));
        activity.findViewById(R.id.up).performClick();
        assertEquals("2 x 100.0 SAR | 5.0 SAR | 15.75 SAR | 120.75 SAR", RequestSummaryActivityTest.amounts(activity));

        activity.findViewById(R.id.rating_layout).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());

        // Payment gets the quantity-2 total of 120.75; unlike the order-list summary, this screen
        // is not finishing after it starts payment.
        activity.findViewById(R.id.proced_payment).performClick();
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentDetailActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("101", payment.getStringExtra("req_id"));
        assertEquals("0", payment.getStringExtra("pending_payment"));
        assertEquals("120.75", payment.getStringExtra("total_amount"));
        assertEquals("5", payment.getStringExtra("processing_fees"));
        assertEquals("2", payment.getStringExtra("quantity_value"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFixedPriceRequestHasNoPackageOrQuantity() {
        signIn(BUYER);
        RequestSummaryPushActivity activity = Robolectric.buildActivity(RequestSummaryPushActivity.class, fromNotification("1")).setup().get();
        settle();
        // With req_type "1" the package layout and quantity control are hidden, and the 150 price
        // is used once: 7.5 fee, 15% VAT on 157.5 gives 23.625, total 181.125.
        assertEquals(View.GONE, activity.findViewById(R.id.package_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.up).getVisibility());
        assertEquals("1 x 150.0 SAR | 7.5 SAR | 23.625 SAR | 181.125 SAR", RequestSummaryActivityTest.amounts(activity));
    }
}
