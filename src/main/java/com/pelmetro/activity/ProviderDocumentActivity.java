package com.pelmetro.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.appunite.appunitevideoplayer.PlayerActivity;
import com.bumptech.glide.Glide;
import com.pelmetro.R;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the seller's profile photo, ID scan and video thumbnail from the GET_SELLER4_SCREEN
 * response; tapping the play icon opens that video in PlayerActivity.
 */
public class ProviderDocumentActivity extends AppCompatActivity implements View.OnClickListener {
    ProviderDocumentActivity context;
    ImageView back, provider_photo_img, scan_photo_img, provider_video_thum,video_play_icon;
    SavePref savePref;
    /**
     * Starts empty so that a play tap before the response arrives, or after a failed one, shows
     * the toast instead of opening the player.
     */
    String video_url="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_document);
        initUI();
        clickListener();
    }

    private void clickListener() {
        back.setOnClickListener(this);
        video_play_icon.setOnClickListener(this);
    }

    private void initUI() {
        context = this;
        savePref = new SavePref(context);
        back = findViewById(R.id.back);
        provider_photo_img = findViewById(R.id.provider_photo_img);
        scan_photo_img = findViewById(R.id.scan_photo_img);
        provider_video_thum = findViewById(R.id.provider_video_thum);
        video_play_icon = findViewById(R.id.video_play_icon);


        // Runs after every view is bound, because the callback loads images straight into these
        // fields.
        GetProviderDocumentApi();

    }

    private void GetProviderDocumentApi() {
        final ProgressDialog progressDialog;
        progressDialog = Utils.initializeProgress(context);
        progressDialog.show();
        FormBody formBody = new FormBody.Builder()
                .add(AllFangParameters.USER_ID, savePref.getUserId())
                .add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken())
                .build();
        GetAsync getAsync = new GetAsync(context, AllFangApis.GET_SELLER4_SCREEN, formBody) {

            @Override
            public void getValueParse(String result) {
                // Dismissed before any parsing, so the dialog also closes on an empty result or a
                // parse error.
                progressDialog.dismiss();
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        Log.e("get_providerdocument", result);
                        JSONObject jsonObject_main = new JSONObject(result);
                        JSONObject jsonObject_body = jsonObject_main.optJSONObject("body");
                        JSONObject jsonObject_status = jsonObject_main.getJSONObject("status");
                        // Each key read below must exist. A missing one throws, the catch swallows
                        // it, and any image not yet loaded keeps its layout default.
                        if (jsonObject_status.getString("code").equalsIgnoreCase("1")) {
                            // Set before the image loads, so a missing image key later still
                            // leaves a playable URL.
                            video_url = jsonObject_body.getString("video_profile");
                            //for provider photo url
                            Glide.with(context)
                                    .load(jsonObject_body.getString("user_image"))
                                    .dontAnimate()
                                    .placeholder(R.drawable.placeholder_new)
                                    .error(R.drawable.placeholder_new)
                                    .into(provider_photo_img);
                            Glide.with(context)
                                    .load(jsonObject_body.getString("thumb"))
                                    .dontAnimate()
                                    .placeholder(R.drawable.placeholder_new)
                                    .error(R.drawable.placeholder_new)
                                    .into(provider_video_thum);
                            // The ID scan uses its own placeholder drawable instead of the profile
                            // placeholder.
                            Glide.with(context)
                                    .load(jsonObject_body.getString("ID_scan"))
                                    .dontAnimate()
                                    .placeholder(R.drawable.crop_becom_seller)
                                    .error(R.drawable.crop_becom_seller)
                                    .into(scan_photo_img);
                        } else {
                            // Any status code other than "1" is passed to Utils.checkAuthToken
                            // together with the status auth_token and message.
                            Utils.checkAuthToken(context, jsonObject_status.getString("auth_token"), jsonObject_status.getString("message"), savePref);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void retry() {

            }

        };
        getAsync.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.video_play_icon:
                if (video_url.isEmpty()) {
                    Utils.showToast(context, "Video file is empty");
                } else {
                    startActivity(PlayerActivity.getVideoPlayerIntent(context, video_url, " ", 0));
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
