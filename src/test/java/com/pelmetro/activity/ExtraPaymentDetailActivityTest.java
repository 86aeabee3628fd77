/*
 * Tests the screen for an extra charge on an order: signed in as the buyer, each test opens it for
 * an order id, waits for the backend, and checks either the shown amounts and the payment intent
 * they lead to, or that the charge section stays hidden.
 */
package com.pelmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pelmetro.AppTestBase;
import com.pelmetro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtraPaymentDetailActivityTest extends AppTestBase {

    @Before
    public void signInAsBuyer() {
        signIn(BUYER);
    }

    ExtraPaymentDetailActivity open(String reqId) {
        Intent intent = new Intent(context(), ExtraPaymentDetailActivity.class).putExtra("req_id", reqId);
        ExtraPaymentDetailActivity activity = Robolectric.buildActivity(ExtraPaymentDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    static String text(ExtraPaymentDetailActivity activity, int id) {
        return RequestSummaryActivityTest.text(activity, id);
    }

    @Test
    public void showsTheExtraChargeAndHandsItToPayment() {
        ExtraPaymentDetailActivity activity = open("109");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll).getVisibility());
        assertEquals("Nadia Farouk", text(activity, R.id.seller_name));
        assertEquals("01:30:00", text(activity, R.id.extra_time));
        assertEquals("50 SAR", text(activity, R.id.subtotal));
        assertEquals("2.5 SAR", text(activity, R.id.processing_value));
        assertEquals("7.875 SAR", text(activity, R.id.vat_fee));
        // The expected figures are consistent: 2.5 is 5% of 50, 7.875 is 15% of 52.5, and 50 + 2.5
        // + 7.875 = 60.375.
        assertEquals("60.375 SAR", text(activity, R.id.total_value));

        activity.findViewById(R.id.proced_payment).performClick();
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentDetailActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("109", payment.getStringExtra("req_id"));
        // PaymentDetailActivityTest opens the same order with pending_payment "1" to pay this
        // charge.
        assertEquals("1", payment.getStringExtra("pending_payment"));
        assertEquals("60.375", payment.getStringExtra("total_amount"));
        // Amounts go on as plain numbers, without the currency suffix the screen shows.
        assertEquals("50", payment.getStringExtra("main_amount"));
        assertEquals("2.5", payment.getStringExtra("processing_fees_amount"));
        assertEquals("7.875", payment.getStringExtra("vat_amount"));
    }

    @Test
    public void anOrderWithNothingOutstandingShowsNoCharge() {
        ExtraPaymentDetailActivity activity = open("101");
        assertEquals(View.GONE, activity.findViewById(R.id.scroll).getVisibility());
    }

    @Test
    public void aStaleSessionSendsTheUserToSignIn() {
        // Changing the token on the backend's user record, after @Before wrote the preferences,
        // leaves the app holding the old one.
        backend.user(BUYER).addProperty("auth_token", "buyer-token-renewed");
        ExtraPaymentDetailActivity activity = open("109");
        assertEquals(View.GONE, activity.findViewById(R.id.scroll).getVisibility());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
