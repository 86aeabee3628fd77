/*
 * Shows one seller's profile. It reads the seller id and booking context from the launching
 * intent, posts the id to the seller-detail endpoint, parses the JSON reply into a
 * SellerDetailResponse, and fills a list header with the profile, rating, languages and three
 * package cards, while the list rows show reviews. The saved user type picks the themed layouts,
 * and the RTL setting picks mirrored header and dialog layouts. onCreate must run initialize,
 * setToolbar and the request in that order, because the response handler writes to the views and
 * fields those steps set up. Tapping a package card forwards the parsed response and the booking
 * extras to SelectedPackageActivity, the rating area opens a reviews dialog, and the thumbnail
 * plays the profile video.
 */
package com.pelmetro.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;

import com.appunite.appunitevideoplayer.PlayerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelmetro.R;
import com.pelmetro.adapter.RatingReviewsAdapter;
import com.pelmetro.model.AllPackageResponse;
import com.pelmetro.model.AllReviewsResponse;
import com.pelmetro.model.SellerDetailResponse;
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

public class SellerDetailActivity extends BaseActivity implements View.OnClickListener {

    AppCompatRatingBar rating;
    ImageView iv_cover;
    private Toolbar toolbar;
    /**
     * These are header text views found inside the inflated list header, not in the activity
     * layout; only toolbar_title comes from the toolbar.
     */
    private TextView toolbar_title, categeory_text, subcategeory_text, licencedata_text, sar_50_front, sar_50_back, sar_50_first, sar_50_second, sar_80_front, sar_80_back, sar_80_first, sar_80_second, sar_120_front, sar_120_back, sar_120_first, sar_120_second, seller_name, rating_title, number_users, languages, description;
    private ListView listView;
    private Context context;
    private CircleImageView seller_image;
    private ImageView favourite, video_thum;
    /**
     * Stays null until a response with status code "1" has been parsed. onClick, setData and
     * showRatingDialog all read it, so a tap that arrives before then passes null or dereferences
     * null.
     */
    private SellerDetailResponse sellerDetailResponse;
    private RatingReviewsAdapter adapter;
    /**
     * Read from the "seller_id" extra and sent as the only form field of the detail request.
     */
    private String seller_id = "";
    private LinearLayout parent_layout, rating_layout;

