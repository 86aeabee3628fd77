/*
 * Shows one job taken from a list passed in by intent and lets the seller either send a price
 * quote on it or withdraw the quote he already gave. initUi reads the list, the index and the mode
 * flag from extras and fills the views. That same flag sets the action button's label and decides
 * which endpoint onClick hands to quoteApi. quoteApi posts the user id, auth token, job id and an
 * optional price. On a success code it returns the index to the caller and, for a sent quote, the
 * job updated from the response body.
 */
package com.pelmetro.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetro.R;
import com.pelmetro.adapter.QuotesJobsAdapter;
import com.pelmetro.model.SellerAvailableJobsResponse;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * One job of the seller's lists ("array" at "selected_position"). When "flag" is false the seller
 * sends a quote on it; when true he has quoted and may withdraw the quote. Either answers RESULT_OK
 * with "selected_position", and a sent quote also with the quoted job as "selected_available_job".
 */
public class AvailableJobDetail extends BaseActivity implements View.OnClickListener {

    /**
     * Held as the activity itself so the anonymous GetAsync callback can hand it to Utils for
     * toasts and the progress dialog.
     */
    AvailableJobDetail context;
    SavePref savePref;
    ImageView back;
    TextView job_title, buyer_name, job_description, job_location, work_date, distance, quoted_price, quote_status, quote_action;
    EditText quote_price;
    /**
     * The job at selected_position. After a quote is sent it is updated in place and returned as
     * the result.
     */
    SellerAvailableJobsResponse job;
    /**
     * Kept as the string it arrived as, so it goes back unchanged in the result extra; it is
     * parsed only to pick the job.
     */
    String selected_position;
    /**
     * False by default when the extra is absent, which opens the screen in send-quote mode.
     */
    boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_job_detail);
        initUi();
        clickListener();
    }

    private void initUi() {
        context = this;
        savePref = new SavePref(this);
        back = findViewById(R.id.back);
        job_title = findViewById(R.id.job_title);
        buyer_name = findViewById(R.id.buyer_name);
        job_description = findViewById(R.id.job_description);
        job_location = findViewById(R.id.job_location);
        work_date = findViewById(R.id.work_date);
        distance = findViewById(R.id.distance);
        quoted_price = findViewById(R.id.quoted_price);
        quote_status = findViewById(R.id.quote_status);
        quote_price = findViewById(R.id.quote_price);
        quote_action = findViewById(R.id.quote_action);

        ArrayList<SellerAvailableJobsResponse> array = getIntent().getParcelableArrayListExtra("array");
        selected_position = getIntent().getStringExtra("selected_position");
        flag = getIntent().getBooleanExtra("flag", false);
        // The position extra is a string and is parsed here, so "2" picks the third job of the
        // list.
        job = array.get(Integer.parseInt(selected_position));

        job_title.setText(job.getRequest_title());
        buyer_name.setText(job.getFirst_name() + " " + job.getLast_name());
        job_description.setText(job.getJob_description());
        job_location.setText(job.getJob_location());
        work_date.setText(job.getWork_date() + " " + job.getWork_time());
        distance.setText(job.getDistance() + " " + getString(R.string.km_away));
        // In withdraw mode the price input is hidden. The quoted price and status are filled only
        // when the job carries a price; otherwise those views keep their layout text.
        if (flag) {
            quote_price.setVisibility(View.GONE);
            if (job.getPrice() != null) {
                quoted_price.setText(getString(R.string.your_quote) + ": " + getString(R.string.sar) + " " + job.getPrice());
                // The order status code is turned into display text by the same helper the quotes
                // list uses.
                quote_status.setText(QuotesJobsAdapter.statusText(this, job.getOrder_status()));
            }
            quote_action.setText(getString(R.string.withdraw_quote));
        } else {
            quoted_price.setVisibility(View.GONE);
            quote_status.setVisibility(View.GONE);
            quote_action.setText(getString(R.string.send_quote));
        }
    }

    private void clickListener() {
        back.setOnClickListener(this);
        quote_action.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.quote_action:
                // A withdraw needs no price, so null is passed, and quoteApi reads null as a
                // withdraw.
                if (flag) {
                    quoteApi(AllFangApis.WITHDRAW_QUOTE, null);
                } else if (quote_price.getText().toString().trim().isEmpty()) {
                    Utils.showToast(context, getString(R.string.enter_price));
                } else {
                    quoteApi(AllFangApis.SEND_QUOTE, quote_price.getText().toString().trim());
                }
                break;
        }
    }

    /** Sends the quote (price given) or withdraws it (price null), then answers the list. */
    private void quoteApi(String api, final String price) {
        final ProgressDialog progressDialog = Utils.initializeProgress(context);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.USER_ID, savePref.getUserId());
        builder.add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken());
        builder.add(AllFangParameters.JOB_ID, job.getJob_id());
        // With a null price the PRICE field is left out of the form entirely.
        if (price != null) {
            builder.add(AllFangParameters.PRICE, price);
        }
        new GetAsync(context, api, builder.build()) {
            @Override
            public void getValueParse(String result) {
                // The dialog is dismissed before any outcome is checked, so it closes on failure
                // too.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null or empty reply is treated as a network failure, and the screen stays open
                // for another try.
                if (result == null || result.isEmpty()) {
                    Utils.showToast(context, getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject status = object.getJSONObject("status");
                    if (status.getString("code").equals("1")) {
                        Intent data = new Intent();
                        data.putExtra("selected_position", selected_position);
                        // Only a sent quote copies price, quote date, order status and checkout
                        // time from the reply body into the job. A withdraw returns just the
                        // position.
                        if (price != null) {
                            JSONObject body = object.getJSONObject("body");
                            job.setPrice(body.getString("price"));
                            job.setQuote_date(body.getString("created_date"));
                            job.setOrder_status(body.getString("order_status"));
                            job.setCompleted_date(body.getString("checkout_time"));
                            data.putExtra("selected_available_job", job);
                        }
                        Utils.showToast(context, status.getString("message"));
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        // On a non-success code the status's auth_token and message go to
                        // Utils.checkAuthToken, and the screen stays open.
                        Utils.checkAuthToken(context, status.getString("auth_token"), status.getString("message"), savePref);
                    }
                } catch (Exception e) {
                    // A missing key or malformed JSON is only printed. No result is set, and the
                    // dialog is already closed.
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {
            }
        }.execute();
    }
}
