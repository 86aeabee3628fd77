/*
 * Shows a request id and, when opened from a payment, the paid order's details. The boolean extra
 * from_my_order picks the source. When it is true, the id comes from the req_id extra and the
 * detail text stays hidden. Otherwise the PayPalResponse parcel supplies the request id plus the
 * order, seller, package, total and payment method lines.
 */
package com.pelmetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetro.R;
import com.pelmetro.model.PayPalResponse;

/**
 * The order summary a payment, an order row or a finished check-in opens: it shows the request
 * it was given, by id or as the paid order the payment returned.
 */
public class OrderSummeryActivity extends BaseActivity implements View.OnClickListener {

    ImageView back;
    TextView request_id_text, order_detail_text;
    boolean from_my_order;
    String req_id;
    /**
     * Set only when the screen is opened from a payment; it stays null for the my-order case.
     */
    PayPalResponse payPalResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_summery);

        initUi();
        clickListener();
    }

    private void initUi() {
        back = findViewById(R.id.back);
        request_id_text = findViewById(R.id.request_id_text);
        order_detail_text = findViewById(R.id.order_detail_text);

        // The default is false, so an intent without the flag is read as the payment case and must
        // carry the parcel.
        from_my_order = getIntent().getBooleanExtra("from_my_order", false);
        if (from_my_order) {
            req_id = getIntent().getStringExtra("req_id");
        } else {
            // The key must match the sender's extra name character for character.
            payPalResponse = getIntent().getParcelableExtra("paypal_reponse");
            req_id = payPalResponse.getRequest_id();
            order_detail_text.setText(getString(R.string.summary_order) + " " + payPalResponse.getOrder_id()
                    + "\n" + getString(R.string.summary_seller) + " " + payPalResponse.getFirst_name() + " " + payPalResponse.getLast_name()
                    + "\n" + getString(R.string.summary_package) + " " + payPalResponse.getPackage_name()
                    + "\n" + getString(R.string.summary_total) + " " + payPalResponse.getTotal_amounts()
                    + "\n" + getString(R.string.summary_paid_by) + " " + payPalResponse.getPayment_method());
            // The details view is made visible only in this branch.
            order_detail_text.setVisibility(View.VISIBLE);
        }
        // Set in both cases, from whichever source filled req_id.
        request_id_text.setText(getString(R.string.summary_request) + " " + req_id);
    }

    private void clickListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }
}
