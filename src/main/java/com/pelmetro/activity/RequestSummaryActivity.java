/*
 * Shows a priced summary of a service request and, on confirmation, passes the computed amounts to
 * PaymentDetailActivity. initialize reads intent flags that pick one of four data sources: a
 * seller detail record, a seller list entry, a posted-job seller, or an existing order. onCreate
 * then calls the matching setData method, which fills the views and calls performCalculations to
 * derive subtotal, processing fee, VAT and total from quantity_value. The up and down buttons
 * change the quantity and recompute. The proceed button reads the amounts back out of the text
 * views, so the "<number> <label>" text format written by performCalculations is the only channel
 * between the two steps.
 */
package com.pelmetro.activity;

import android.app.Dialog;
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
import com.pelmetro.model.OrderResponse;
import com.pelmetro.model.PostJobsDetailsResponse;
import com.pelmetro.model.SellerData;
import com.pelmetro.model.SellerDetailResponse;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One screen serves four request flows. from_my_order, req_type, from_sellerdetail and
 * selected_package are set once in initialize, and the same branch tree is re-walked in onCreate,
 * performCalculations and onClick, so a new flow must be added in all of those places together.
 */
public class RequestSummaryActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * Cover photo at the top of the summary, loaded with Glide by whichever setData method runs.
     */
    ImageView iv_cover;
    private ImageView up, down;
    private CircleImageView user_image;
    private RelativeLayout package_layout;
    private LinearLayout rating_layout;
    /**
     * price and subtotal_price hold the quantity times the unit charge. processing_fee, vat_fee
     * and total_price hold derived amounts written as "<number> <label>". The sar_package views
     * describe the chosen package, and quantity mirrors quantity_value.
     */
    private TextView price, subtotal_price, total_price, proceed_payment, service_date, username, number_users,
            languages, description, sar_package_front, sar_package_back, quantity, sar_package_first, sar_package_second,
            processing_fee, processing_fee_text;
    /**
     * vat_text shows the VAT percentage label, while vat_fee shows the computed VAT amount that
     * onClick later parses.
     */
    TextView vat_fee, vat_text;
    private AppCompatRatingBar rating;
    /**
     * At most one of these four models is filled by initialize, depending on the flags. Code that
     * reads one of them must sit behind the same flag checks, or it dereferences a null model.
     */
    private SellerData sellerData;
    private SellerDetailResponse sellerDetailResponse;
    private PostJobsDetailsResponse seller_detail_from_postedjob;
    private OrderResponse orderResponse;
    /**
     * Package key from the intent. Only "50", "80" and "120" are recognised, and they select index
     * 0, 1 or 2 of the seller's package list. Any other key leaves the package texts and amounts
     * unset.
     */
    private String selected_package;
    /**
     * from_my_order takes priority over req_type everywhere it is checked. from_sellerdetail only
     * matters when req_type is "0".
     */
    private boolean from_sellerdetail, service_now = false, from_my_order;
    /**
     * Number of units ordered. onClick keeps it within 1 to 10, and every recalculation multiplies
     * the unit charge by it.
     */
    private int quantity_value = 1;
    /**
     * Starts as "0" but is overwritten in initialize by the "req_type" extra, which may be null if
     * the caller did not supply it.
     */
    private String req_type = "0";
    /**
     * Stored preferences; getUserType() equal to "1" selects the seller theme and layouts.
     */
    SavePref savepref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set after super.onCreate but before setContentView, so the chosen layout
        // inflates with that theme's attributes.
        super.onCreate(savedInstanceState);
        savepref = new SavePref(RequestSummaryActivity.this);
        // Picks one of four layouts by layout direction and user type. All four must contain every
        // view id that initialize looks up; a missing id leaves a field null and fails later.
        if (Utils.isConfigRtl(this)) {
            if (savepref.getUserType().equals("1")) {
                setTheme(R.style.AppThemeSeller);
                setContentView(R.layout.activity_request_summary_seller_rtl);
            } else {
                setTheme(R.style.AppTheme);
                setContentView(R.layout.activity_request_summary_rtl);
            }
        } else {
            if (savepref.getUserType().equals("1")) {
                setTheme(R.style.AppThemeSeller);
                setContentView(R.layout.activity_request_summary_seller);
            } else {
                setTheme(R.style.AppTheme);
                setContentView(R.layout.activity_request_summary);
            }
        }
        // setToolbar and initialize must both run before the branch below, because the branch
        // reads the flags and views that initialize fills.
        setToolbar();
        initialize();
        // For an existing order, request type "0" is the package flow with quantity controls. Any
        // other value hides the up, down and package views and shows a flat price instead.
        if (from_my_order) {
            if (orderResponse.getRequest_type().equals("0")) {
                up.setVisibility(View.VISIBLE);
                down.setVisibility(View.VISIBLE);
                package_layout.setVisibility(View.VISIBLE);
                setDataFromMyOrder();
            } else {
                up.setVisibility(View.GONE);
                down.setVisibility(View.GONE);
                package_layout.setVisibility(View.GONE);
                setDataFromMyOrderNoPackage();
            }
        } else {
            // The same package versus flat-price split as above, but driven by the req_type extra.
            // Package requests then differ only by which seller model carries the packages.
            if (req_type.equals("0")) {
                up.setVisibility(View.VISIBLE);
                down.setVisibility(View.VISIBLE);
                package_layout.setVisibility(View.VISIBLE);
                if (from_sellerdetail) {
                    setDataFromSellerDetail();
                } else {
                    setDataFromSellerList();
                }
            } else {
                up.setVisibility(View.GONE);
                down.setVisibility(View.GONE);
                package_layout.setVisibility(View.GONE);
                setDataFromPostedJob();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow goes through onBackPressed, so both exits close the screen the
        // same way and get the slide-out animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition runs after super.onBackPressed has finished the activity,
        // replacing the default exit animation with the left-to-right pull.
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Installs the custom toolbar as the action bar and hides the built-in title, because the
     * title is shown in the toolbar's own TextView instead.
     */
    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.title);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is only non-null after setSupportActionBar above, so these calls
        // depend on that order.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        toolbar_title.setText(R.string.request_summary);
    }

    /**
     * Reads the intent extras into the flow flags and the single data model, then binds the views
     * and registers this activity as the click listener for the up, down, proceed and rating
     * controls.
     */
    private void initialize() {
        context = RequestSummaryActivity.this;
        // Both the order flow and the posted-job flow read their model from the "seller_data"
        // extra. The seller flows read theirs from "selected_seller" instead.
        from_my_order = getIntent().getBooleanExtra("from_my_order", false);
        req_type = getIntent().getStringExtra("req_type");
        if (from_my_order) {
            orderResponse = getIntent().getParcelableExtra("seller_data");
        } else {
            // When not coming from an order, the caller must supply "req_type"; a null value here
            // throws on equals.
            if (req_type.equals("0")) {
                // These three extras only apply to package requests. In the other flows they keep
                // their defaults (false, null, false).
                from_sellerdetail = getIntent().getBooleanExtra("from_sellerdetail", false);
                selected_package = getIntent().getStringExtra("selected_package");
                service_now = getIntent().getBooleanExtra("service_now", false);
                if (from_sellerdetail) {
                    sellerDetailResponse = getIntent().getParcelableExtra("selected_seller");
                } else {
                    sellerData = getIntent().getParcelableExtra("selected_seller");
                }
            } else {
                seller_detail_from_postedjob = getIntent().getParcelableExtra("seller_data");
            }
        }

        // Every field used by the setData methods and performCalculations is bound here, so none
        // of them may run before initialize.
        iv_cover = findViewById(R.id.iv_cover);
        package_layout = findViewById(R.id.package_layout);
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
        processing_fee_text = findViewById(R.id.processing_fee_text);
        vat_text = findViewById(R.id.vat_text);
        vat_fee = findViewById(R.id.vat_fee);
        sar_package_front = findViewById(R.id.sar_package_front);
        sar_package_back = findViewById(R.id.sar_package_back);
        sar_package_first = findViewById(R.id.sar_package_first);
        sar_package_second = findViewById(R.id.sar_package_second);
        quantity = findViewById(R.id.quantity);
        rating_layout = findViewById(R.id.rating_layout);
        up = findViewById(R.id.up);
        down = findViewById(R.id.down);
        rating = findViewById(R.id.rating);
        // All four clickable views share one listener; onClick tells them apart by view id.
        up.setOnClickListener(this);
        down.setOnClickListener(this);
        proceed_payment.setOnClickListener(this);
        rating_layout.setOnClickListener(this);
    }

    /**
     * Fills the summary from a full seller detail record. The selected package's charges come from
     * getAllpackage() at the index chosen by selected_package.
     */
    private void setDataFromSellerDetail() {
        username.setText(sellerDetailResponse.getFirst_name() + " " + sellerDetailResponse.getLast_name());
        // The average rating arrives as text. Float.parseFloat throws NumberFormatException on
        // non-numeric or empty text and NullPointerException on null.
        rating.setRating(Float.parseFloat(sellerDetailResponse.getAvgrating()));
        number_users.setText("(" + sellerDetailResponse.getTotalrating_user() + ")");
        description.setText(sellerDetailResponse.getJob_description());
        languages.setText(sellerDetailResponse.getLanguage());
        quantity.setText(String.valueOf(quantity_value));
        // Shows the label with the fee percentage in parentheses. For example, a fee value of "5"
        // appends " (5%)". The amount itself is computed separately in performCalculations.
        processing_fee_text.setText(getResources().getString(R.string.processing_fee) + " (" + sellerDetailResponse.getOmorni_procesing_fee() + "%)");
        vat_text.setText(getResources().getString(R.string.vat_amount) + " (" + sellerDetailResponse.getVat_tax() + "%)");
        // Runs before the package texts below are set, because it reads only the model,
        // selected_package and quantity_value, not the views it shares with them.
        performCalculations();
        // Cover images skip Glide's disk cache (DiskCacheStrategy.NONE), so each visit fetches
        // them again, while avatars below use DiskCacheStrategy.ALL.
        Glide.with(context)
                .load(sellerDetailResponse.getCover_photo())
                .placeholder(R.drawable.loading_image2)
                .override(200, 200)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_cover);

        // is_scheduled "0" shows the "now" text. Any other value shows the start_date and
        // start_time extras joined by " - ". The extra must be present, or equals is called on
        // null.
        if (getIntent().getStringExtra("is_scheduled").equals("0")) {
            service_date.setText(getResources().getString(R.string.service_date) + " " + getResources().getString(R.string.now));
        } else {
            service_date.setText(getResources().getString(R.string.service_date) + " " + getIntent().getStringExtra("start_date") + " - " + getIntent().getStringExtra("start_time"));
        }

        // The avatar is resized to 150x150 and center-cropped; on a load error the user
        // placeholder drawable is shown.
        Glide.with(context).load(sellerDetailResponse.getUser_image())
                .override(150, 150)
                .centerCrop()
                .error(R.drawable.user_placeholder)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(user_image);
        // The package key picks the list index: "50" uses 0, "80" uses 1 and "120" uses 2. The
        // list must have at least that many entries, or get throws IndexOutOfBoundsException.
        if (selected_package.equals("50")) {
            // In right-to-left layouts the amount comes before the currency label, so it reads in
            // the expected order, for example "100 <label>" instead of "<label> 100".
            if (Utils.isConfigRtl(this)) {
                sar_package_front.setText(sellerDetailResponse.getAllpackage().get(0).getNormal_charges() + " " + getResources().getString(R.string.sar));
            } else {
                sar_package_front.setText(getResources().getString(R.string.sar) + " " + sellerDetailResponse.getAllpackage().get(0).getNormal_charges());
            }
            sar_package_back.setText(sellerDetailResponse.getAllpackage().get(0).getPackage_name());
            sar_package_first.setText(getResources().getString(R.string.basic_package_upto) + " " + sellerDetailResponse.getAllpackage().get(0).getMain_hours() + " " + getResources().getString(R.string.hour));
            // Builds the extra-time line. With additional charges "20" and extra hours "1", the
            // text is the additional label, " 20 ", the currency label, " / 1 " and the hour
            // label.
            sar_package_second.setText(getResources().getString(R.string.additional) + " " + sellerDetailResponse.getAllpackage().get(0).getAdditional_charges() + " " + getResources().getString(R.string.sar) + " / " + sellerDetailResponse.getAllpackage().get(0).getExtra_hours() + " " + getResources().getString(R.string.hour));

        } else if (selected_package.equals("80")) {
            if (Utils.isConfigRtl(this)) {
                sar_package_front.setText(sellerDetailResponse.getAllpackage().get(1).getNormal_charges() + " " + getResources().getString(R.string.sar));
            } else {
                sar_package_front.setText(getResources().getString(R.string.sar) + " " + sellerDetailResponse.getAllpackage().get(1).getNormal_charges());
            }
            sar_package_back.setText(sellerDetailResponse.getAllpackage().get(1).getPackage_name());
            sar_package_first.setText(getResources().getString(R.string.standard_package_upto) + " " + sellerDetailResponse.getAllpackage().get(1).getMain_hours() + " " + getResources().getString(R.string.hour));
            sar_package_second.setText(getResources().getString(R.string.additional) + " " + sellerDetailResponse.getAllpackage().get(1).getAdditional_charges() + " " + getResources().getString(R.string.sar) + " / " + sellerDetailResponse.getAllpackage().get(1).getExtra_hours() + " " + getResources().getString(R.string.hour));
        } else if (selected_package.equals("120")) {
            if (Utils.isConfigRtl(this)) {
                sar_package_front.setText(sellerDetailResponse.getAllpackage().get(2).getNormal_charges() + " " + getResources().getString(R.string.sar));
            } else {
                sar_package_front.setText(getResources().getString(R.string.sar) + " " + sellerDetailResponse.getAllpackage().get(2).getNormal_charges());
            }
            sar_package_back.setText(sellerDetailResponse.getAllpackage().get(2).getPackage_name());
            sar_package_first.setText(getResources().getString(R.string.premium_package_upto) + " " + sellerDetailResponse.getAllpackage().get(2).getMain_hours() + " " + getResources().getString(R.string.hour));
            sar_package_second.setText(getResources().getString(R.string.additional) + " " + sellerDetailResponse.getAllpackage().get(2).getAdditional_charges() + " " + getResources().getString(R.string.sar) + " / " + sellerDetailResponse.getAllpackage().get(2).getExtra_hours() + " " + getResources().getString(R.string.hour));
        }
    }

    /**
     * The same filling as setDataFromSellerDetail, but from a seller list entry, whose getters
     * differ (getRating, getAllPackages, getSellerId).
     */
    private void setDataFromSellerList() {
        username.setText(sellerData.getFirst_name() + " " + sellerData.getLast_name());
        // Same numeric-text rule as the other rating fields: the rating string must parse as a
        // float.
        rating.setRating(Float.parseFloat(sellerData.getRating()));
        number_users.setText("(" + sellerData.getTotal_rating_user() + ")");
        description.setText(sellerData.getJob_description());
        languages.setText(sellerData.getLanguage());
        quantity.setText(String.valueOf(quantity_value));
        processing_fee_text.setText(getResources().getString(R.string.processing_fee) + " (" + sellerData.getOmorni_processing_fee() + "%)");

        performCalculations();

        if (getIntent().getStringExtra("is_scheduled").equals("0")) {
            service_date.setText(getResources().getString(R.string.service_date) + " " + getResources().getString(R.string.now));
        } else {
            service_date.setText(getResources().getString(R.string.service_date) + " " + getIntent().getStringExtra("start_date") + " - " + getIntent().getStringExtra("start_time"));
        }

        Glide.with(context).load(sellerData.getUser_image())
                .override(150, 150)
                .centerCrop()
                .error(R.drawable.user_placeholder)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(user_image);

        // The cover here uses 150x150 with center crop and full disk caching, and shows
        // loading_image2 both while loading and on error.
        Glide.with(context)
                .load(sellerData.getCover_photo())
                .override(150, 150)
                .centerCrop()
                .placeholder(R.drawable.loading_image2)
                .error(R.drawable.loading_image2)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(iv_cover);

        // The same key-to-index mapping as the seller detail flow: "50" uses 0, "80" uses 1 and
        // "120" uses 2. Unmatched keys leave these four package views untouched.
        if (selected_package.equals("50")) {
            if (Utils.isConfigRtl(this)) {
                sar_package_front.setText(sellerData.getAllPackages().get(0).getNormal_charges() + " " + getResources().getString(R.string.sar));
            } else {
                sar_package_front.setText(getResources().getString(R.string.sar) + " " + sellerData.getAllPackages().get(0).getNormal_charges());
            }
            sar_package_back.setText(sellerData.getAllPackages().get(0).getPackage_name());
            sar_package_first.setText(getResources().getString(R.string.basic_package_upto) + " " + sellerData.getAllPackages().get(0).getMain_hours() + " " + getResources().getString(R.string.hour));
            sar_package_second.setText(getResources().getString(R.string.additional) + " " + sellerData.getAllPackages().get(0).getAdditional_charges() + " " + getResources().getString(R.string.sar) + " / " + sellerData.getAllPackages().get(0).getExtra_hours() + " " + getResources().getString(R.string.hour));
        } else if (selected_package.equals("80")) {
            if (Utils.isConfigRtl(this)) {
                sar_package_front.setText(sellerData.getAllPackages().get(1).getNormal_charges() + " " + getResources().getString(R.string.sar));
            } else {
                sar_package_front.setText(getResources().getString(R.string.sar) + " " + sellerData.getAllPackages().get(1).getNormal_charges());
            }
            sar_package_back.setText(sellerData.getAllPackages().get(1).getPackage_name());
            sar_package_first.setText(getResources().getString(R.string.standard_package_upto) + " " + sellerData.getAllPackages().get(1).getMain_hours() + " " + getResources().getString(R.string.hour));
            sar_package_second.setText(getResources().getString(R.string.additional) + " " + sellerData.getAllPackages().get(1).getAdditional_charges() + " " + getResources().getString(R.string.sar) + " / " + sellerData.getAllPackages().get(1).getExtra_hours() + " " + getResources().getString(R.string.hour));
        } else if (selected_package.equals("120")) {
            if (Utils.isConfigRtl(this)) {
                sar_package_front.setText(sellerData.getAllPackages().get(2).getNormal_charges() + " " + getResources().getString(R.string.sar));
            } else {
                sar_package_front.setText(getResources().getString(R.string.sar) + " " + sellerData.getAllPackages().get(2).getNormal_charges());
            }
            sar_package_back.setText(sellerData.getAllPackages().get(2).getPackage_name());
            sar_package_first.setText(getResources().getString(R.string.premium_package_upto) + " " + sellerData.getAllPackages().get(2).getMain_hours() + " " + getResources().getString(R.string.hour));
            sar_package_second.setText(getResources().getString(R.string.additional) + " " + sellerData.getAllPackages().get(2).getAdditional_charges() + " " + getResources().getString(R.string.sar) + " / " + sellerData.getAllPackages().get(2).getExtra_hours() + " " + getResources().getString(R.string.hour));
        }
    }

    /**
     * Fills the summary for a flat-price posted-job request. Both percentages come from the
     * "processing_fee" and "vat_tax" extras rather than from the model, and no package views are
     * shown.
     */
    private void setDataFromPostedJob() {
        username.setText(seller_detail_from_postedjob.getSeller_name());
        rating.setRating(Float.parseFloat(seller_detail_from_postedjob.getAvgrating()));
        number_users.setText("(" + seller_detail_from_postedjob.getTotal_rating_user() + ")");
        description.setText(seller_detail_from_postedjob.getDescription());
        languages.setText(seller_detail_from_postedjob.getLanguage());
        quantity.setText(String.valueOf(quantity_value));
        // The percentage labels show the raw extra text. performCalculations parses the same
        // extras, so they must be numeric.
        processing_fee_text.setText(getResources().getString(R.string.processing_fee) + " (" + getIntent().getStringExtra("processing_fee") + "%)");
        vat_text.setText(getResources().getString(R.string.vat_amount) + " (" + getIntent().getStringExtra("vat_tax") + "%)");

        Glide.with(context)
                .load(seller_detail_from_postedjob.getSeller_cover_image())
                .placeholder(R.drawable.loading_image2)
                .error(R.drawable.loading_image2)
                .override(200, 200)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_cover);

        performCalculations();
        // Posted jobs always show the scheduled start date and time from the intent; there is no
        // "now" case on this path.
        service_date.setText(getResources().getString(R.string.service_date) + " " + getIntent().getStringExtra("start_date") + " - " + getIntent().getStringExtra("start_time"));

        // The avatar is loaded with a 150x150 center crop, the user placeholder while loading and
        // no disk cache; the user type test selects between two loads with the same settings.
        if (savepref.getUserType().equals("1")) {
            Glide.with(context).load(seller_detail_from_postedjob.getSeller_image())
                    .override(150, 150)
                    .centerCrop()
                    .placeholder(R.drawable.user_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(user_image);
        } else {
            Glide.with(context).load(seller_detail_from_postedjob.getSeller_image())
                    .override(150, 150)
                    .centerCrop()
                    .placeholder(R.drawable.user_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(user_image);
        }
    }

    /**
     * Fills the summary from an existing package order. Unlike the seller flows, the order carries
     * the single chosen package's fields directly, so no list index is used.
     */
    private void setDataFromMyOrder() {
        username.setText(orderResponse.getFirst_name() + " " + orderResponse.getLast_name());
        rating.setRating(Float.parseFloat(orderResponse.getAvgrating()));
        number_users.setText("(" + orderResponse.getTotal_rating_user() + ")");
        description.setText(orderResponse.getDescription());
        languages.setText(orderResponse.getLanguage());
        quantity.setText(String.valueOf(quantity_value));
        processing_fee_text.setText(getResources().getString(R.string.processing_fee) + " (" + orderResponse.getProcessing_fee() + "%)");
        vat_text.setText(getResources().getString(R.string.vat_amount) + " (" + orderResponse.getVat_tax() + "%)");

        Glide.with(context)
                .load(orderResponse.getCover_photo())
                .placeholder(R.drawable.loading_image2)
                .error(R.drawable.loading_image2)
                .override(200, 200)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_cover);

        performCalculations();
        // The "now" text depends on the is_scheduled extra, but a scheduled date comes from the
        // order's own start date and time, not from extras.
        if (getIntent().getStringExtra("is_scheduled").equals("0")) {
            service_date.setText(getResources().getString(R.string.service_date) + " " + getResources().getString(R.string.now));
        } else {
            service_date.setText(getResources().getString(R.string.service_date) + " " + orderResponse.getStart_date() + " - " + orderResponse.getStart_time());
        }

        Glide.with(context).load(orderResponse.getSeller_image())
                .override(150, 150)
                .centerCrop()
                .error(R.drawable.user_placeholder)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(user_image);

        // The currency label comes before the amount here regardless of layout direction.
        sar_package_front.setText(getResources().getString(R.string.sar) + " " + orderResponse.getNormal_charges());
        sar_package_back.setText(orderResponse.getPackage_name());
        // The "up to" wording is picked by comparing the stored package name, ignoring case, with
        // the localized basic, standard and premium strings. If none match, sar_package_first
        // keeps its layout text.
        if (orderResponse.getPackage_name().toLowerCase().equals(getResources().getString(R.string.basic).toLowerCase())) {
            sar_package_first.setText(getResources().getString(R.string.basic_package_upto) + " " + orderResponse.getMain_hours() + " " + getResources().getString(R.string.hour));
        } else if (orderResponse.getPackage_name().toLowerCase().equals(getResources().getString(R.string.standard).toLowerCase())) {
            sar_package_first.setText(getResources().getString(R.string.standard_package_upto) + " " + orderResponse.getMain_hours() + " " + getResources().getString(R.string.hour));
        } else if (orderResponse.getPackage_name().toLowerCase().equals(getResources().getString(R.string.premium).toLowerCase())) {
            sar_package_first.setText(getResources().getString(R.string.premium_package_upto) + " " + orderResponse.getMain_hours() + " " + getResources().getString(R.string.hour));
        }
        sar_package_second.setText(getResources().getString(R.string.additional) + " " + orderResponse.getAdditional_charges() + " " + getResources().getString(R.string.sar) + " / " + orderResponse.getExtra_hours() + " " + getResources().getString(R.string.hour));
    }

    /**
     * Fills the summary for a flat-price order: no package views, and the service date always
     * comes from the order's start date and time.
     */
    private void setDataFromMyOrderNoPackage() {
        username.setText(orderResponse.getFirst_name() + " " + orderResponse.getLast_name());
        rating.setRating(Float.parseFloat(orderResponse.getAvgrating()));
        number_users.setText("(" + orderResponse.getTotal_rating_user() + ")");
        description.setText(orderResponse.getDescription());
        languages.setText(orderResponse.getLanguage());
        quantity.setText(String.valueOf(quantity_value));
        Glide.with(context)
                .load(orderResponse.getCover_photo())
                .placeholder(R.drawable.loading_image2)
                .error(R.drawable.loading_image2)
                .override(200, 200)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_cover);

        processing_fee_text.setText(getResources().getString(R.string.processing_fee) + " (" + orderResponse.getProcessing_fee() + "%)");
        performCalculations();
        // Unlike the package order path, is_scheduled is not checked here, so the date line is
        // always the stored start date and time.
        service_date.setText(getResources().getString(R.string.service_date) + " " + orderResponse.getStart_date() + " - " + orderResponse.getStart_time());
        if (savepref.getUserType().equals("1")) {
            Glide.with(context).load(orderResponse.getSeller_image())
                    .override(200, 200)
                    .centerCrop()
                    .placeholder(R.drawable.user_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(user_image);
        } else {
            Glide.with(context).load(orderResponse.getSeller_image())
                    .override(200, 200)
                    .centerCrop()
                    .placeholder(R.drawable.user_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(user_image);
        }
    }

    /**
     * Dispatches by view id. Up and down adjust quantity_value and recompute. Proceed forwards the
     * displayed amounts to payment. The rating layout opens the reviews dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.up:
                // Increments only from 1 through 9, so the quantity tops out at 10. The
                // recalculation runs before the quantity text is updated, and both read
                // quantity_value.
                if (quantity_value >= 1 && quantity_value < 10) {
                    quantity_value = quantity_value + 1;
                    performCalculations();
                    setQuantityValue();
                }
                break;
            case R.id.down:
                // Decrements only from 2 through 10, so the quantity never drops below 1. On
                // flat-price flows these buttons are hidden, so the quantity stays at 1.
                if (quantity_value > 1 && quantity_value <= 10) {
                    quantity_value = quantity_value - 1;
                    performCalculations();
                    setQuantityValue();
                }
                break;
            case R.id.proced_payment:
                // Each amount is taken from the start of its view's text up to the first space.
                // For example, "241.5 <label>" yields "241.5". The text must contain a space;
                // otherwise indexOf returns -1 and substring throws
                // StringIndexOutOfBoundsException.
                String total_amount = total_price.getText().toString().substring(0, total_price.getText().toString().indexOf(" "));
                String main_amount = subtotal_price.getText().toString().substring(0, subtotal_price.getText().toString().indexOf(" "));
                String processing_fees_amount = processing_fee.getText().toString().substring(0, processing_fee.getText().toString().indexOf(" "));
                String vat_amount = vat_fee.getText().toString().substring(0, vat_fee.getText().toString().indexOf(" "));


                // The request id is passed through unchanged from this screen's own intent; the
                // seller id and percentages come from whichever model the flags selected.
                Intent intent = new Intent(context, PaymentDetailActivity.class);
                intent.putExtra("req_id", getIntent().getStringExtra("req_id"));
                intent.putExtra("pending_payment", "0");
                // The same flag order as onCreate: order first, then package versus posted job,
                // then the seller detail versus list model.
                if (from_my_order) {
                    intent.putExtra("seller_id", orderResponse.getId());
                    intent.putExtra("processing_fees", orderResponse.getProcessing_fee());
                    intent.putExtra("vat_tax", orderResponse.getVat_tax());
                } else {
                    if (req_type.equals("0")) {
                        if (from_sellerdetail) {
                            intent.putExtra("seller_id", sellerDetailResponse.getId());
                            intent.putExtra("processing_fees", sellerDetailResponse.getOmorni_procesing_fee());
                            intent.putExtra("vat_tax", sellerDetailResponse.getVat_tax());
                        } else {
                            intent.putExtra("seller_id", sellerData.getSellerId());
                            intent.putExtra("processing_fees", sellerData.getOmorni_processing_fee());
                            intent.putExtra("vat_tax", sellerData.getVat_tax());
                        }
                    } else {
                        intent.putExtra("seller_id", seller_detail_from_postedjob.getSeller_id());
                        // For posted jobs, the percentages sent on are the same intent extras used
                        // to compute the amounts, so the forwarded values stay consistent.
                        intent.putExtra("processing_fees", getIntent().getStringExtra("processing_fee"));
                        intent.putExtra("vat_tax", getIntent().getStringExtra("vat_tax"));
                    }
                }
                intent.putExtra("total_amount", total_amount);
                intent.putExtra("main_amount", main_amount);
                intent.putExtra("processing_fees_amount", processing_fees_amount);
                intent.putExtra("vat_amount", vat_amount);
                // The quantity is sent as the displayed text, which setQuantityValue keeps equal
                // to quantity_value.
                intent.putExtra("quantity_value", quantity.getText().toString());
                startActivity(intent);
                // finish removes the summary from the back stack, so backing out of payment does
                // not return here. The transition override is applied after both calls.
                finish();
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.rating_layout:
                showRatingDialog();
                break;
        }
    }

    /**
     * Mirrors quantity_value into its TextView; onClick calls it after each change.
     */
    private void setQuantityValue() {
        quantity.setText(String.valueOf(quantity_value));
    }

    /**
     * Recomputes all five amount views for the current flow and quantity. subtotal = quantity ×
     * unit charge, fee = subtotal × fee% / 100, VAT = (subtotal + fee) × VAT% / 100, and total =
     * subtotal + fee + VAT. Amounts are written with Float.toString and no rounding. If
     * selected_package matches no known key, nothing is written.
     */
    private void performCalculations() {
        if(from_my_order) {
            if (orderResponse.getRequest_type().equals("0")) {
                // The multiplication happens in int and is then widened to float, so the charges
                // text must be a whole number for Integer.parseInt. For example, quantity 3 with
                // charges "100" gives 300.0, shown as "300.0 <label>".
                float main_amount = quantity_value * Integer.parseInt(orderResponse.getNormal_charges());
                price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));
                subtotal_price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));

                // Worked example: with a 5% fee on 200.0, the fee is 5 × 200.0 / 100 = 10.0,
                // making the running total 210.0.
                float processing_fee_value = Float.parseFloat(orderResponse.getProcessing_fee()) * main_amount / 100;
                processing_fee.setText(String.valueOf(processing_fee_value) + " " + getResources().getString(R.string.sar));
                float total_amount = main_amount + processing_fee_value;

                // VAT is charged on the fee-inclusive amount. At 15% on 210.0, VAT is 31.5, and
                // the final total is 241.5.
                float vat_amount = Float.parseFloat(orderResponse.getVat_tax()) * total_amount / 100;
                String vat_amount_str = String.valueOf(vat_amount) + " " + getResources().getString(R.string.sar);
                vat_fee.setText(vat_amount_str);
                total_amount = total_amount + vat_amount;
                total_price.setText(String.valueOf(total_amount) + " " + getResources().getString(R.string.sar));
            } else {
                // Flat-price orders parse the price with Float.parseFloat, so decimals are
                // accepted. For example, "49.5" times quantity 1 gives 49.5.
                float main_amount = quantity_value * Float.parseFloat(orderResponse.getPrice());
                price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));
                subtotal_price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));

                float processing_fee_value = Float.parseFloat(orderResponse.getProcessing_fee()) * main_amount / 100;
                processing_fee.setText(String.valueOf(processing_fee_value) + " " + getResources().getString(R.string.sar));
                float total_amount = main_amount + processing_fee_value;

                float vat_amount = Float.parseFloat(orderResponse.getVat_tax()) * total_amount / 100;
                String vat_amount_str = String.valueOf(vat_amount) + " " + getResources().getString(R.string.sar);
                vat_fee.setText(vat_amount_str);
                total_amount = total_amount + vat_amount;
                total_price.setText(String.valueOf(total_amount) + " " + getResources().getString(R.string.sar));
            }
        } else {
            // The package branches below repeat the same formula and differ only in the source
            // model and the list index (0, 1 or 2) picked by selected_package.
            if (req_type.equals("0")) {
                if (from_sellerdetail) {
                    // Key "50" reads package index 0; the percentages come from the seller detail
                    // record itself.
                    if (selected_package.equals("50")) {
                        float main_amount = quantity_value * Integer.parseInt(sellerDetailResponse.getAllpackage().get(0).getNormal_charges());
                        price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));
                        subtotal_price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));

                        float processing_fee_value = Float.parseFloat(sellerDetailResponse.getOmorni_procesing_fee()) * main_amount / 100;
                        processing_fee.setText(String.valueOf(processing_fee_value) + " " + getResources().getString(R.string.sar));
                        float total_amount = main_amount + processing_fee_value;

                        float vat_amount = Float.parseFloat(sellerDetailResponse.getVat_tax()) * total_amount / 100;
                        String vat_amount_str = String.valueOf(vat_amount) + " " + getResources().getString(R.string.sar);
                        vat_fee.setText(vat_amount_str);
                        total_amount = total_amount + vat_amount;
                        total_price.setText(String.valueOf(total_amount) + " " + getResources().getString(R.string.sar));
                    } else if (selected_package.equals("80")) {
                        float main_amount = quantity_value * Integer.parseInt(sellerDetailResponse.getAllpackage().get(1).getNormal_charges());
                        price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));
                        subtotal_price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));

                        float processing_fee_value = Float.parseFloat(sellerDetailResponse.getOmorni_procesing_fee()) * main_amount / 100;
                        processing_fee.setText(String.valueOf(processing_fee_value) + " " + getResources().getString(R.string.sar));
                        float total_amount = main_amount + processing_fee_value;

                        float vat_amount = Float.parseFloat(sellerDetailResponse.getVat_tax()) * total_amount / 100;
                        String vat_amount_str = String.valueOf(vat_amount) + " " + getResources().getString(R.string.sar);
                        vat_fee.setText(vat_amount_str);
                        total_amount = total_amount + vat_amount;
                        total_price.setText(String.valueOf(total_amount) + " " + getResources().getString(R.string.sar));

                    } else if (selected_package.equals("120")) {
                        float main_amount = quantity_value * Integer.parseInt(sellerDetailResponse.getAllpackage().get(2).getNormal_charges());
                        price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));
                        subtotal_price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));

                        float processing_fee_value = Float.parseFloat(sellerDetailResponse.getOmorni_procesing_fee()) * main_amount / 100;
                        processing_fee.setText(String.valueOf(processing_fee_value) + " " + getResources().getString(R.string.sar));
                        float total_amount = main_amount + processing_fee_value;

                        float vat_amount = Float.parseFloat(sellerDetailResponse.getVat_tax()) * total_amount / 100;
                        String vat_amount_str = String.valueOf(vat_amount) + " " + getResources().getString(R.string.sar);
                        vat_fee.setText(vat_amount_str);
                        total_amount = total_amount + vat_amount;
                        total_price.setText(String.valueOf(total_amount) + " " + getResources().getString(R.string.sar));

                    }
                } else {
                    // The same three-key mapping as above, reading from the seller list entry's
                    // getAllPackages() and its own fee and VAT fields.
                    if (selected_package.equals("50")) {
                        float main_amount = quantity_value * Integer.parseInt(sellerData.getAllPackages().get(0).getNormal_charges());
                        price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));
                        subtotal_price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));

                        float processing_fee_value = Float.parseFloat(sellerData.getOmorni_processing_fee()) * main_amount / 100;
                        processing_fee.setText(String.valueOf(processing_fee_value) + " " + getResources().getString(R.string.sar));
                        float total_amount = main_amount + processing_fee_value;

                        float vat_amount = Float.parseFloat(sellerData.getVat_tax()) * total_amount / 100;
                        String vat_amount_str = String.valueOf(vat_amount) + " " + getResources().getString(R.string.sar);
                        vat_fee.setText(vat_amount_str);
                        total_amount = total_amount + vat_amount;
                        total_price.setText(String.valueOf(total_amount) + " " + getResources().getString(R.string.sar));
                    } else if (selected_package.equals("80")) {

                        float main_amount = quantity_value * Integer.parseInt(sellerData.getAllPackages().get(1).getNormal_charges());
                        price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));
                        subtotal_price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));

                        float processing_fee_value = Float.parseFloat(sellerData.getOmorni_processing_fee()) * main_amount / 100;
                        processing_fee.setText(String.valueOf(processing_fee_value) + " " + getResources().getString(R.string.sar));
                        float total_amount = main_amount + processing_fee_value;

                        float vat_amount = Float.parseFloat(sellerData.getVat_tax()) * total_amount / 100;
                        String vat_amount_str = String.valueOf(vat_amount) + " " + getResources().getString(R.string.sar);
                        vat_fee.setText(vat_amount_str);
                        total_amount = total_amount + vat_amount;
                        total_price.setText(String.valueOf(total_amount) + " " + getResources().getString(R.string.sar));
                    } else if (selected_package.equals("120")) {
                        float main_amount = quantity_value * Integer.parseInt(sellerData.getAllPackages().get(2).getNormal_charges());
                        price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));
                        subtotal_price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));

                        float processing_fee_value = Float.parseFloat(sellerData.getOmorni_processing_fee()) * main_amount / 100;
                        processing_fee.setText(String.valueOf(processing_fee_value) + " " + getResources().getString(R.string.sar));
                        float total_amount = main_amount + processing_fee_value;

                        float vat_amount = Float.parseFloat(sellerData.getVat_tax()) * total_amount / 100;
                        String vat_amount_str = String.valueOf(vat_amount) + " " + getResources().getString(R.string.sar);
                        vat_fee.setText(vat_amount_str);
                        total_amount = total_amount + vat_amount;
                        total_price.setText(String.valueOf(total_amount) + " " + getResources().getString(R.string.sar));
                    }
                }
            } else {
                // Posted jobs multiply the job's price text by the quantity, which stays at 1
                // because the quantity buttons are hidden on this path.
                float main_amount = quantity_value * Float.parseFloat(seller_detail_from_postedjob.getPrice());
                price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));
                subtotal_price.setText(String.valueOf(main_amount + " " + getResources().getString(R.string.sar)));

                // Both percentages come from intent extras here. A missing extra gives null, and
                // Float.parseFloat throws NullPointerException on it.
                float processing_fee_value = Float.parseFloat(getIntent().getStringExtra("processing_fee")) * main_amount / 100;
                processing_fee.setText(String.valueOf(processing_fee_value) + " " + getResources().getString(R.string.sar));
                float total_amount = main_amount + processing_fee_value;

                float vat_amount = Float.parseFloat(getIntent().getStringExtra("vat_tax")) * total_amount / 100;
                String vat_amount_str = String.valueOf(vat_amount) + " " + getResources().getString(R.string.sar);
                vat_fee.setText(vat_amount_str);
                total_amount = total_amount + vat_amount;
                total_price.setText(String.valueOf(total_amount) + " " + getResources().getString(R.string.sar));

            }
        }
    }

    /**
     * Opens a dialog listing reviews. The list source follows the same seller detail, seller list,
     * then order preference as the rest of the screen, falling back to an empty list.
     */
    private void showRatingDialog() {
        final Dialog dialog = new Dialog(context);
        // Tapping outside the dialog closes it; the dialog is shown before its list is looked up,
        // and it has no other close control here.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.rating_list);
        dialog.show();
        ListView listView = dialog.findViewById(R.id.listView);
        // Reviews come from the seller record the screen was given; a posted job carries none.
        RatingReviewsAdapter adapter = from_sellerdetail ? new RatingReviewsAdapter(RequestSummaryActivity.this, sellerDetailResponse.getAllreviews()) : new RatingReviewsAdapter(RequestSummaryActivity.this, sellerData != null ? sellerData.getAllreviews()
                : orderResponse != null ? orderResponse.getAllreviews() : new java.util.ArrayList<com.pelmetro.model.AllReviewsResponse>());
        // The adapter is attached after show(), and the list fills in as soon as it is set.
        listView.setAdapter(adapter);
    }
}
