/*
 * Exercises the checkout screen against the local backend for each payment route: a saved card
 * through Stripe, PayPal, PayFort and CashU, plus picking another card and paying an extra charge.
 * Each test opens the screen with fixed amounts, picks a route, places the order and settles, then
 * checks the toast, the next started activity and the order record. The backend's paid flag
 * decides whether a charge goes through; PayFort also needs its own flag on.
 */
package com.pelmetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.payfort.fort.android.sdk.base.FortSdk;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.pelmetro.AppTestBase;
import com.pelmetro.R;
import com.pelmetro.backend.Backend;
import com.pelmetro.model.PayPalResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class PaymentDetailActivityTest extends AppTestBase {

    PaymentDetailActivity activity;

    @Before
    public void pointStripeAtTheBackend() {
        // Stripe's API base is overridden before each test so card charges reach the backend's
        // port.
        com.stripe.Stripe.overrideApiBase("http://127.0.0.1:" + Backend.PORT);
    }

    @After
    public void unpayPayFort() {
        // setPaid is called on the class itself, so it is turned off after each test to keep the
        // next one starting unpaid.
        FortSdk.setPaid(false);
    }

    /** Payment for order 101 (quantity 1) as the request summary hands it on. */
    void open(String reqId, String pending) {
        signIn(BUYER);
        // Only req_id and pending_payment vary between tests; the amounts, fee percentages and
        // quantity are the same for every order opened.
        Intent intent = new Intent(context(), PaymentDetailActivity.class).putExtra("req_id", reqId).putExtra("pending_payment", pending)
                .putExtra("total_amount", "60.375").putExtra("main_amount", "50.0").putExtra("processing_fees", "5")
                .putExtra("processing_fees_amount", "2.5").putExtra("vat_tax", "15").putExtra("vat_amount", "7.875").putExtra("quantity_value", "1");
        activity = Robolectric.buildActivity(PaymentDetailActivity.class, intent).setup().get();
        settle();
    }

    String field(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    void placeOrder() {
        activity.findViewById(R.id.place_order).performClick();
        // Settling after the click lets the charge request and its reply finish before the caller
        // checks the toast, intents or order.
        settle();
    }

    JsonObject order(String id) {
        return backend.find("orders", "id", id);
    }

    @Test
    public void cardPaymentIsDeclinedUnlessPaidThenOpensTheOrderSummary() {
        open("101", "0");
        assertEquals("4242424242424242", field(R.id.card_number));
        assertEquals("12", field(R.id.card_expiry_month));
        assertEquals("2030", field(R.id.card_expiry_year));
        ((EditText) activity.findViewById(R.id.card_verification_code)).setText("123");

        // The card fields start filled but the CVV does not, so it is typed in above; with the
        // backend's paid flag still false the charge is refused and the order status stays "1".
        placeOrder();
        assertEquals("Invalid card details", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("1", order("101").get("status").getAsString());

        // Flipping the flag on the running backend is enough; the same screen retries without
        // being reopened.
        backend.paid = true;
        placeOrder();
        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSummeryActivity.class.getName(), summary.getComponent().getClassName());
        assertFalse(summary.getBooleanExtra("from_my_order", true));
        PayPalResponse paid = summary.getParcelableExtra("paypal_reponse");
        assertEquals("101", paid.getRequest_id());
        assertEquals("60.375", order("101").get("total_amounts").getAsString());
        assertEquals("7.875", order("101").get("vat_tax_ammount").getAsString());
        // A successful payment records the total, the VAT and the payment method, and moves the
        // order's status from "1" to "5".
        assertEquals("5", order("101").get("status").getAsString());
        assertEquals("stripe", order("101").get("payment_method").getAsString());
    }

    @Test
    public void emptyOrInvalidCardFieldsAreRefused() {
        open("101", "0");
        placeOrder();
        // Each press shows one message, and the sequence shows the order of the checks: CVV first,
        // then an empty card number, then whether number and expiry are valid.
        assertEquals("Please enter the CVV", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.card_verification_code)).setText("123");
        ((EditText) activity.findViewById(R.id.card_number)).setText("");
        placeOrder();
        assertEquals("Please enter the card number", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.card_number)).setText("4242424242424241");
        placeOrder();
        assertEquals("Please enter a valid card number and expiry date", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theCardCanBeChosenAgainAfterPayPalAndItsErrorsShow() {
        open("101", "0");
        activity.findViewById(R.id.paypal_select).performClick();
        // Choosing PayPal hides the card form; choosing the card again must bring it back for the
        // card checks to run.
        assertEquals(View.GONE, activity.findViewById(R.id.card_layout_main).getVisibility());
        activity.findViewById(R.id.credit_card_select).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_layout_main).getVisibility());
        ((EditText) activity.findViewById(R.id.card_verification_code)).setText("7");
        placeOrder();
        // A one-digit CVC passes the empty check but is refused with this message, so no activity
        // starts.
        assertEquals("The CVC code that you entered is invalid", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anotherSavedCardCanBePicked() {
        open("101", "0");
        activity.findViewById(R.id.choose_another).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CardListActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("4242424242424242", pick.intent.getStringExtra("card_number"));

        CardListActivity cards = Robolectric.buildActivity(CardListActivity.class, pick.intent).setup().get();
        settle();
        ListView list = cards.findViewById(R.id.card_list);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking the second of the two saved cards makes CardListActivity set RESULT_OK and a
        // result intent.
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());

        // The result is fed back by hand, as Robolectric does not deliver it between separately
        // built activities.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        assertEquals("5555555555554444", field(R.id.card_number));
        assertEquals("08", field(R.id.card_expiry_month));
        assertEquals("2031", field(R.id.card_expiry_year));
        // The CVV is cleared when the card changes, so one typed for the old card is not kept.
        assertEquals("", field(R.id.card_verification_code));
    }

    @Test
    public void payPalIsStartedFromPlaceOrderAndItsConfirmationPaid() throws Exception {
        open("107", "0");
        activity.findViewById(R.id.paypal_select).performClick();
        placeOrder();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        PayPalPayment payment = started.intent.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        // The PayPal amount is the total divided by 3.75, which for 60.375 is 16.1, checked to
        // within 0.001.
        assertEquals(60.375 / 3.75, payment.toJSONObject().getDouble("amount"), 0.001);
        // The host binds the SDK's declared service, as Android would.
        PayPalService service = Robolectric.buildService(PayPalService.class, started.intent).create().get();
        // Robolectric does not start a service for bindService on its own, so the created
        // service's binder is registered here for that component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context(), PayPalService.class), service.onBind(started.intent));
        Activity payPal = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        assertFalse(payPal.isFinishing());

        // ProofOfPayment and PaymentConfirmation are built through their declared constructors
        // with setAccessible, since the test cannot reach them otherwise.
        Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
        proof.setAccessible(true);
        Constructor<PaymentConfirmation> confirmation = PaymentConfirmation.class.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
        confirmation.setAccessible(true);
        Intent result = new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION,
                confirmation.newInstance("live", payment, proof.newInstance("approved", "PAY-107", "2026-12-16", "sale", null)));
        // The paid flag is set before the result arrives, because handling the confirmation sends
        // the payment to the backend, whose record then holds the proof's id.
        backend.paid = true;
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        settle();
        assertEquals(OrderSummeryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("paypal", order("107").get("payment_method").getAsString());
        assertEquals("PAY-107", order("107").get("transaction_id").getAsString());
    }

    @Test
    public void payFortIsStartedFromPlaceOrderAndChargesOnlyWhenPaid() {
        open("101", "0");
        activity.findViewById(R.id.payfort_select).performClick();
        placeOrder();
        // With the backend unpaid, the decline toast shows and the latest dialog is no longer
        // showing.
        assertEquals("Payment declined: nothing was charged", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        backend.paid = true;
        placeOrder();
        // The backend now accepts, but the PayFort SDK's own flag is still off, so the payment
        // fails and nothing starts.
        assertEquals("Payment failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Both flags must be on for the order summary to open.
        FortSdk.setPaid(true);
        placeOrder();
        assertEquals(OrderSummeryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("payfort", order("101").get("payment_method").getAsString());
    }

    @Test
    public void cashUIsStartedFromPlaceOrderWithItsTransactionCode() {
        open("101", "0");
        activity.findViewById(R.id.cashu_select).performClick();
        placeOrder();
        assertEquals("Payment declined: nothing was charged", ShadowToast.getTextOfLatestToast());

        backend.paid = true;
        placeOrder();
        Intent cashU = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashUWebActivity.class.getName(), cashU.getComponent().getClassName());
        // Only the prefix carrying the order id is checked; substring throws if the code is
        // shorter than 10 characters.
        assertEquals("CASHU-101-", cashU.getStringExtra("transaction_code").substring(0, 10));
    }

    @Test
    public void theExtraChargeIsPaidThroughThePendingPath() {
        // Order 109 with pending_payment "1" pays the extra charge rather than the main order.
        open("109", "1");
        ((EditText) activity.findViewById(R.id.card_verification_code)).setText("123");
        backend.paid = true;
        placeOrder();
        Intent summary = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderSummeryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("109", summary.getStringExtra("req_id"));
        // A paid extra charge is recorded through extra_paid on the order, and the summary gets
        // the req_id extra.
        assertEquals("1", order("109").get("extra_paid").getAsString());
    }
}
