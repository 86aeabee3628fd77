/*
 * Collects payment for one order request and offers four routes: a card form tokenized through
 * Stripe, the PayPal SDK, the PayFort SDK, and a cashu route. Each route ends in a form POST to
 * the app backend through GetAsync. onCreate wires the views and builds the expiry-year list. If
 * the device is online it also fetches a conversion rate, which fills USD_AMOUNT for PayPal, and
 * the saved card list, which prefills the card form. The radio clicks set the shared state
 * cardSelectValue and isCardSelect, and the place_order click reads that state to pick a route.
 * Every backend call picks a pending or a normal endpoint from the pending_payment intent extra.
 * On status code "1" it clears the task and opens OrderSummeryActivity.
 */
package com.pelmetro.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.pelmetro.R;
import com.pelmetro.fragment.ProgressDialogFragment;
import com.pelmetro.model.CardListResponse;
import com.pelmetro.model.PayFortData;
import com.pelmetro.model.PayPalResponse;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.ConnectivityReceiver;
import com.pelmetro.utils.IPaymentRequestCallBack;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;
import com.google.gson.Gson;
import com.payfort.fort.android.sdk.base.FortSdk;
import com.payfort.fort.android.sdk.base.callbacks.FortCallBackManager;
import com.payfort.sdk.android.dependancies.base.FortInterfaces;
import com.payfort.sdk.android.dependancies.models.FortRequest;
import com.paypal.android.sdk.payments.PayPalAuthorization;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every button here and as its own IPaymentRequestCallBack, so
 * PayFort outcomes come back into onPaymentRequestResponse through iPaymentRequestCallBack.
 */
public class PaymentDetailActivity extends BaseActivity implements View.OnClickListener, IPaymentRequestCallBack {

    private static final String SHA_REQUEST_PHRASE = "YOUR_SHA_REQUEST_PHRASE";
    public static final String SHA_RESPONSE_PHRASE = "YOUR_SHA_RESPONSE_PHRASE";

    ImageView image_card_type;
    EditText card_number, card_holder_name, card_verification_code;
    EditText card_expiry_month, card_expiry_year;
    private TextView place_order;
    LinearLayout cardLayout, cashuLayout;
    ImageView selectCardView, selectPaypalView;
    CheckBox checkBox_save_card;
    /**
     * Selects the payment route read by the place_order branch. "1" means PayPal, "2" means cashu,
     * and "0" together with isCardSelect 1 means PayFort. Any other state, including the initial
     * "", falls through to the Stripe card-form checks.
     */
    String cardSelectValue = "";
    private Toolbar toolbar;
    private TextView toolbar_title;
    ImageView selectCashUView;
    RelativeLayout card_layout;
    TextView choose_another;
    SavePref savePref;
    /**
     * Stays null until convertSARtoUSD runs, which happens only after the rate request returns
     * status code "1". getThingToBuy reads it when the PayPal route is taken.
     */
    Double USD_AMOUNT;

    /**
     * Holds the Stripe token id, written in the createToken success callback just before
     * stripe_payment or stripe_payment_pending posts it as STRIPE_TOKEN.
     */
    String tokenid;
    /**
     * Filled from intent extras in initialize and posted to the backend as they are. total_amount
     * is also parsed as a float for the PayPal USD amount and the PayFort minor-unit amount.
     */
    private String total_amount = "", main_amount = "", processing_fees_percent = "",
            processing_fees_amount = "", vat_tax = "", vat_amount = "";
    /**
     * Zero-padded so a picked month shows as two digits. Integer.parseInt still reads "09" as 9
     * when building the Stripe Card.
     */
    CharSequence months[] = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    /**
     * Built once in onCreate from current_year and number_of_future_year. Shared by both year
     * pickers.
     */
    private String[] yearArray;
    private int current_year;

    public static final String CURRENCY_TYPE = "SAR";
    public static final String PUBLISHABLE_KEY = "YOUR_STRIPE_PUBLISHABLE_KEY";

    private static final String CONFIG_ENVIRONMENT = "live";
    private static final String CONFIG_CLIENT_ID = "YOUR_PAYPAL_CLIENT_ID";

    /**
     * Static PayPal SDK configuration, passed as an extra each time the PayPal PaymentActivity is
     * launched from place_order.
     */
    private static PayPalConfiguration config = new PayPalConfiguration()
            .environment(CONFIG_ENVIRONMENT)
            .clientId(CONFIG_CLIENT_ID)
            .merchantName("Example Merchant")
            .merchantPrivacyPolicyUri(Uri.parse("https://www.example.com/privacy"))
            .merchantUserAgreementUri(Uri.parse("https://www.example.com/legal"));

    /**
     * Set to this in onCreate. The PayFort callbacks in requestPurchase report through it only
     * when it is non-null.
     */
    private IPaymentRequestCallBack iPaymentRequestCallBack;
    private String token_name = "";
    /**
     * Request codes that select the matching branch in onActivityResult. The card-list screen uses
     * the literal 100 instead.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;
    private static final int REQUEST_CODE_FUTURE_PAYMENT = 2;
    private static final int REQUEST_CODE_PROFILE_SHARING = 3;
    public static final String PURCHASE = "PURCHASE";
    /**
     * Sent as the PAYFORT_ENV form field in payfortServerApi.
     */
    private String PAYFORT_ENVIRONMENT = "1";
    /**
     * Card number of the card last loaded by setValues or setValuesPayfort. It is passed to
     * CardListActivity as the "card_number" extra.
     */
    String card_number_text = "";
    private ProgressDialogFragment progressFragment;
    ProgressDialog pDialog;

    /**
     * Holds "1" while the save-card checkbox is checked and "0" otherwise. When it is "1", the
     * Stripe requests also carry the card holder, number, expiry, brand and user id.
     */
    String save_for_future = "0";
    /**
     * Size of the expiry-year list. With a current year Y, the picker offers Y through Y+39.
     */
    private int number_of_future_year = 40;
    /**
     * Filled from FortSdk.getDeviceId in initilizePayFortSDK before payfortServerApi posts it.
     */
    private String device_id = "";
    private String signature = "";
    // place your Merchant Identifier and Access Code
    private static final String MERCHANT_IDENTIFIER = "YOUR_MERCHANT_IDENTIFIER";
    private static final String ACCESS_CODE = "YOUR_ACCESS_CODE";
    private static final String SHA_TYPE = "SHA-256";
    /**
     * RESPONSE_PURCHASE is the request code given to FortSdk.registerCallback and routed back
     * through onActivityResult. The GET_TOKEN, CANCEL, SUCCESS and FAILURE codes are responseType
     * values for onPaymentRequestResponse.
     */
    public static final int RESPONSE_GET_TOKEN = 111;
    public static final int RESPONSE_PURCHASE = 222;
    public static final int RESPONSE_PURCHASE_CANCEL = 333;
    public static final int RESPONSE_PURCHASE_SUCCESS = 444;
    public static final int RESPONSE_PURCHASE_FAILURE = 555;
    /**
     * Passed to the callback on cancel. onSuccess and onFailure build their own local PayFortData
     * from the response map instead.
     */
    PayFortData payFortData;

    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_ACCESS_CODE = "access_code";
    private static final String KEY_MERCHANT_IDENTIFIER = "merchant_identifier";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_SERVICE_COMMAND = "service_command";
    private static final String KEY_SIGNATURE = "signature";
    private static final String SDK_TOKEN = "SDK_TOKEN";
    private Context context;
    EditText payfort_card_cvv, payfort_card_holder_name, payfort_card_month, payfort_card_number, payfort_card_year;
    TextView payfort_choose_another_card;
    CheckBox payfort_save;
    RelativeLayout payfort_layout;
    /**
     * Toggled between 0 and 1 by the payfort_select radio. The PayFort route runs only when it is
     * 1 and cardSelectValue is "0".
     */
    int isCardSelect = 0;
    private Gson gson;
    /**
     * Created in onCreate. onActivityResult feeds it the RESPONSE_PURCHASE results so the SDK can
     * call the OnTnxProcessed listener registered in requestPurchase.
     */
    public FortCallBackManager fortCallback = null;
    ImageView payfort_select;


