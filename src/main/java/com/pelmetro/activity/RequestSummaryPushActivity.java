/*
 * Summarises a service request before payment: seller profile, package or fixed price, schedule,
 * and a live breakdown of price, processing fee and VAT for a chosen quantity, which it forwards
 * to PaymentDetailActivity. Every value comes from string extras on the launching intent, so each
 * key read here must be present. onCreate picks the theme and layout by user type, binds views,
 * starts the reviews request, shows or hides the package controls and fills the screen. The
 * quantity buttons recompute the totals, and the payment button parses the amounts back out of the
 * labels.
 */
package com.pelmetro.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelmetro.R;
import com.pelmetro.adapter.RatingReviewsAdapter;
import com.pelmetro.model.AllReviewsResponse;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestSummaryPushActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Number of units ordered. The up and down handlers keep it between 1 and 10, and every amount
     * shown is scaled by it.
     */
    private int quantity_value = 1;
    private TextView description,price, subtotal_price, total_price, service_date, number_users, languages;
    private TextView processing_fee;
    private TextView username, processing_fee_text,sar_package_front,sar_package_back,sar_package_first,sar_package_second;
    private TextView vat_text, vat_fee, quantity;
    private ImageView up, down;
    private CircleImageView user_image;
    private AppCompatRatingBar rating;
    private LinearLayout rating_layout;
    private RelativeLayout package_layout;
    ImageView iv_cover;
    private TextView proceed_payment;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private Context context;
    SavePref savepref;
    /**
     * Filled by the rating-users reply and read by showRatingDialog; each successful reply
     * replaces it with a new list.
     */
    ArrayList<AllReviewsResponse> arrayListAllReviews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savepref = new SavePref(this);
        // The theme and the matching layout are applied before any view is bound, so the seller
        // style covers the whole inflated layout.
        if ((savepref.getUserType()).equals("1")) {//if user type 1 is a seller
            setTheme(R.style.AppThemeSeller);
            setContentView(R.layout.activity_request_summary_seller);
        } else {
            setTheme(R.style.AppTheme);
            setContentView(R.layout.activity_request_summary);
        }
        setToolbar();
        initialize();
        // Started after initialize() because the request uses context, which initialize() assigns.
        getAllReviewsResponse();
        // Any value other than "0" takes the second branch. Because the arrows are hidden there,
        // only package requests can change the quantity.
        if (getIntent().getStringExtra("req_type").equals("0")) {      // here 0 denotes the request is with package
            
            up.setVisibility(View.VISIBLE);
            down.setVisibility(View.VISIBLE);
            package_layout.setVisibility(View.VISIBLE);

        } else {                                                              // here 1 denotes request is without package

            up.setVisibility(View.GONE);
            down.setVisibility(View.GONE);
            package_layout.setVisibility(View.GONE);
        }

        // Must follow initialize(), since it writes to the bound views and ends by calling
        // performCalculations.
        setData();
    }

    private void setData() {

        username.setText(getIntent().getStringExtra("seller_name"));
        // The sar string, a space and the raw normal_charges extra, as the package price label.
        sar_package_front.setText(getResources().getString(R.string.sar) + " " + getIntent().getStringExtra("normal_charges"));
        sar_package_back.setText(getIntent().getStringExtra("package_name"));

        Glide.with(context)
                .load(getIntent().getStringExtra("seller_image"))
                .override(150, 150)
                .centerCrop()
                .error(R.drawable.user_placeholder)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                )
                .into(user_image);

        // The percentage comes from the vat_tax extra, e.g. "15" gives the vat_amount string
        // followed by " (15%)".
        vat_text.setText(getResources().getString(R.string.vat_amount) + " (" + getIntent().getStringExtra("vat_tax") + "%)");

        // The package name is matched case-insensitively against the localized basic, standard and
        // premium strings. Each branch appends main_hours and the hour string. If none match,
        // sar_package_first keeps its layout text.
        if (getIntent().getStringExtra("package_name").toLowerCase().equals(getResources().getString(R.string.basic).toLowerCase())) {
            sar_package_first.setText(getResources().getString(R.string.basic_package_upto) + " " + getIntent().getStringExtra("main_hours")+" "+getResources().getString(R.string.hour));
        } else if (getIntent().getStringExtra("package_name").toLowerCase().equals(getResources().getString(R.string.standard).toLowerCase())) {
            sar_package_first.setText(getResources().getString(R.string.standard_package_upto) + " " + getIntent().getStringExtra("main_hours")+" "+getResources().getString(R.string.hour));
        } else if (getIntent().getStringExtra("package_name").toLowerCase().equals(getResources().getString(R.string.premium).toLowerCase())) {
            sar_package_first.setText(getResources().getString(R.string.premium_package_upto) + " " + getIntent().getStringExtra("main_hours")+" "+getResources().getString(R.string.hour));
        }
        sar_package_second.setText(getResources().getString(R.string.additional) + " " + getIntent().getStringExtra("additional_charges") + " " +
                getResources().getString(R.string.sar) + " / " +
                getIntent().getStringExtra("extra_hours")+" "+getResources().getString(R.string.hour));
        // avgrating must be numeric text, because Float.parseFloat throws on null or on text that
        // is not a number.
        rating.setRating(Float.parseFloat(getIntent().getStringExtra("avgrating")));
        number_users.setText("(" + getIntent().getStringExtra("total_rating_user") + ")");
        description.setText(getIntent().getStringExtra("job_description"));
        languages.setText(getIntent().getStringExtra("language"));
        quantity.setText(String.valueOf(quantity_value));
        processing_fee_text.setText(getResources().getString(R.string.processing_fee)+" (" + getIntent().getStringExtra("processing_fee") + "%)");

        // The cover is not written to Glide's disk cache, unlike the seller photo above, which
        // uses DiskCacheStrategy.ALL.
        Glide.with(context)
                .load(getIntent().getStringExtra("seller_cover_image"))
                .placeholder(R.drawable.loading_image2)
                .override(200, 200)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_cover);


        // Only "0" counts as unscheduled; any other value shows start_date and start_time joined
        // by " - ".
        if (getIntent().getStringExtra("is_scheduled").equals("0")) {    //request is not scheduled

            service_date.setText(getResources().getString(R.string.service_date) + " " + getResources().getString(R.string.now));

        } else {                                                           //request is scheduled
            service_date.setText(getResources().getString(R.string.service_date) + " " + getIntent().getStringExtra("start_date") + " - " +
                    getIntent().getStringExtra("start_time"));

        }

        // Fills every amount for the starting quantity of 1.
        performCalculations();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow goes through onBackPressed, which applies the same slide-out
                // transition.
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

    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // The title view sits inside the toolbar layout, so it is looked up on the toolbar rather
        // than on the activity.
        toolbar_title = toolbar.findViewById(R.id.title);
        setSupportActionBar(toolbar);
        // The default title is hidden so only toolbar_title shows, with back_btn as the up arrow.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        toolbar_title.setText(R.string.request_summary);

    }

    private void initialize() {
        context = this;

        iv_cover = findViewById(R.id.iv_cover);
        processing_fee_text = findViewById(R.id.processing_fee_text);
        package_layout = findViewById(R.id.package_layout);
        sar_package_front = findViewById(R.id.sar_package_front);
        sar_package_back = findViewById(R.id.sar_package_back);
        sar_package_first = findViewById(R.id.sar_package_first);
        sar_package_second = findViewById(R.id.sar_package_second);
        user_image = findViewById(R.id.user_image);
        proceed_payment = findViewById(R.id.proced_payment);
        processing_fee = findViewById(R.id.processing_fee);
        price = findViewById(R.id.price);
        subtotal_price = findViewById(R.id.subtotal_price);
        total_price = findViewById(R.id.total_price);
        service_date = findViewById(R.id.service_date);
        username = findViewById(R.id.username);
        number_users = findViewById(R.id.number_users);
        languages = findViewById(R.id.languages);
        description = findViewById(R.id.description);
        username = findViewById(R.id.username);
        vat_text = findViewById(R.id.vat_text);
        vat_fee = findViewById(R.id.vat_fee);
        quantity = findViewById(R.id.quantity);
        up = findViewById(R.id.up);
        down = findViewById(R.id.down);
        rating = findViewById(R.id.rating);
        rating_layout = findViewById(R.id.rating_layout);

        up.setOnClickListener(this);
        down.setOnClickListener(this);
        proceed_payment.setOnClickListener(this);
        rating_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.up:
                // Accepted only from 1 to 9, so the quantity never passes 10. The totals are
                // recomputed before the displayed quantity is updated.
                if (quantity_value >= 1 && quantity_value < 10) {
                    quantity_value = quantity_value + 1;
                    performCalculations();
                    setQuantityValue();
                }
                break;

            case R.id.down:
                // Accepted only from 2 to 10, so the quantity never drops below 1.
                if (quantity_value > 1 && quantity_value <= 10) {
                    quantity_value = quantity_value - 1;
                    performCalculations();
                    setQuantityValue();
                }
                break;

            case R.id.proced_payment:

                // Each amount is the text before the first space of a label that
                // performCalculations wrote as value, space, currency string; e.g. "241.5 " plus
                // the sar string becomes "241.5". This relies on every label having been set by
                // performCalculations, which setData does before any click.
                String total = total_price.getText().toString().substring(0, total_price.getText().toString().indexOf(" "));
                String subtotal = subtotal_price.getText().toString().substring(0, subtotal_price.getText().toString().indexOf(" "));
                String process_fee = processing_fee.getText().toString().substring(0, processing_fee.getText().toString().indexOf(" "));
                String vat_fees = vat_fee.getText().toString().substring(0, vat_fee.getText().toString().indexOf(" "));

                    Intent intent = new Intent(context, PaymentDetailActivity.class);
                    intent.putExtra("req_id", getIntent().getStringExtra("req_id"));
                    // quantity_value is sent as the displayed text; the two stay equal because
                    // setQuantityValue follows every change.
                    intent.putExtra("pending_payment", "0");
                    intent.putExtra("seller_id", getIntent().getStringExtra("seller_id"));
                    intent.putExtra("processing_fees", getIntent().getStringExtra("processing_fee"));
                    intent.putExtra("processing_fees_amount", process_fee);
                    intent.putExtra("vat_tax", getIntent().getStringExtra("vat_tax"));
                    intent.putExtra("vat_amount", vat_fees);
                    intent.putExtra("total_amount", total);
                    intent.putExtra("main_amount", subtotal);
                    intent.putExtra("quantity_value", quantity.getText().toString());
                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.rating_layout:
                // Shows whatever getAllReviewsResponse has stored so far.
                showRatingDialog();
                break;
        }
    }

    private void setQuantityValue() {
        quantity.setText(String.valueOf(quantity_value));
    }

    /**
     * Both branches compute the same breakdown and differ only in the base: normal_charges for
     * package requests, price otherwise. The fee is a percentage of the scaled price, and VAT is
     * charged on price plus fee. Example: normal_charges "100", quantity 2, processing_fee "5" and
     * vat_tax "15" give price 200.0, fee 10.0, VAT 31.5 and total 241.5.
     */
    private void performCalculations() {

        if (getIntent().getStringExtra("req_type").equals("0")) {    // for request with packages
            // normal_charges must be an integer string for Integer.parseInt. The integer product
            // is widened to float, so the labels show a decimal point, e.g. "200.0".
            float price_value = Integer.parseInt(getIntent().getStringExtra("normal_charges")) * quantity_value;
            price.setText(String.valueOf(price_value + " " + getResources().getString(R.string.sar)));
            subtotal_price.setText(String.valueOf(price_value + " " + getResources().getString(R.string.sar)));
            float process_fee = (price_value * Float.parseFloat(getIntent().getStringExtra("processing_fee"))) / 100;
            processing_fee.setText(String.valueOf(process_fee) + " " + getResources().getString(R.string.sar));
            float total = price_value + process_fee;
            // The VAT base is total, which already includes the processing fee.
            float vat_total = (total * Float.parseFloat(getIntent().getStringExtra("vat_tax"))) / 100;
            vat_fee.setText(String.valueOf(vat_total) + " " + getResources().getString(R.string.sar));
            total_price.setText(String.valueOf(total + vat_total) + " " + getResources().getString(R.string.sar));

        } else {    // for request without packages which is only charge by fixed amount

            // Same as the package branch, but the base is the price extra, which must also be an
            // integer string.
            float price_value = Integer.parseInt(getIntent().getStringExtra("price")) * quantity_value;
            price.setText(String.valueOf(price_value + " " + getResources().getString(R.string.sar)));
            subtotal_price.setText(String.valueOf(price_value + " " + getResources().getString(R.string.sar)));
            float process_fee = (price_value * Float.parseFloat(getIntent().getStringExtra("processing_fee"))) / 100;
            processing_fee.setText(String.valueOf(process_fee)+ " " + getResources().getString(R.string.sar));
            float total = price_value + process_fee;
            float vat_total = (total * Float.parseFloat(getIntent().getStringExtra("vat_tax"))) / 100;
            vat_fee.setText(String.valueOf(vat_total) + " " + getResources().getString(R.string.sar));
            total_price.setText(String.valueOf(total + vat_total) + " " + getResources().getString(R.string.sar));
        }

    }


    /**
     * Posts the seller id to the rating-users endpoint and turns each entry of body.allreviews
     * into an AllReviewsResponse. A failure only shows a toast or prints a trace and leaves
     * arrayListAllReviews as it was.
     */
    private void getAllReviewsResponse() {
        final ProgressDialog progressDialog;
        progressDialog = Utils.initializeProgress(context);
        // Not cancelable, so the user stays on the dialog until a reply arrives and dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();
        FormBody formBody = new FormBody.Builder()
                .add(AllFangParameters.SELLER_ID, getIntent().getStringExtra("seller_id"))
                .build();
        new GetAsync(context, AllFangApis.GET_RATING_USERS, formBody) {
            @Override
            public void getValueParse(String result) {
                try {
                    // The dismissal is guarded and any exception it throws is swallowed, so a
                    // failure here cannot stop the parsing below.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ignored) {

                }
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        JSONObject jsonObject_main = new JSONObject(result);
                        JSONObject jsonObject_status = jsonObject_main.getJSONObject("status");
                        if (jsonObject_status.getString("code").equalsIgnoreCase("1")) {
                            JSONObject jsonObject_body = jsonObject_main.getJSONObject("body");
                            JSONArray jsonArray_allreviews = jsonObject_body.getJSONArray("allreviews");

                            // A new list is made on each success, so an empty allreviews array
                            // leaves an empty list rather than none.
                            arrayListAllReviews = new ArrayList<>();
                            if (jsonArray_allreviews.length() > 0) {
                                for (int i = 0; i < jsonArray_allreviews.length(); i++) {
                                    AllReviewsResponse response = new AllReviewsResponse();
                                    JSONObject jsonObject = jsonArray_allreviews.getJSONObject(i);
                                    response.setFirst_name(jsonObject.getString("first_name"));
                                    response.setLast_name(jsonObject.getString("last_name"));
                                    response.setRating(jsonObject.getString("rating"));
                                    response.setComment(jsonObject.getString("comment"));
                                    response.setUser_image(jsonObject.getString("user_image"));
                                    // The server's review_date is stored as the rating date.
                                    response.setRating_date(jsonObject.getString("review_date"));
                                    arrayListAllReviews.add(response);
                                }

                            }
                        } else {
                            // A non-"1" status shows the server's message and leaves the list
                            // unchanged.
                            Utils.showToast(context, jsonObject_status.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null or empty reply is reported with the internet error string.
                    Utils.showToast(context, getResources().getString(R.string.internet_error));
                }
            }

            @Override
            public void retry() {

            }

        }.execute();
    }

    /**
     * Builds a new dialog on each tap, inflating rating_list and binding its ListView to the
     * current review list; a touch outside closes it.
     */
    private void showRatingDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.rating_list);
        dialog.show();
        ListView listView = dialog.findViewById(R.id.listView);
        RatingReviewsAdapter ratingReviewsAdapter = new RatingReviewsAdapter(this, arrayListAllReviews);
        listView.setAdapter(ratingReviewsAdapter);
    }
}