    /**
     * Both values come from the intent, not from the server. They are copied into
     * sellerDetailResponse so they travel on to SelectedPackageActivity with the package choice.
     */
    private String omorni_procesing_fee = "", vat_tax = "";
    /**
     * When true, the package intents carry only the flag. When false, they also forward the date
     * and time extras of this activity's intent.
     */
    private boolean service_now = false;
    SavePref savepref;
    /**
     * Starts as the "title" extra and is overwritten with subcategory_name once the detail
     * response parses. Package intents send whichever value is current.
     */
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SavePref is created before any layout is chosen, because the user type decides both the
        // theme and the content view.
        super.onCreate(savedInstanceState);
        savepref = new SavePref(SellerDetailActivity.this);
        // User type "1" selects AppThemeSeller and the _seller layouts; any other value uses
        // AppTheme. setTheme is called before setContentView so the inflated views take that
        // theme.
        if (savepref.getUserType().equals("1")) {
            setTheme(R.style.AppThemeSeller);
            setContentView(R.layout.activity_seller_detail_seller);
        } else {
            setTheme(R.style.AppTheme);
            setContentView(R.layout.activity_seller_detail);
        }
        initialize();
        setToolbar();
        // Runs last because the request reads seller_id and context from initialize, and its
        // handler writes to toolbar_title, which setToolbar assigns.
        SellerDetailAPi();
    }

    private void initialize() {
        context = SellerDetailActivity.this;
        // getStringExtra returns null when the extra is absent; seller_id then holds null, not the
        // "" default.
        seller_id = getIntent().getStringExtra("seller_id");

        omorni_procesing_fee = getIntent().getStringExtra("procesing_fee");
        vat_tax = getIntent().getStringExtra("vat_tax");
        title = getIntent().getStringExtra("title");
        service_now = getIntent().getBooleanExtra("service_now", false);

        savepref = new SavePref(context);
        listView = findViewById(R.id.listView);

        // The header layout depends on two switches, RTL configuration and user type "1", which
        // give four layouts. Every header view below is looked up inside whichever one is
        // inflated.
        ViewGroup view = null;
        LayoutInflater inflater = getLayoutInflater();
        if (Utils.isConfigRtl(SellerDetailActivity.this)) {
            if (savepref.getUserType().equals("1")) {
                // Passing listView as the parent with attachToRoot false lets the header take the
                // list's layout params without being attached twice.
                view = (ViewGroup) inflater.inflate(R.layout.seller_detail_header_seller_rtl, listView, false);
            } else {
                view = (ViewGroup) inflater.inflate(R.layout.seller_detail_header_rtl, listView, false);

            }
        } else {
            if (savepref.getUserType().equals("1")) {
                view = (ViewGroup) inflater.inflate(R.layout.seller_detail_header_seller, listView, false);

            } else {
                view = (ViewGroup) inflater.inflate(R.layout.seller_detail_header, listView, false);

            }

        }

        // Passing false for isSelectable keeps the header from acting as a clickable list row. The
        // header is added here, before setData sets the adapter.
        listView.addHeaderView(view, null, false);

        favourite = findViewById(R.id.favourite);
        parent_layout = findViewById(R.id.activity_seller_detail);

        // These lookups use view, the header, because these ids live in the inflated header and
        // not in the activity layout.
        seller_image = view.findViewById(R.id.seller_image);
        iv_cover = view.findViewById(R.id.iv_cover);
        seller_name = view.findViewById(R.id.seller_name);
        rating = view.findViewById(R.id.rating);
        number_users = view.findViewById(R.id.number_users);
        languages = view.findViewById(R.id.languages);
        description = view.findViewById(R.id.description);
        sar_50_first = view.findViewById(R.id.sar_50_first);
        sar_50_second = view.findViewById(R.id.sar_50_second);
        sar_50_front = view.findViewById(R.id.sar_50_front);
        sar_50_back = view.findViewById(R.id.sar_50_back);
        sar_80_front = view.findViewById(R.id.sar_80_front);
        sar_80_back = view.findViewById(R.id.sar_80_back);
        sar_80_first = view.findViewById(R.id.sar_80_first);
        sar_80_second = view.findViewById(R.id.sar_80_second);
        sar_120_front = view.findViewById(R.id.sar_120_front);
        sar_120_back = view.findViewById(R.id.sar_120_back);
        sar_120_first = view.findViewById(R.id.sar_120_first);
        sar_120_second = view.findViewById(R.id.sar_120_second);
        rating_title = view.findViewById(R.id.rating_title);
        categeory_text = view.findViewById(R.id.categeory_text);
        subcategeory_text = view.findViewById(R.id.subcategeory_text);
        licencedata_text = view.findViewById(R.id.licencedata_text);
        video_thum = view.findViewById(R.id.video_thum);
        rating_layout = view.findViewById(R.id.rating_layout);
        // The three package containers are kept only as locals; onClick tells them apart by view
        // id.
        RelativeLayout sar_50_layout = view.findViewById(R.id.sar_50_layout);
        RelativeLayout sar_80_layout = view.findViewById(R.id.sar_80_layout);
        RelativeLayout sar_120_layout = view.findViewById(R.id.sar_120_layout);
        sar_50_layout.setOnClickListener(this);
        sar_80_layout.setOnClickListener(this);
        sar_120_layout.setOnClickListener(this);
        rating_layout.setOnClickListener(this);
        video_thum.setOnClickListener(this);

        // Both branches pick the icon only from the "favourite" extra, "1" meaning fav. equals is
        // called on the extra directly, so the launching intent must supply it or initialize
        // throws.
        if (savepref.getUserType().equals("1")) {

            if (getIntent().getStringExtra("favourite").equals("1")) {
                favourite.setImageResource(R.drawable.fav);
            } else {
                favourite.setImageResource(R.drawable.unfavourite);
            }
        } else {
            if (getIntent().getStringExtra("favourite").equals("1")) {
                favourite.setImageResource(R.drawable.fav);
            } else {
                favourite.setImageResource(R.drawable.unfavourite);
            }
        }
    }

    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);

        // toolbar_title is a custom TextView inside the toolbar. It is filled with the seller's
        // full name once the response arrives.
        toolbar_title = toolbar.findViewById(R.id.title);


            setSupportActionBar(toolbar);
            // The built-in title is hidden so it does not overlap the custom title view, and the
            // up arrow is replaced with back_btn.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow arrives as android.R.id.home and is routed through
            // onBackPressed so it gets the same exit animation.
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition is called right after finish, so the slide-out animation
        // applies to this activity closing.
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public void onClick(View v) {
        // One listener serves the rating layout, the three package cards and the video thumbnail,
        // all registered in initialize.
        switch (v.getId()) {
            case R.id.rating_layout:
                showRatingDialog();
                break;
            case R.id.sar_50_layout:
                Intent packa_50 = new Intent(context, SelectedPackageActivity.class);
                // The whole parsed response, with fee, VAT and request coordinates, goes as one
                // extra; putExtra accepts it only as Serializable or Parcelable. The "package"
                // value "50" matches the first package card, which setData fills from allpackage
                // index 0.
                packa_50.putExtra("selected_package", sellerDetailResponse);
                packa_50.putExtra("package", "50");
                packa_50.putExtra("from_sellerdetail", true);
                packa_50.putExtra("title", title);
                // Both branches put the same service_now flag. Only a scheduled booking (false)
                // also copies date, time, start_time and end_time from this activity's intent.
                if (service_now)
                    packa_50.putExtra("service_now", service_now);
                else {
                    packa_50.putExtra("service_now", service_now);
                    packa_50.putExtra("date", getIntent().getStringExtra("date"));
                    packa_50.putExtra("time", getIntent().getStringExtra("time"));
                    packa_50.putExtra("start_time", getIntent().getStringExtra("start_time"));
                    packa_50.putExtra("end_time", getIntent().getStringExtra("end_time"));
                }
                startActivity(packa_50);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.sar_80_layout:
                Intent packa_80 = new Intent(context, SelectedPackageActivity.class);
                packa_80.putExtra("selected_package", sellerDetailResponse);
                // Same flow as the "50" card, but it sends "80" for the card filled from
                // allpackage index 1.
                packa_80.putExtra("package", "80");
                packa_80.putExtra("from_sellerdetail", true);
                packa_80.putExtra("title", title);

                if (service_now)
                    packa_80.putExtra("service_now", service_now);
                else {
                    packa_80.putExtra("service_now", service_now);
                    packa_80.putExtra("date", getIntent().getStringExtra("date"));
                    packa_80.putExtra("time", getIntent().getStringExtra("time"));
                    packa_80.putExtra("start_time", getIntent().getStringExtra("start_time"));
                    packa_80.putExtra("end_time", getIntent().getStringExtra("end_time"));
                }

                startActivity(packa_80);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.sar_120_layout:
                Intent packa_120 = new Intent(context, SelectedPackageActivity.class);
                packa_120.putExtra("selected_package", sellerDetailResponse);
                // Same flow again, sending "120" for the card filled from allpackage index 2.
                packa_120.putExtra("package", "120");
                packa_120.putExtra("from_sellerdetail", true);
                packa_120.putExtra("title", title);

                if (service_now)
                    packa_120.putExtra("service_now", service_now);
                else {
                    packa_120.putExtra("service_now", service_now);
                    packa_120.putExtra("date", getIntent().getStringExtra("date"));
                    packa_120.putExtra("time", getIntent().getStringExtra("time"));
                    packa_120.putExtra("start_time", getIntent().getStringExtra("start_time"));
                    packa_120.putExtra("end_time", getIntent().getStringExtra("end_time"));
                }

                startActivity(packa_120);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
            case R.id.video_thum:
                // An empty video_profile string shows a toast instead of starting the player. The
                // string comes from the response, so sellerDetailResponse must already be set.
                if (sellerDetailResponse.getVideo_profile().isEmpty()) {
                    Utils.showToast(context, "Video file is empty");
                } else {
                    // The player intent gets the video URL string, a single-space title and 0 as
                    // its last argument.
                    Intent Player = PlayerActivity.getVideoPlayerIntent(context, sellerDetailResponse.getVideo_profile(), " ", 0);
                    startActivity(Player);
                }
                break;
        }
    }

    private void SellerDetailAPi() {
        // The progress dialog is shown before the request starts and dismissed as the first step
        // of the response handler.
        final ProgressDialog progressDialog = Utils.initializeProgress(context);
        progressDialog.show();
        FormBody formBody = new FormBody.Builder()
                .add(AllFangParameters.SELLER_ID, seller_id)
                .build();
        // GetAsync sends formBody to AllFangApis.SELLER_DETAIL and passes the response text to
        // getValueParse. retry is left empty, so nothing is re-sent from here.
        new GetAsync(context, AllFangApis.SELLER_DETAIL, formBody) {

            @Override
            public void retry() {
            }

            @Override
            public void getValueParse(String result) {
                try {
                    // Any exception while dismissing the dialog is swallowed, so parsing still
                    // goes ahead.
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                }
                // A null or empty result is treated as a connection failure and shows
                // internet_error. Otherwise status.code must equal "1", ignoring case, for the
                // body to be parsed; any other code shows status.message.
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        Log.e("details_result", result);
                        JSONObject mainObject = new JSONObject(result);
                        JSONObject object = mainObject.getJSONObject("status");
                        if (object.getString("code").equalsIgnoreCase("1")) {
                            // The list is made visible only on success, so a failed request leaves
                            // it as the layout declares it.
                            listView.setVisibility(View.VISIBLE);
                            sellerDetailResponse = new  SellerDetailResponse();
                            ArrayList<AllReviewsResponse> reviewsList = new ArrayList<>();
                            ArrayList<AllPackageResponse> allpackage = new ArrayList<>();

                            JSONObject jsonObject = mainObject.getJSONObject("body");
                            // getString throws JSONException if a key is missing. Every key read
                            // below is therefore required, and one missing key stops parsing
                            // before setData runs.
                            title = jsonObject.getString("subcategory_name");

                            sellerDetailResponse.setId(jsonObject.getString("id"));
                            sellerDetailResponse.setFirst_name(jsonObject.getString("first_name"));
                            sellerDetailResponse.setLast_name(jsonObject.getString("last_name"));
                            sellerDetailResponse.setLocation(jsonObject.getString("location"));
                            sellerDetailResponse.setUser_image(jsonObject.getString("user_image"));
                            sellerDetailResponse.setCover_photo(jsonObject.getString("cover_photo"));
                            sellerDetailResponse.setEmail(jsonObject.getString("email"));
                            sellerDetailResponse.setMobile(jsonObject.getString("mobile"));

                            sellerDetailResponse.setJob_description(jsonObject.getString("job_description"));
                            sellerDetailResponse.setSeller_category(jsonObject.getString("category"));
                            sellerDetailResponse.setCategory_name(jsonObject.getString("category_name"));
                            sellerDetailResponse.setSubcategory_name(jsonObject.getString("subcategory_name"));
                            sellerDetailResponse.setLicensed(jsonObject.getString("licensed"));
                            sellerDetailResponse.setInsured(jsonObject.getString("insured"));
                            sellerDetailResponse.setCertified(jsonObject.getString("certified"));

                            //video profile
                            sellerDetailResponse.setThumb(jsonObject.getString("thumb"));
                            sellerDetailResponse.setVideo_profile(jsonObject.getString("video_profile"));

                            // Each language entry adds "language language_level," and the final
                            // comma is cut off. Example: two entries, English Fluent and Arabic
                            // Native, build "English Fluent,Arabic Native," and store "English
                            // Fluent,Arabic Native". An empty array stores "".
                            JSONArray language_json = jsonObject.getJSONArray("language");
                            String language_str = "";
                            if (language_json.length() > 0) {
                                for (int j = 0; j < language_json.length(); j++) {
                                    JSONObject language_json_object = language_json.getJSONObject(j);
                                    language_str = language_str + language_json_object.getString("language") + " " + language_json_object.getString("language_level") + ",";
                                }
                                sellerDetailResponse.setLanguage(language_str.substring(0, language_str.length() - 1));
                            } else {
                                sellerDetailResponse.setLanguage("");
                            }

                            sellerDetailResponse.setTotalrating_user(jsonObject.getString("total_rating_user"));
                            sellerDetailResponse.setAvgrating(jsonObject.getString("avgrating"));

                            // Fee, VAT and request coordinates come from the launching intent, not
                            // the server, so they reach the package screen together with the
                            // server data.
                            sellerDetailResponse.setOmorni_procesing_fee(omorni_procesing_fee);
                            sellerDetailResponse.setVat_tax(vat_tax);
                            sellerDetailResponse.setReq_lat(getIntent().getStringExtra("req_lat"));
                            sellerDetailResponse.setReq_lng(getIntent().getStringExtra("req_lng"));
                            // Reviews keep server order. An empty array leaves reviewsList empty,
                            // and the adapters then show no rows.
                            JSONArray allreviews = jsonObject.getJSONArray("allreviews");
                            if (allreviews.length() > 0) {
                                for (int i = 0; i < allreviews.length(); i++) {
                                    AllReviewsResponse response = new AllReviewsResponse();
                                    JSONObject object1 = allreviews.getJSONObject(i);
                                    response.setFirst_name(object1.getString("first_name"));
                                    response.setLast_name(object1.getString("last_name"));
                                    response.setRating(object1.getString("rating"));
                                    response.setComment(object1.getString("comment"));
                                    response.setUser_image(object1.getString("user_image"));
                                    response.setRating_date(object1.getString("review_date"));

                                    reviewsList.add(response);
                                }
                            }
                            sellerDetailResponse.setAllreviews(reviewsList);
                            // Packages keep server order. setData reads indexes 0, 1 and 2 as the
                            // basic, standard and premium cards, so fewer than three entries
                            // throws inside setData.
                            JSONArray allpackage_json = jsonObject.getJSONArray("allpackage");

                            if (allpackage_json.length() > 0) {
                                for (int i = 0; i < allpackage_json.length(); i++) {
                                    AllPackageResponse response = new AllPackageResponse();
                                    JSONObject object1 = allpackage_json.getJSONObject(i);
                                    response.setId(object1.getString("id"));
                                    response.setNormal_charges(object1.getString("normal_charges"));
                                    response.setAdditional_charges(object1.getString("additional_charges"));
                                    response.setStatus(object1.getString("status"));
                                    response.setPackage_name(object1.getString("package_name"));
                                    response.setPackage_description(object1.getString("package_description"));
                                    response.setMain_hours(object1.getString("main_hours"));
                                    response.setExtra_hours(object1.getString("extra_hours"));
                                    response.setPackage_status(object1.getString("package_status"));
                                    response.setDescription(object1.getString("description"));

                                    allpackage.add(response);
                                }
                            }
                            // The custom toolbar title shows the full name joined by one space.
                            toolbar_title.setText(sellerDetailResponse.getFirst_name() + " " + sellerDetailResponse.getLast_name());
                            sellerDetailResponse.setAllpackage(allpackage);
                            setData(sellerDetailResponse);
                        } else {
                            Utils.showToast(context, object.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Utils.showToast(context, getResources().getString(R.string.internet_error));
                }
            }
        }.execute();
    }

    private void setData(SellerDetailResponse sellerDetailResponse) {
        // The reviews list becomes the list's data. The header added in initialize stays above
        // these rows.
        adapter = new RatingReviewsAdapter(this, sellerDetailResponse.getAllreviews());
        listView.setAdapter(adapter);

        // DiskCacheStrategy.NONE skips Glide's disk cache, so each opening downloads the cover
        // again; override(200, 200) sets the decoded size. The placeholder shows until the image
        // loads.
        Glide.with(context).
                load(sellerDetailResponse.getCover_photo())
                .placeholder(R.drawable.loading_image2)
                .override(200, 200)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_cover);

        // Both user-type branches load the profile image the same way, at 150 by 150, with the
        // same placeholder.
        if (savepref.getUserType().equals("1")) {
            Glide.with(context).
                    load(sellerDetailResponse.getUser_image())
                    .placeholder(R.drawable.user_placeholder)
                    .override(150, 150)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(seller_image);
        } else {
            Glide.with(context).
                    load(sellerDetailResponse.getUser_image())
                    .placeholder(R.drawable.user_placeholder)
                    .override(150, 150)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(seller_image);
        }

        seller_name.setText(sellerDetailResponse.getFirst_name() + " " + sellerDetailResponse.getLast_name());
        // Float.parseFloat needs avgrating to be a numeric string. Example: "4.5" shows four and a
        // half stars, while a non-number throws NumberFormatException, which the caller's catch
        // handles.
        rating.setRating(Float.parseFloat(sellerDetailResponse.getAvgrating()));
        // The rating count is wrapped in brackets. Example: "12" shows "(12)".
        number_users.setText("(" + sellerDetailResponse.getTotalrating_user() + ")");
        languages.setText(sellerDetailResponse.getLanguage());
        description.setText(sellerDetailResponse.getJob_description());
        categeory_text.setText("Category : " + sellerDetailResponse.getCategory_name());
        subcategeory_text.setText("SubCategory : " + sellerDetailResponse.getSubcategory_name());
        // The licensed, insured and certified values are joined with commas and no spaces, in that
        // order.
        licencedata_text.setText(sellerDetailResponse.getLicensed() + "," + sellerDetailResponse.getInsured() + "," + sellerDetailResponse.getCertified());


        // Unlike the cover and profile images, the thumbnail uses Glide's default caching and
        // shows placeholder_new both while loading and on error.
        Glide.with(context).
                load(sellerDetailResponse.getThumb())
                .dontAnimate()
                .placeholder(R.drawable.placeholder_new)
                .error(R.drawable.placeholder_new)
                .into(video_thum);

        // In RTL the amount comes before the sar string, and in LTR after it. Example:
        // normal_charges "50" gives "50 " plus sar in RTL, and sar plus " 50" in LTR.
        if (Utils.isConfigRtl(SellerDetailActivity.this)) {
            sar_50_front.setText(sellerDetailResponse.getAllpackage().get(0).getNormal_charges() + " " + getResources().getString(R.string.sar));
        } else {
            sar_50_front.setText(getResources().getString(R.string.sar) + " " + sellerDetailResponse.getAllpackage().get(0).getNormal_charges());
        }
        sar_50_back.setText(getResources().getString(R.string.basic));
        // The first line shows the included hours and the second line the extra price per block of
        // extra hours. Example: additional_charges "20" and extra_hours "1" read additional, 20,
        // sar, "/", 1, hour.
        sar_50_first.setText(getResources().getString(R.string.basic_package_upto) + " " + sellerDetailResponse.getAllpackage().get(0).getMain_hours() + " " + getResources().getString(R.string.hour));
        sar_50_second.setText(getResources().getString(R.string.additional) + " " + sellerDetailResponse.getAllpackage().get(0).getAdditional_charges() + " " + getResources().getString(R.string.sar) + " / " + sellerDetailResponse.getAllpackage().get(0).getExtra_hours() + " " + getResources().getString(R.string.hour));


        // Same layout as the basic card, using allpackage index 1 and the standard strings.
        if (Utils.isConfigRtl(SellerDetailActivity.this)) {
            sar_80_front.setText(sellerDetailResponse.getAllpackage().get(1).getNormal_charges() + " " + getResources().getString(R.string.sar));
        } else {
            sar_80_front.setText(getResources().getString(R.string.sar) + " " + sellerDetailResponse.getAllpackage().get(1).getNormal_charges());
        }
        sar_80_back.setText(getResources().getString(R.string.standard));
        sar_80_first.setText(getResources().getString(R.string.standard_package_upto) + " " + sellerDetailResponse.getAllpackage().get(1).getMain_hours() + " " + getResources().getString(R.string.hour));
        sar_80_second.setText(getResources().getString(R.string.additional) + " " + sellerDetailResponse.getAllpackage().get(1).getAdditional_charges() + " " + getResources().getString(R.string.sar) + " / " + sellerDetailResponse.getAllpackage().get(1).getExtra_hours() + " " + getResources().getString(R.string.hour));


        // Same layout again, using allpackage index 2 and the premium strings.
        if (Utils.isConfigRtl(SellerDetailActivity.this)) {
            sar_120_front.setText(sellerDetailResponse.getAllpackage().get(2).getNormal_charges() + " " + getResources().getString(R.string.sar));
        } else {
            sar_120_front.setText(getResources().getString(R.string.sar) + " " + sellerDetailResponse.getAllpackage().get(2).getNormal_charges());
        }
        sar_120_back.setText(getResources().getString(R.string.premium));
        sar_120_first.setText(getResources().getString(R.string.premium_package_upto) + " " + sellerDetailResponse.getAllpackage().get(2).getMain_hours() + " " + getResources().getString(R.string.hour));
        sar_120_second.setText(getResources().getString(R.string.additional) + " " + sellerDetailResponse.getAllpackage().get(2).getAdditional_charges() + " " + getResources().getString(R.string.sar) + " / " + sellerDetailResponse.getAllpackage().get(2).getExtra_hours() + " " + getResources().getString(R.string.hour));
    }

    private void showRatingDialog() {
        // Each tap builds a new dialog, and a touch outside it closes the dialog.
        final Dialog ratingDialog = new Dialog(context, R.style.Theme_Dialog);
        ratingDialog.setCanceledOnTouchOutside(true);

        if (Utils.isConfigRtl(SellerDetailActivity.this)) {
            ratingDialog.setContentView(R.layout.rating_list_rtl);
        } else {
            ratingDialog.setContentView(R.layout.rating_list);
        }
        // findViewById on a Dialog searches the content view set above. This listView is a local
        // that shadows the activity's list field.
        ratingDialog.show();
        ListView listView = ratingDialog.findViewById(R.id.listView);
        // A separate adapter is built over the same allreviews list used by the main list, so the
        // dialog shows the same reviews in the same order.
        RatingReviewsAdapter adapter = new RatingReviewsAdapter(this, sellerDetailResponse.getAllreviews());
        listView.setAdapter(adapter);

    }
}