    /**
     * Order matters here. context and the callback are set before initialize, which passes context
     * to ContextCompat.getDrawable, and setContentView comes before initialize so the findViewById
     * calls resolve. The year list is built before any picker can open. The network calls start
     * only when ConnectivityReceiver reports a connection; otherwise a toast is shown and neither
     * the rate nor the saved card is ever loaded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        iPaymentRequestCallBack = this;
        gson = new Gson();
        savePref = new SavePref(this);
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_payment_detail);
        // The callback manager must exist before requestPurchase registers with FortSdk and before
        // onActivityResult forwards RESPONSE_PURCHASE to it.
        fortCallback = FortCallBackManager.Factory.create();
        current_year = Calendar.getInstance().get(Calendar.YEAR);
        yearArray = new String[number_of_future_year];
        // Each entry is the current year plus its index. If the year is Y, index 0 gives Y and
        // index 39 gives Y+39.
        for (int i = 0; i < number_of_future_year; i++) {
            yearArray[i] = String.valueOf(current_year + i);
        }
        initialize();
        setToolbar();
        // Used by startProgress and finishProgress around Stripe tokenization. The backend calls
        // use their own ProgressDialog instances instead.
        progressFragment = ProgressDialogFragment.newInstance(R.string.progressMessage);
        pDialog = new ProgressDialog(this);
        // Both requests start together and each shows and dismisses its own loading dialog, so
        // their results can arrive in either order.
        if (ConnectivityReceiver.isConnected()) {
            getCurrentSarRate();
            getCardListApi();
        } else {
            Utils.showToast(PaymentDetailActivity.this, getString(R.string.internet_error));
        }

    }

    /**
     * Binds the views, reads the amount extras from the launching intent, and registers this
     * activity as click listener. It also attaches the save-card checkbox listener and the
     * card-brand TextWatcher.
     */
    private void initialize() {
        card_number = findViewById(R.id.card_number);
        card_holder_name = findViewById(R.id.card_holder_name);
        card_expiry_month = findViewById(R.id.card_expiry_month);
        card_expiry_year = findViewById(R.id.card_expiry_year);
        card_verification_code = findViewById(R.id.card_verification_code);
        choose_another = findViewById(R.id.choose_another);
        checkBox_save_card = findViewById(R.id.save_card);
        image_card_type = findViewById(R.id.image_card_type);
        // getStringExtra gives null for any extra the caller did not put, and these fields are
        // later posted or parsed without a check.
        total_amount = getIntent().getStringExtra("total_amount");
        main_amount = getIntent().getStringExtra("main_amount");
        processing_fees_percent = getIntent().getStringExtra("processing_fees");
        processing_fees_amount = getIntent().getStringExtra("processing_fees_amount");
        vat_tax = getIntent().getStringExtra("vat_tax");
        vat_amount = getIntent().getStringExtra("vat_amount");
        cashuLayout = findViewById(R.id.cashu_layout_main);
        cardLayout = findViewById(R.id.card_layout_main);
        selectCardView = findViewById(R.id.credit_card_select);
        selectPaypalView = findViewById(R.id.paypal_select);
        payfort_select = findViewById(R.id.payfort_select);
        selectCashUView = findViewById(R.id.cashu_select);
        place_order = findViewById(R.id.place_order);
        card_layout = findViewById(R.id.card_layout);
        selectCardView.setOnClickListener(this);
        selectPaypalView.setOnClickListener(this);
        selectCashUView.setOnClickListener(this);
        place_order.setOnClickListener(this);
        card_layout.setOnClickListener(this);
        choose_another.setOnClickListener(this);
        card_expiry_month.setOnClickListener(this);
        card_expiry_year.setOnClickListener(this);
        payfort_select.setOnClickListener(this);
        // Every radio starts unselected whichever user type is stored. Until the user taps a
        // route, cardSelectValue stays "" and place_order runs the card-form checks.
        if (savePref.getUserType().equals("1")) {
            selectCardView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
            selectPaypalView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
            selectCashUView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
            payfort_select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));

        } else {
            selectCardView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
            selectPaypalView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
            selectCashUView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
            payfort_select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
        }

        // Maps the checkbox state to the "1"/"0" strings the Stripe requests send as
        // SAVE_FOR_FUTURE.
        checkBox_save_card.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked == true) {
                    save_for_future = "1";
                } else {
                    save_for_future = "0";
                }
            }
        });
        // Only afterTextChanged does any work here; the other two callbacks are required by
        // TextWatcher.
        card_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including the setText calls in setValues, so the brand image
                // follows both typed and prefilled numbers.
                image_card_type.setImageBitmap(Utils.returnCardType(editable.toString(), PaymentDetailActivity.this));

            }
        });

    }

    /**
     * Replaces the action bar with the layout toolbar, hides the default title in favour of the
     * custom title view, and shows the back arrow handled in onOptionsItemSelected.
     */
    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        toolbar_title.setText(R.string.payment_detail);

    }

    /**
     * The list index picked in the dialog indexes months directly. Picking the third item writes
     * "03" into the expiry-month field.
     */
    private void openMonth() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_month));
        builder.setItems(months, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                card_expiry_month.setText(months[which]);
            }
        });
        builder.create().show();
    }

    /**
     * Same pattern as openMonth over yearArray. Index 0 writes the current year.
     */
    private void openYear() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_year_1));
        builder.setItems(yearArray, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                card_expiry_year.setText(yearArray[which]);
            }
        });
        builder.create().show();

    }

    /**
     * Same as openMonth but writes into the PayFort month field.
     */
    private void openPayfortMonth() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_month));
        builder.setItems(months, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                payfort_card_month.setText(months[which]);
            }
        });
        builder.create().show();
    }

    /**
     * Same as openYear but writes into the PayFort year field.
     */
    private void openPayfortYear() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.select_year_1));
        builder.setItems(yearArray, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                payfort_card_year.setText(yearArray[which]);
            }
        });
        builder.create().show();

    }

    /**
     * The toolbar back arrow goes through onBackPressed, so it closes the screen with the same
     * slide-out transition as the system back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Central dispatcher for every clickable view. The radio cases only update cardSelectValue,
     * isCardSelect, layout visibility and drawables; the payment work starts from the place_order
     * case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Shows the cashu panel and hides the card form. No request is sent until place_order.
            case R.id.cashu_select:
                cardSelectValue = "2";
                cashuLayout.setVisibility(View.VISIBLE);
                cardLayout.setVisibility(View.GONE);
                if (savePref.getUserType().equals("1")) {
                    selectCardView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
                    selectPaypalView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
                    selectCashUView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_selected_seller));
                } else {
                    selectCardView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
                    selectPaypalView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
                    selectCashUView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_selected_seller));
                }
                break;

            // Both the radio and the card row reset cardSelectValue to "" and isCardSelect to 0.
            // So if PayFort had been toggled on, choosing the card route switches it off and
            // place_order goes to the field checks.
            case R.id.credit_card_select:
            case R.id.card_layout:
                cardSelectValue = "";
                isCardSelect = 0;
                cashuLayout.setVisibility(View.GONE);
                cardLayout.setVisibility(View.VISIBLE);
                selectCardView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_selected_seller));
                selectPaypalView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
                selectCashUView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
                payfort_select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
                break;

            case R.id.card_expiry_month:
                openMonth();
                break;


            case R.id.card_expiry_year:
                openYear();
                break;

            case R.id.payfort_card_month:
                openPayfortMonth();
                break;
            case R.id.payfort_card_year:
                openPayfortYear();
                break;
            // The checks run in a fixed order: PayPal, then cashu, then PayFort, then the card
            // fields one by one. For example, cardSelectValue "0" with isCardSelect 0 skips
            // PayFort and lands on the card-number check, and an empty number shows error_cardno
            // before the expiry fields are looked at.
            case R.id.place_order:
                if (cardSelectValue.equals("1")) {
                    // Launches the PayPal SDK screen with the static config and a sale payment
                    // built from USD_AMOUNT. The result returns under REQUEST_CODE_PAYMENT.
                    startActivityForResult(new Intent(this, com.paypal.android.sdk.payments.PaymentActivity.class).putExtra(com.paypal.android.sdk.payments.PayPalService.EXTRA_PAYPAL_CONFIGURATION, config)
                            .putExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYMENT, getThingToBuy(PayPalPayment.PAYMENT_INTENT_SALE)), REQUEST_CODE_PAYMENT);
                } else if (cardSelectValue.equals("2")) {
                    cashuPayment();
                } else if (cardSelectValue.equals("0") && isCardSelect == 1) {
                    initilizePayFortSDK();
                } else if (card_number.getText().toString().isEmpty()) {
                    Utils.showToast(PaymentDetailActivity.this, getString(R.string.error_cardno));
                } else if (card_expiry_month.getText().toString().isEmpty()) {
                    Utils.showToast(PaymentDetailActivity.this, getString(R.string.error_expirymnth));
                } else if (card_expiry_year.getText().toString().isEmpty()) {
                    Utils.showToast(PaymentDetailActivity.this, getString(R.string.error_expiryyear));
                } else if (card_verification_code.getText().toString().isEmpty()) {
                    Utils.showToast(PaymentDetailActivity.this, getString(R.string.error_cvv));
                } else {
                    // A first Card is built without a CVC only to check number and expiry.
                    // saveCreditCard builds its own Card with the CVC and validates again before
                    // tokenizing. The month and year fields normally hold digit strings from the
                    // pickers or the saved card.
                    Card card = new Card(card_number.getText().toString(),
                            Integer.parseInt(card_expiry_month.getText().toString()),
                            Integer.parseInt(card_expiry_year.getText().toString()), null);
                    boolean validation = card.validateCard();
                    if (validation) {
                        saveCreditCard();
                    } else {
                        Utils.showToast(context, getString(R.string.error_cardlength));
                    }
                }


                break;
            // Each tap flips isCardSelect between 1 and 0 and shows or hides the card form to
            // match, while cardSelectValue is set to "0" either way. After two taps isCardSelect
            // is 0 again, so place_order runs the card-field checks.
            case R.id.payfort_select:
                cardSelectValue = "0";
                if (isCardSelect == 0) {
                    isCardSelect = 1;
                    payfort_select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_selected_seller));
                    cardLayout.setVisibility(View.VISIBLE);

                } else {
                    isCardSelect = 0;
                    payfort_select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
                    cardLayout.setVisibility(View.GONE);
                }
                break;
            // Opens the saved-card list with request code 100. The chosen card comes back through
            // onActivityResult into setValues.
            case R.id.payfort_choose_another_card: {
                Intent payfortIntent = new Intent(PaymentDetailActivity.this, CardListActivity.class);
                payfortIntent.putExtra("type", "payment");
                payfortIntent.putExtra("card_number", card_number_text);
                startActivityForResult(payfortIntent, 100);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            }
            // Same launch as the PayFort variant. The result also lands in setValues and fills the
            // Stripe card form.
            case R.id.choose_another:
                Intent intent = new Intent(PaymentDetailActivity.this, CardListActivity.class);
                intent.putExtra("type", "payment");
                intent.putExtra("card_number", card_number_text);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            // Hides both the cashu panel and the card form, because PayPal collects its details in
            // the SDK screen.
            case R.id.paypal_select:
                cardSelectValue = "1";
                cashuLayout.setVisibility(View.GONE);
                cardLayout.setVisibility(View.GONE);
                if (savePref.getUserType().equals("1")) {
                    payfort_select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
                    selectCardView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
                    selectPaypalView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_selected_seller));
                    selectCashUView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
                } else {
                    payfort_select.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
                    selectCardView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
                    selectPaypalView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_selected_seller));
                    selectCashUView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.radio_un_select_seller));
                }

                break;
        }
    }

    /**
     * Builds a USD sale from USD_AMOUNT by way of its string form, so BigDecimal keeps the digits
     * Double prints. A USD_AMOUNT of 25.0 becomes the amount "25.0".
     */
    private PayPalPayment getThingToBuy(String paymentIntent) {
        Log.e("payment_amount", "here " + total_amount);

        return new PayPalPayment(new BigDecimal(String.valueOf(USD_AMOUNT)), "USD", "Payment",
                paymentIntent);
    }

    /**
     * Multiplies the returned rate by total_amount. total_amount is parsed as a float and then
     * widened to double, so amounts like "10.1" carry float rounding into USD_AMOUNT. With rate
     * "0.25" and total "100" the result is 25.0.
     */
    private void convertSARtoUSD(String sar_rate) {
        double sar=Double.parseDouble(sar_rate);
        double total=Float.parseFloat(total_amount);
        USD_AMOUNT= sar*total;
        Log.e("currency", "time " + sar_rate+"  "+USD_AMOUNT);
    }


    /**
     * Dispatches on request code. The three PayPal codes, the PayFort purchase code and the
     * saved-card code 100 each have their own branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                PaymentConfirmation confirm =
                        data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                if (confirm != null) {
                    try {
                        Log.i("", confirm.toJSONObject().toString(4));
                        Log.i("", confirm.getPayment().toJSONObject().toString(4));
                        // The PayPal confirmation JSON is re-parsed to read response.id, which is
                        // posted as the transaction id. If a JSONException is thrown here, no
                        // backend call is made and nothing is shown.
                        JSONObject jsonObject = new JSONObject(confirm.toJSONObject().toString());
                        String id = jsonObject.getJSONObject("response").getString("id");
                        // The pending_payment extra picks the endpoint: "1" posts to the pending
                        // PayPal endpoint and anything else to the normal PayPal payment.
                        if (getIntent().getStringExtra("pending_payment").equals("1")) {
                            payPalPaymentPending(id);
                        } else {
                            payPalPayment(id);
                        }

                    } catch (JSONException e) {
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                Log.i("", "The user canceled.");
            } else if (resultCode == com.paypal.android.sdk.payments.PaymentActivity.RESULT_EXTRAS_INVALID) {
                Log.i("", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            }
        } else if (requestCode == REQUEST_CODE_FUTURE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                PayPalAuthorization auth = data .getParcelableExtra("com.paypal.android.sdk.authorization");
                if (auth != null) {
                    try {
                        Log.i("FuturePaymentExample", auth.toJSONObject().toString(4));
                        String authorization_code = auth.getAuthorizationCode();
                        Log.i("c", authorization_code);
                        // Hands the future-payment authorization to sendAuthorizationToServer
                        // after logging the authorization code.
                        sendAuthorizationToServer(auth);
                    } catch (JSONException e) {
                        Log.e("FuturePaymentExample", "an extremely unlikely failure occurred: ", e);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                Log.i("FuturePaymentExample", "The user canceled.");
            } else if (resultCode == com.paypal.android.sdk.payments.PayPalFuturePaymentActivity.RESULT_EXTRAS_INVALID) {
                Log.i("FuturePaymentExample", "Probably the attempt to previously start the PayPalService had an invalid PayPalConfiguration. Please see the docs.");
            }
        } else if (requestCode == REQUEST_CODE_PROFILE_SHARING) {
            if (resultCode == RESULT_OK) {
                PayPalAuthorization auth =
                        data.getParcelableExtra("com.paypal.android.sdk.authorization");
                if (auth != null) {
                    try {
                        Log.i("ProfileSharingExample", auth.toJSONObject().toString(4));

                        String authorization_code = auth.getAuthorizationCode();
                        Log.i("ProfileSharingExample", authorization_code);

                        // Hands the profile-sharing authorization to sendAuthorizationToServer,
                        // the same as the future-payment branch.
                        sendAuthorizationToServer(auth);

                    } catch (JSONException e) {
                        Log.e("ProfileSharingExample", "an extremely unlikely failure occurred: ", e);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                Log.i("ProfileSharingExample", "The user canceled.");
            } else if (resultCode == com.paypal.android.sdk.payments.PayPalProfileSharingActivity.RESULT_EXTRAS_INVALID) {
                Log.i("ProfileSharingExample", "Probably the attempt to previously start the PayPalService had an invalid PayPalConfiguration. Please see the docs.");
            }
        } else if (requestCode == RESPONSE_PURCHASE) {
            // Forwarding the result lets the PayFort SDK finish the transaction and call the
            // OnTnxProcessed listener registered in requestPurchase.
            fortCallback.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            CardListResponse cardListResponse = data.getParcelableExtra("result");
            setValues(cardListResponse);
        }
    }

    /**
     * Fills the PayFort form from a saved card and disables every field except CVV, so the stored
     * card is charged as loaded and only the CVV has to be typed again.
     */
    private void setValuesPayfort(CardListResponse cardListResponse) {
        card_number_text = cardListResponse.getCard_number();
        payfort_card_number.setText(cardListResponse.getCard_number());
        payfort_card_month.setText(cardListResponse.getExpiry_month());
        payfort_card_year.setText(cardListResponse.getExpiry_year());
        payfort_card_holder_name.setText(cardListResponse.getCard_name());
        payfort_card_cvv.setText("");
        payfort_card_number.setEnabled(false);
        payfort_card_month.setEnabled(false);
        payfort_card_year.setEnabled(false);
        payfort_card_holder_name.setEnabled(false);
    }

    /**
     * Fills the Stripe card form from a saved card, clears the CVV so it must be entered again,
     * and puts the cursor after the number. Unlike setValuesPayfort, the fields stay editable.
     */
    private void setValues(CardListResponse cardListResponse) {
        card_number_text = cardListResponse.getCard_number();
        card_number.setText(cardListResponse.getCard_number());
        card_expiry_month.setText(cardListResponse.getExpiry_month());
        card_expiry_year.setText(cardListResponse.getExpiry_year());
        card_holder_name.setText(cardListResponse.getCard_name());
        card_verification_code.setText("");
        card_number.setSelection(card_number_text.length());
    }

    private void sendAuthorizationToServer(PayPalAuthorization auth) {

    }

    /**
     * Validates number, expiry and CVC, then asks Stripe for a token asynchronously with the
     * progress fragment shown. On failure it reports the first failing check in the order number,
     * expiry, CVC. For example, a valid number with a past expiry shows the expiration message,
     * and the generic message appears only when all three individual checks pass.
     */
    public void saveCreditCard() {
        Card card = new Card(card_number.getText().toString(), Integer.parseInt(card_expiry_month.getText().toString()),
                Integer.parseInt(card_expiry_year.getText().toString()), card_verification_code.getText().toString());
        boolean validation = card.validateCard();
        if (validation) {
            startProgress();
            new Stripe().createToken(card, PaymentDetailActivity.PUBLISHABLE_KEY, new TokenCallback() {
                // Both the error and success callbacks dismiss the progress fragment, so it never
                // outlives the token request.
                public void onError(Exception error) {
                    handleError(error.getLocalizedMessage());
                    Utils.showToast(PaymentDetailActivity.this, "Invalid card details");
                    finishProgress();

                }

                public void onSuccess(Token token) {
                    // tokenid must be stored before the payment call because stripe_payment and
                    // stripe_payment_pending read the field rather than taking a parameter.
                    tokenid = token.getId();
                    // The same pending_payment rule as PayPal. The card brand reported by Stripe
                    // is passed along for the save-card fields.
                    if (getIntent().getStringExtra("pending_payment").equals("1")) {
                        stripe_payment_pending(card.getType());
                    } else {
                        stripe_payment(card.getType());
                    }
                    finishProgress();
                }
            });
        } else if (!card.validateNumber()) {
            handleError("The card number that you entered is invalid");
        } else if (!card.validateExpiryDate()) {
            handleError("The expiration date that you entered is invalid");
        } else if (!card.validateCVC()) {
            handleError("The CVC code that you entered is invalid");
        } else {
            handleError("The card details that you entered are invalid");
        }

    }

    /**
     * Shows the message as a toast.
     */
    private void handleError(String error) {
        Utils.showToast(PaymentDetailActivity.this, error);
    }

    private void startProgress() {
        progressFragment.show(getSupportFragmentManager(), "progress");
    }

    private void finishProgress() {
        progressFragment.dismiss();
    }

    /**
     * Posts the full charge to the Stripe payment endpoint: token, amount breakdown from the
     * intent, quantity, VAT and the save flag. The currency code is fixed to "USD".
     */
    private void stripe_payment(String cardType) {
        final ProgressDialog progressDialog = Utils.initializeProgress(PaymentDetailActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.REQUEST_ID, getIntent().getStringExtra("req_id"));
        builder.add(AllFangParameters.TOTAL_AMOUNT, total_amount);
        builder.add(AllFangParameters.CURRENCY_CODE, "USD");
        builder.add(AllFangParameters.STRIPE_TOKEN, tokenid);
        builder.add(AllFangParameters.MAIN_AMOUNT, main_amount);
        // CREATED_DATE is Unix time in whole seconds, and integer division truncates. 12,999 ms
        // gives 12.
        builder.add(AllFangParameters.CREATED_DATE, String.valueOf(System.currentTimeMillis() / 1000));
        builder.add(AllFangParameters.PROCESSING_FEES, processing_fees_percent);
        builder.add(AllFangParameters.PROCESSING_FEES_AMOUNT, processing_fees_amount);
        builder.add(AllFangParameters.QUANTITY, getIntent().getStringExtra("quantity_value"));
        builder.add(AllFangParameters.SAVE_FOR_FUTURE, save_for_future);
        builder.add(AllFangParameters.VAT_TAX, vat_tax);
        builder.add(AllFangParameters.VAT_AMOUNT, vat_amount);
        // The card details travel in the request only when the user asked to save the card.
        if (save_for_future.equalsIgnoreCase("1")) {
            builder.add(AllFangParameters.CARD_NAME, card_holder_name.getText().toString());
            builder.add(AllFangParameters.CARD_NUMBER, card_number.getText().toString());
            builder.add(AllFangParameters.EXPIRY_MONTH_ADD, card_expiry_month.getText().toString());
            builder.add(AllFangParameters.EXPIRY_YEAR_ADD, card_expiry_year.getText().toString());
            builder.add(AllFangParameters.CARD_TYPE, cardType);
            builder.add(AllFangParameters.USER_ID, savePref.getUserId());
        }
        FormBody body = builder.build();
        new GetAsync(PaymentDetailActivity.this, AllFangApis.STRIPE_PAYMENT, body) {
            @Override
            public void getValueParse(String result) {
                // The dialog is dismissed before anything else, so it closes on every outcome,
                // including an empty result.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                if (result == null || result.equalsIgnoreCase("")) {
                    Utils.showToast(PaymentDetailActivity.this, getResources().getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject status = jsonObject.getJSONObject("status");

                    // Only status code "1" counts as success; any other code just toasts the
                    // server message. getString throws a JSONException for a missing key, which
                    // skips the navigation. The three VAT fields use optString, so a missing VAT
                    // key becomes "" and does not stop it.
                    if (status.getString("code").equalsIgnoreCase("1")) {
                        PayPalResponse payPalResponse = new PayPalResponse();
                        JSONObject body = jsonObject.getJSONObject("body");
                        payPalResponse.setRequest_id(body.getString("id"));
                        payPalResponse.setOrder_id(body.getString("order_id"));
                        payPalResponse.setBuyer_id(body.getString("buyer_id"));
                        payPalResponse.setSeller_id(body.getString("seller_id"));
                        payPalResponse.setPackage_id(body.getString("package_id"));
                        payPalResponse.setReq_la(body.getString("req_lat"));
                        payPalResponse.setReq_lng(body.getString("req_lng"));
                        payPalResponse.setStatus(body.getString("status"));
                        payPalResponse.setCreated_date(body.getString("created_date"));
                        payPalResponse.setFirst_name(body.getString("first_name"));
                        payPalResponse.setLast_name(body.getString("last_name"));
                        payPalResponse.setMobile(body.getString("mobile"));
                        payPalResponse.setSeller_latitude(body.getString("seller_latitude"));
                        payPalResponse.setSeller_longitude(body.getString("seller_longitude"));
                        payPalResponse.setBuyer_name(body.getString("buyer_name"));
                        payPalResponse.setBuyer_mobile(body.getString("buyer_mobile"));
                        payPalResponse.setNormal_charges(body.getString("normal_charges"));
                        payPalResponse.setPackage_name(body.getString("package_name"));
                        payPalResponse.setAdditional_charges(body.getString("additional_charges"));
                        payPalResponse.setTotal_amounts(body.getString("total_amounts"));
                        payPalResponse.setReq_location(body.getString("req_location"));
                        payPalResponse.setMain_amount(body.getString("main_amount"));
                        payPalResponse.setProcessing_fees(body.getString("processing_fees"));
                        payPalResponse.setProcessing_fees_ammount(body.getString("processing_fees_ammount"));
                        payPalResponse.setThread_id(body.getString("thread_id"));
                        payPalResponse.setPayment_method(body.getString("payment_method"));
                        payPalResponse.setCategory(body.getString("category"));
                        payPalResponse.setSeller_address(body.getString("seller_address"));
                        payPalResponse.setBuyer_address(body.getString("buyer_address"));
                        payPalResponse.setSeller_image(body.getString("seller_image"));
                        payPalResponse.setUser_image(body.getString("user_image"));
                        payPalResponse.setIs_scheduled(body.getString("is_scheduled"));
                        payPalResponse.setStart_date(body.getString("start_date"));
                        payPalResponse.setStart_time(body.getString("start_time"));
                        payPalResponse.setCheckin_time(body.getString("checkin_time"));
                        payPalResponse.setCheckout_time(body.getString("checkout_time"));
                        payPalResponse.setDistance(body.getString("distance"));
                        payPalResponse.setPrice(body.getString("price"));
                        payPalResponse.setRequest_type(body.getString("request_type"));
                        payPalResponse.setExtra_hours(body.getString("extra_hours"));
                        payPalResponse.setExtra_amount(body.getString("extra_amount"));
                        payPalResponse.setVat_number(body.optString("vat_number"));
                        payPalResponse.setVat_tax(body.optString("vat_tax"));
                        payPalResponse.setVat_tax_ammount(body.optString("vat_tax_ammount"));

                        Utils.showToast(PaymentDetailActivity.this, status.getString("message"));
                        Intent intent = new Intent(PaymentDetailActivity.this, OrderSummeryActivity.class);
                        // NEW_TASK with CLEAR_TASK empties the back stack, so back from the
                        // summary cannot reopen this payment screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("from_my_order", false);
                        intent.putExtra("paypal_reponse", payPalResponse);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    } else {
                        Utils.showToast(PaymentDetailActivity.this, status.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {

            }
        }.execute();
    }

    /**
     * The pending variant posts only the request id, token, timestamp and save flag, leaving out
     * the amount fields. On success it passes the returned id to the summary screen instead of a
     * full PayPalResponse.
     */
    private void stripe_payment_pending(String cardType) {
        final ProgressDialog progressDialog = Utils.initializeProgress(PaymentDetailActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.REQUEST_ID, getIntent().getStringExtra("req_id"));
        builder.add(AllFangParameters.CURRENCY_CODE, "USD");
        builder.add(AllFangParameters.STRIPE_TOKEN, tokenid);
        builder.add(AllFangParameters.CREATED_DATE, String.valueOf(System.currentTimeMillis() / 1000));
        builder.add(AllFangParameters.SAVE_FOR_FUTURE, save_for_future);
        if (save_for_future.equalsIgnoreCase("1")) {
            builder.add(AllFangParameters.CARD_NAME, card_holder_name.getText().toString());
            builder.add(AllFangParameters.CARD_NUMBER, card_number.getText().toString());
            builder.add(AllFangParameters.EXPIRY_MONTH_ADD, card_expiry_month.getText().toString());
            builder.add(AllFangParameters.EXPIRY_YEAR_ADD, card_expiry_year.getText().toString());
            builder.add(AllFangParameters.CARD_TYPE, cardType);
            builder.add(AllFangParameters.USER_ID, savePref.getUserId());
        }
        FormBody body = builder.build();
        new GetAsync(PaymentDetailActivity.this, AllFangApis.PAY_PENDING_STRIPE, body) {
            @Override
            public void getValueParse(String result) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                if (result == null || result.equalsIgnoreCase("")) {
                    Utils.showToast(PaymentDetailActivity.this, getResources().getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject status = jsonObject.getJSONObject("status");

                    if (status.getString("code").equalsIgnoreCase("1")) {
                        PayPalResponse payPalResponse = new PayPalResponse();
                        JSONObject body = jsonObject.getJSONObject("body");

                        Utils.showToast(PaymentDetailActivity.this, status.getString("message"));
                        Intent intent = new Intent(PaymentDetailActivity.this, OrderSummeryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // from_my_order true with req_id tells OrderSummeryActivity to work from
                        // the request id. The non-pending flows pass false and a filled
                        // PayPalResponse.
                        intent.putExtra("from_my_order", true);
                        intent.putExtra("req_id", body.getString("id"));
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    } else {
                        Utils.showToast(PaymentDetailActivity.this, status.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {

            }
        }.execute();
    }

    /**
     * Serializes an OkHttp request body into an okio Buffer and reads it back as UTF-8. For a
     * FormBody that gives the url-encoded name=value pairs. It is used for logging, and on
     * IOException it returns a fixed marker string.
     */
    private static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            request.writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * Posts the PayPal transaction id with the same amount breakdown as the Stripe route.
     * PROCESSING_FEES_AMOUNT is added twice, and FormBody.Builder keeps both pairs.
     */
    private void payPalPayment(String tokenId) {
        final ProgressDialog progressDialog = Utils.initializeProgress(PaymentDetailActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.REQUEST_ID, getIntent().getStringExtra("req_id"));
        builder.add(AllFangParameters.TRANSACTION_ID, tokenId);
        builder.add(AllFangParameters.TOTAL_AMOUNT, total_amount);
        builder.add(AllFangParameters.MAIN_AMOUNT, main_amount);
        builder.add(AllFangParameters.CREATED_DATE, String.valueOf(System.currentTimeMillis() / 1000));
        builder.add(AllFangParameters.PROCESSING_FEES, processing_fees_percent);
        builder.add(AllFangParameters.PROCESSING_FEES_AMOUNT, processing_fees_amount);
        builder.add(AllFangParameters.VAT_TAX, vat_tax);
        builder.add(AllFangParameters.VAT_AMOUNT, vat_amount);
        builder.add(AllFangParameters.PROCESSING_FEES_AMOUNT, processing_fees_amount);
        builder.add(AllFangParameters.QUANTITY, getIntent().getStringExtra("quantity_value"));
        FormBody body = builder.build();
        new GetAsync(PaymentDetailActivity.this, AllFangApis.PAYPAL_PAYMENT, body) {
            @Override
            public void getValueParse(String result) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                if (result == null || result.equalsIgnoreCase("")) {
                    Utils.showToast(PaymentDetailActivity.this, getResources().getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject status = jsonObject.getJSONObject("status");

                    // Unlike stripe_payment, the VAT fields are read with getString here. A
                    // response without any VAT key throws, and the user stays on this screen.
                    if (status.getString("code").equalsIgnoreCase("1")) {
                        PayPalResponse payPalResponse = new PayPalResponse();
                        JSONObject body = jsonObject.getJSONObject("body");
                        payPalResponse.setRequest_id(body.getString("id"));
                        payPalResponse.setOrder_id(body.getString("order_id"));
                        payPalResponse.setBuyer_id(body.getString("buyer_id"));
                        payPalResponse.setSeller_id(body.getString("seller_id"));
                        payPalResponse.setPackage_id(body.getString("package_id"));
                        payPalResponse.setReq_la(body.getString("req_lat"));
                        payPalResponse.setReq_lng(body.getString("req_lng"));
                        payPalResponse.setStatus(body.getString("status"));
                        payPalResponse.setCreated_date(body.getString("created_date"));
                        payPalResponse.setFirst_name(body.getString("first_name"));
                        payPalResponse.setLast_name(body.getString("last_name"));
                        payPalResponse.setMobile(body.getString("mobile"));
                        payPalResponse.setSeller_latitude(body.getString("seller_latitude"));
                        payPalResponse.setSeller_longitude(body.getString("seller_longitude"));
                        payPalResponse.setBuyer_name(body.getString("buyer_name"));
                        payPalResponse.setBuyer_mobile(body.getString("buyer_mobile"));
                        payPalResponse.setNormal_charges(body.getString("normal_charges"));
                        payPalResponse.setPackage_name(body.getString("package_name"));
                        payPalResponse.setTotal_amounts(body.getString("total_amounts"));
                        payPalResponse.setReq_location(body.getString("req_location"));
                        payPalResponse.setMain_amount(body.getString("main_amount"));
                        payPalResponse.setProcessing_fees(body.getString("processing_fees"));
                        payPalResponse.setProcessing_fees_ammount(body.getString("processing_fees_ammount"));
                        payPalResponse.setThread_id(body.getString("thread_id"));
                        payPalResponse.setPayment_method(body.getString("payment_method"));
                        payPalResponse.setCategory(body.getString("category"));
                        payPalResponse.setSeller_image(body.getString("seller_image"));
                        payPalResponse.setUser_image(body.getString("user_image"));
                        payPalResponse.setSeller_address(body.getString("seller_address"));
                        payPalResponse.setBuyer_address(body.getString("buyer_address"));
                        payPalResponse.setPrice(body.getString("price"));
                        payPalResponse.setRequest_type(body.getString("request_type"));
                        payPalResponse.setIs_scheduled(body.getString("is_scheduled"));
                        payPalResponse.setStart_date(body.getString("start_date"));
                        payPalResponse.setStart_time(body.getString("start_time"));
                        payPalResponse.setCheckin_time(body.getString("checkin_time"));
                        payPalResponse.setCheckout_time(body.getString("checkout_time"));
                        payPalResponse.setExtra_hours(body.getString("extra_hours"));
                        payPalResponse.setExtra_amount(body.getString("extra_amount"));
                        payPalResponse.setVat_number(body.getString("vat_number"));
                        payPalResponse.setVat_tax(body.getString("vat_tax"));
                        payPalResponse.setVat_tax_ammount(body.getString("vat_tax_ammount"));
                        Utils.showToast(PaymentDetailActivity.this, status.getString("message"));
                        Intent intent = new Intent(PaymentDetailActivity.this, OrderSummeryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("from_my_order", false);
                        intent.putExtra("paypal_reponse", payPalResponse);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    } else {
                        Utils.showToast(PaymentDetailActivity.this, status.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {

            }
        }.execute();
    }

    /**
     * The pending PayPal call sends only the request id, PayPal transaction id and timestamp. On
     * success it opens the summary by request id.
     */
    private void payPalPaymentPending(String tokenId) {
        final ProgressDialog progressDialog = Utils.initializeProgress(PaymentDetailActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.REQUEST_ID, getIntent().getStringExtra("req_id"));
        builder.add(AllFangParameters.TRANSACTION_ID, tokenId);
        builder.add(AllFangParameters.CREATED_DATE, String.valueOf(System.currentTimeMillis() / 1000));
        FormBody body = builder.build();
        new GetAsync(PaymentDetailActivity.this, AllFangApis.PAY_PENDING_PAYPAL, body) {
            @Override
            public void getValueParse(String result) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                if (result == null || result.equalsIgnoreCase("")) {
                    Utils.showToast(PaymentDetailActivity.this, getResources().getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject status = jsonObject.getJSONObject("status");

                    if (status.getString("code").equalsIgnoreCase("1")) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        Utils.showToast(PaymentDetailActivity.this, status.getString("message"));
                        Intent intent = new Intent(PaymentDetailActivity.this, OrderSummeryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("from_my_order", true);
                        intent.putExtra("req_id", body.getString("id"));
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    } else {
                        Utils.showToast(PaymentDetailActivity.this, status.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {

            }
        }.execute();
    }

    /**
     * Posts the PayFort fort id with the full amount breakdown. token_name is added only when
     * non-null, which happens when the PayFort response map had no token name for Gson to fill.
     */
    private void payFortPayment(String fortId, String token_name) {
        final ProgressDialog progressDialog = Utils.initializeProgress(PaymentDetailActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.REQUEST_ID, getIntent().getStringExtra("req_id"));
        builder.add(AllFangParameters.FORT_ID, fortId);
        builder.add(AllFangParameters.TOTAL_AMOUNT, total_amount);
        builder.add(AllFangParameters.MAIN_AMOUNT, main_amount);
        if (token_name != null)
            builder.add(AllFangParameters.token_name, token_name);
        builder.add(AllFangParameters.CREATED_DATE, String.valueOf(System.currentTimeMillis() / 1000));
        builder.add(AllFangParameters.PROCESSING_FEES, processing_fees_percent);
        builder.add(AllFangParameters.PROCESSING_FEES_AMOUNT, processing_fees_amount);
        builder.add(AllFangParameters.VAT_TAX, vat_tax);
        builder.add(AllFangParameters.VAT_AMOUNT, vat_amount);
        builder.add(AllFangParameters.QUANTITY, getIntent().getStringExtra("quantity_value"));
        FormBody body = builder.build();
        // Logs the url-encoded form body through bodyToString before sending.
        Log.e("body", "params " + bodyToString(body));
        new GetAsync(PaymentDetailActivity.this, AllFangApis.PAYFORT_PAYMENT, body) {
            @Override
            public void getValueParse(String result) {
                Log.e("body", "result  " + result);
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                Log.e("payfort_payment", "result " + result);
                if (result == null || result.equalsIgnoreCase("")) {
                    Utils.showToast(PaymentDetailActivity.this, getResources().getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject status = jsonObject.getJSONObject("status");

                    // Success handling matches payPalPayment: every field, VAT included, must be
                    // present or the JSONException stops the navigation.
                    if (status.getString("code").equalsIgnoreCase("1")) {
                        PayPalResponse payPalResponse = new PayPalResponse();
                        JSONObject body = jsonObject.getJSONObject("body");
                        payPalResponse.setRequest_id(body.getString("id"));
                        payPalResponse.setOrder_id(body.getString("order_id"));
                        payPalResponse.setBuyer_id(body.getString("buyer_id"));
                        payPalResponse.setSeller_id(body.getString("seller_id"));
                        payPalResponse.setPackage_id(body.getString("package_id"));
                        payPalResponse.setReq_la(body.getString("req_lat"));
                        payPalResponse.setReq_lng(body.getString("req_lng"));
                        payPalResponse.setStatus(body.getString("status"));
                        payPalResponse.setCreated_date(body.getString("created_date"));
                        payPalResponse.setFirst_name(body.getString("first_name"));
                        payPalResponse.setLast_name(body.getString("last_name"));
                        payPalResponse.setMobile(body.getString("mobile"));
                        payPalResponse.setSeller_latitude(body.getString("seller_latitude"));
                        payPalResponse.setSeller_longitude(body.getString("seller_longitude"));
                        payPalResponse.setBuyer_name(body.getString("buyer_name"));
                        payPalResponse.setBuyer_mobile(body.getString("buyer_mobile"));
                        payPalResponse.setNormal_charges(body.getString("normal_charges"));
                        payPalResponse.setPackage_name(body.getString("package_name"));
                        payPalResponse.setTotal_amounts(body.getString("total_amounts"));
                        payPalResponse.setReq_location(body.getString("req_location"));
                        payPalResponse.setMain_amount(body.getString("main_amount"));
                        payPalResponse.setProcessing_fees(body.getString("processing_fees"));
                        payPalResponse.setProcessing_fees_ammount(body.getString("processing_fees_ammount"));
                        payPalResponse.setThread_id(body.getString("thread_id"));
                        payPalResponse.setPayment_method(body.getString("payment_method"));
                        payPalResponse.setCategory(body.getString("category"));
                        payPalResponse.setSeller_image(body.getString("seller_image"));
                        payPalResponse.setUser_image(body.getString("user_image"));
                        payPalResponse.setSeller_address(body.getString("seller_address"));
                        payPalResponse.setBuyer_address(body.getString("buyer_address"));
                        payPalResponse.setPrice(body.getString("price"));
                        payPalResponse.setRequest_type(body.getString("request_type"));
                        payPalResponse.setIs_scheduled(body.getString("is_scheduled"));
                        payPalResponse.setStart_date(body.getString("start_date"));
                        payPalResponse.setStart_time(body.getString("start_time"));
                        payPalResponse.setCheckin_time(body.getString("checkin_time"));
                        payPalResponse.setCheckout_time(body.getString("checkout_time"));
                        payPalResponse.setExtra_hours(body.getString("extra_hours"));
                        payPalResponse.setExtra_amount(body.getString("extra_amount"));
                        payPalResponse.setVat_number(body.getString("vat_number"));
                        payPalResponse.setVat_tax(body.getString("vat_tax"));
                        payPalResponse.setVat_tax_ammount(body.getString("vat_tax_ammount"));
                        Utils.showToast(PaymentDetailActivity.this, status.getString("message"));
                        Intent intent = new Intent(PaymentDetailActivity.this, OrderSummeryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("from_my_order", false);
                        intent.putExtra("paypal_reponse", payPalResponse);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    } else {
                        Utils.showToast(PaymentDetailActivity.this, status.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {

            }
        }.execute();
    }

    /**
     * The pending PayFort variant sends the request id, optional token name, fort id and
     * timestamp. On success it opens the summary by the returned id.
     */
    private void payFortPaymentPending(String fortId, String token_name) {
        final ProgressDialog progressDialog = Utils.initializeProgress(PaymentDetailActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.REQUEST_ID, getIntent().getStringExtra("req_id"));
        if (token_name != null)
            builder.add(AllFangParameters.token_name, token_name);
        builder.add(AllFangParameters.FORT_ID, fortId);
        builder.add(AllFangParameters.CREATED_DATE, String.valueOf(System.currentTimeMillis() / 1000));
        FormBody body = builder.build();
        new GetAsync(PaymentDetailActivity.this, AllFangApis.PAYFORT_PAYMENT_PENDING, body) {
            @Override
            public void getValueParse(String result) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                if (result == null || result.equalsIgnoreCase("")) {
                    Utils.showToast(PaymentDetailActivity.this, getResources().getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject status = jsonObject.getJSONObject("status");

                    if (status.getString("code").equalsIgnoreCase("1")) {
                        JSONObject body = jsonObject.getJSONObject("body");

                        Utils.showToast(PaymentDetailActivity.this, status.getString("message"));
                        Intent intent = new Intent(PaymentDetailActivity.this, OrderSummeryActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("from_my_order", true);
                        intent.putExtra("req_id", body.getString("id"));
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    } else {
                        Utils.showToast(PaymentDetailActivity.this, status.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {

            }
        }.execute();
    }

    /**
     * Asks the backend to start a cashu transaction, sending the amounts, auth token, user id and
     * quantity. On success it opens CashUWebActivity with the returned Transaction_Code. This
     * screen is not finished, so back returns here.
     */
    private void cashuPayment() {
        final ProgressDialog progressDialog = Utils.initializeProgress(PaymentDetailActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.REQUEST_ID, getIntent().getStringExtra("req_id"));
        builder.add(AllFangParameters.TOTAL_AMOUNT, total_amount);
        builder.add(AllFangParameters.MAIN_AMOUNT, main_amount);
        builder.add(AllFangParameters.PROCESSING_FEES, processing_fees_percent);
        builder.add(AllFangParameters.CREATED_DATE, String.valueOf(System.currentTimeMillis() / 1000));
        builder.add(AllFangParameters.PROCESSING_FEES_AMOUNT, processing_fees_amount);
        builder.add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken());
        builder.add(AllFangParameters.USER_ID, savePref.getUserId());
        builder.add(AllFangParameters.QUANTITY, getIntent().getStringExtra("quantity_value"));
        FormBody body = builder.build();
        new GetAsync(PaymentDetailActivity.this, AllFangApis.CASHU_PAYMENT, body) {
            @Override
            public void getValueParse(String result) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }

                if (result == null || result.equalsIgnoreCase("")) {
                    Utils.showToast(PaymentDetailActivity.this, getResources().getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject status = jsonObject.getJSONObject("status");
                    if (status.getString("code").equalsIgnoreCase("1")) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        String transaction_code = body.getString("Transaction_Code");
                        Intent intent = new Intent(PaymentDetailActivity.this, CashUWebActivity.class);
                        intent.putExtra("transaction_code", transaction_code);
                        startActivity(intent);
                    } else {
                        Utils.showToast(PaymentDetailActivity.this, status.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {

            }
        }.execute();
    }

    /**
     * Loads the user's saved cards and prefills the Stripe form from the first one whose is_active
     * is "1". The loop stops there. If no card is active or the status code is not "1", the form
     * stays empty and no message is shown.
     */
    private void getCardListApi() {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.USER_ID, savePref.getUserId());
        builder.add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken());
        FormBody body = builder.build();
        new GetAsync(context, AllFangApis.GET_CARDS, body) {
            @Override
            public void getValueParse(String result) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                if (result == null || result.equalsIgnoreCase("")) {
                    Utils.showToast(context, getResources().getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject status = jsonObject.getJSONObject("status");
                    if (status.getString("code").equalsIgnoreCase("1")) {
                        JSONArray body = jsonObject.getJSONArray("body");
                        for (int i = 0; i < body.length(); i++) {
                            JSONObject object = body.getJSONObject(i);
                            CardListResponse cardListResponse = new CardListResponse();
                            cardListResponse.setId(object.getString("id"));
                            cardListResponse.setUser_id(object.getString("user_id"));
                            cardListResponse.setCard_name(object.getString("card_name"));
                            cardListResponse.setCard_number(object.getString("card_number"));
                            cardListResponse.setExpiry_month(object.getString("expiry_month"));
                            cardListResponse.setExpiry_year(object.getString("expiry_year"));
                            cardListResponse.setStatus(object.getString("status"));
                            if (object.getString("is_active").equalsIgnoreCase("1")) {
                                setValues(cardListResponse);
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {

            }
        }.execute();
    }

    /**
     * Fetches the conversion value with TO_ID "SAR" and FROM_ID "USD". On status code "1" it
     * passes body.value to convertSARtoUSD. On any other outcome USD_AMOUNT keeps its previous
     * value.
     */
    private void getCurrentSarRate() {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.USER_ID, savePref.getUserId());
        builder.add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken());
        builder.add(AllFangParameters.TO_ID, "SAR");
        builder.add(AllFangParameters.FROM_ID, "USD");
        FormBody body = builder.build();
        new GetAsync(context, AllFangApis.CONVERT_CURRENCY, body) {
            @Override
            public void getValueParse(String result) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                Log.e("currency", "time " + result);
                if (result == null || result.equalsIgnoreCase("")) {
                    Utils.showToast(context, getResources().getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject status = jsonObject.getJSONObject("status");
                    if (status.getString("code").equalsIgnoreCase("1")) {
                        JSONObject object = jsonObject.getJSONObject("body");
                        convertSARtoUSD(object.getString("value"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {

            }
        }.execute();
    }


    /**
     * Registers the prepared request with the PayFort SDK under RESPONSE_PURCHASE, so the SDK's
     * result comes back through onActivityResult and fortCallback. Any exception from registration
     * is only logged. The dialog handed over by payfortServerApi is dismissed as soon as
     * registration returns, not when the transaction finishes.
     */
    private void requestPurchase(FortRequest fortRequest, final ProgressDialog progressDialog) {
        try {
            FortSdk.getInstance().registerCallback(PaymentDetailActivity.this, fortRequest, "https://checkout.payfort.com", PaymentDetailActivity.RESPONSE_PURCHASE, fortCallback, false, new FortInterfaces.OnTnxProcessed() {
                @Override
                public void onCancel(Map<String, Object> requestParamsMap, Map<String, Object> fortResponseMap) {
                    Log.e("cancel Response", "Response");
                    if (iPaymentRequestCallBack != null) {
                        iPaymentRequestCallBack.onPaymentRequestResponse(PaymentDetailActivity.RESPONSE_PURCHASE_CANCEL, payFortData);
                    }
                }

                @Override
                public void onSuccess(Map<String, Object> requestParamsMap, Map<String, Object> fortResponseMap) {
                    // The response map is turned into JSON and mapped onto PayFortData with Gson.
                    // The raw JSON is kept in paymentResponse.
                    JSONObject jsonObject = new JSONObject(fortResponseMap);
                    final PayFortData payFortData = gson.fromJson(jsonObject.toString(), PayFortData.class);
                    payFortData.paymentResponse = jsonObject.toString();
                    Log.e("Success Response", jsonObject.toString() + " \n " + payFortData.fortId);
                    if (iPaymentRequestCallBack != null) {
                        iPaymentRequestCallBack.onPaymentRequestResponse(PaymentDetailActivity.RESPONSE_PURCHASE_SUCCESS, payFortData);
                        // After the success toast from the callback, the fort id and token name
                        // are posted to the backend. The pending_payment extra picks the endpoint,
                        // the same rule as the other routes.
                        if (getIntent().getStringExtra("pending_payment").equals("1")) {
                            payFortPaymentPending(payFortData.fortId, payFortData.tokenName);
                        } else {
                            payFortPayment(payFortData.fortId, payFortData.tokenName);
                        }

                    }
                }

                @Override
                public void onFailure(Map<String, Object> requestParamsMap, Map<String, Object> fortResponseMap) {
                    // On failure the gateway's response_message is shown. If that key is absent,
                    // getString throws and the exception is only printed, but the failure callback
                    // still runs.
                    JSONObject jsonObject = new JSONObject(fortResponseMap);
                    final PayFortData payFortData = gson.fromJson(jsonObject.toString(), PayFortData.class);
                    payFortData.paymentResponse = jsonObject.toString();
                    Log.e("Failure Response", jsonObject.toString());
                    try {
                        JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                        Utils.showToast(PaymentDetailActivity.this, jsonObject1.getString("response_message"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (iPaymentRequestCallBack != null) {
                        iPaymentRequestCallBack.onPaymentRequestResponse(PaymentDetailActivity.RESPONSE_PURCHASE_FAILURE, payFortData);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.dismiss();
    }

    /**
     * Builds the PURCHASE request map in SAR. The language is "ar" when the layout is
     * right-to-left, else "en". The amount is in minor units: "150.75" becomes 150.75 × 100 =
     * 15075. The float product is cast with (int), which truncates toward zero. merchant_reference
     * is the current time in milliseconds, so each call gets a new reference.
     */
    private FortRequest getPurchaseFortRequest(String sdkToken, String token_name) {
        String language;
        if (Utils.isConfigRtl(this))
            language = "ar";
        else
            language = "en";
        FortRequest fortRequest = new FortRequest();
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put(AllFangParameters.command, PURCHASE);
        requestMap.put(AllFangParameters.customer_email, savePref.getEmail());
        requestMap.put(AllFangParameters.currency, CURRENCY_TYPE);
        requestMap.put(AllFangParameters.amount, String.valueOf(((int) (Float.parseFloat(total_amount) * 100))));
        requestMap.put(AllFangParameters.language, language);
        requestMap.put(AllFangParameters.merchant_reference, String.valueOf(System.currentTimeMillis()));
        requestMap.put(AllFangParameters.customer_name, savePref.getFirstname() + " " + savePref.getLastname());
        requestMap.put(AllFangParameters.sdk_token, sdkToken);
        requestMap.put(AllFangParameters.token_name, token_name);
        fortRequest.setRequestMap(requestMap);
        fortRequest.setShowResponsePage(false);
        return fortRequest;
    }

    /**
     * The device id has to be read before payfortServerApi, which posts it to the backend to
     * obtain the SDK token.
     */
    private void initilizePayFortSDK() {
        device_id = FortSdk.getDeviceId(PaymentDetailActivity.this);
        payfortServerApi();

    }

    /**
     * Hashes the string's bytes with SHA-256 and formats the digest as lowercase hex. 32 digest
     * bytes shifted left by one give the format "%064x", and zero padding keeps leading zero
     * nibbles that the positive BigInteger would drop. If the algorithm is unavailable it returns
     * "".
     */
    private static String getSignatureSHA256(String str) {
        String My_Sha = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(str.getBytes());
            byte[] mb = md.digest();
            My_Sha = String.format("%0" + (mb.length << 1) + "x", new BigInteger(1, mb));
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return My_Sha;
    }

    /**
     * Asks the backend for a PayFort sdk_token and optional token_name for this request, then
     * builds the purchase request and passes the open dialog to requestPurchase. When the status
     * code is not "1", the dialog is dismissed and Utils.checkAuthToken handles the status
     * auth_token and message.
     */
    private void payfortServerApi() {
        String language;
        if (Utils.isConfigRtl(PaymentDetailActivity.this))//arabic
        {
            language = "ar";
        } else//english
        {
            language = "en";
        }
        final ProgressDialog progressDialog = new ProgressDialog(PaymentDetailActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken());
        builder.add(AllFangParameters.language, language);
        builder.add(AllFangParameters.USER_ID, savePref.getUserId());
        builder.add(AllFangParameters.DEVICE_ID, device_id);
        builder.add(AllFangParameters.PAYFORT_ENV, PAYFORT_ENVIRONMENT);
        builder.add(AllFangParameters.REQUEST_ID, getIntent().getStringExtra("req_id"));
        FormBody body = builder.build();
        new GetAsync(PaymentDetailActivity.this, AllFangApis.PAYFORT_API, body) {
            @Override
            public void getValueParse(String result) {
                Log.e("payfort_sdk", "payfort " + result);
                if (result == null || result.equalsIgnoreCase("")) {
                    Utils.showToast(PaymentDetailActivity.this, getResources().getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject status = jsonObject.getJSONObject("status");

                    if (status.getString("code").equalsIgnoreCase("1")) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        String sdk_token = body.getString("sdk_token");
                        // optString returns "" when token_name is absent, so
                        // getPurchaseFortRequest receives an empty string rather than null.
                        String token_name = body.optString("token_name");
                        FortRequest purchaseFortRequest = getPurchaseFortRequest(sdk_token, token_name);
                        requestPurchase(purchaseFortRequest, progressDialog);
                    } else {
                        progressDialog.dismiss();
                        Utils.checkAuthToken(PaymentDetailActivity.this, status.getString("auth_token"), status.getString("message"), savePref);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {

            }
        }.execute();

    }

    /**
     * Maps PayFort outcome codes to user feedback: GET_TOKEN and FAILURE toast an error, CANCEL
     * only logs, and every other value, RESPONSE_PURCHASE_SUCCESS included, falls to the success
     * toast. The backend posting is done separately in requestPurchase, not here.
     */
    @Override
    public void onPaymentRequestResponse(int responseType, PayFortData purchaseData) {

        if (responseType == RESPONSE_GET_TOKEN) {
            Toast.makeText(this, "Token not generated", Toast.LENGTH_SHORT).show();
            Log.e("onPaymentResponse", "Token not generated");
        } else if (responseType == RESPONSE_PURCHASE_CANCEL) {
            Log.e("onPaymentResponse", "Payment cancelled");
        } else if (responseType == RESPONSE_PURCHASE_FAILURE) {
            Toast.makeText(this, "Payment failed", Toast.LENGTH_SHORT).show();
            Log.e("onPaymentResponse", "Payment failed");
        } else {
            Toast.makeText(this, "Payment successful", Toast.LENGTH_SHORT).show();
            Log.e("onPaymentResponse", "Payment successful");
        }

    }
}
