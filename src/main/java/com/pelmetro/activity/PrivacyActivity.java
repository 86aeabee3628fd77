/*
 * Loads a legal page from the backend and shows its text under the title passed in the "title"
 * extra. onCreate binds the views, wires the back button, then calls getPage. getPage posts the
 * "id" extra as the page type to the legal-page endpoint through GetAsync, while a progress dialog
 * blocks the screen. The callback closes the dialog, then does one of two things. On success it
 * puts the body's content into privacy_text; when the status code is not "1", it hands the
 * status's auth token and message to Utils.checkAuthToken.
 */
package com.pelmetro.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetro.R;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import org.json.JSONObject;

import okhttp3.FormBody;

/**
 * Shows the legal page given by the "id" extra under the "title" extra; the page's text comes
 * from the backend.
 */
public class PrivacyActivity extends BaseActivity implements View.OnClickListener {

    PrivacyActivity context;
    SavePref savePref;
    ImageView back;
    TextView title, privacy_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        initUi();
        clickListener();
        getPage();
    }

    private void initUi() {
        context = this;
        savePref = new SavePref(this);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        privacy_text = findViewById(R.id.privacy_text);
        // A missing "title" extra gives null, which TextView.setText shows as an empty title.
        title.setText(getIntent().getStringExtra("title"));
    }

    private void clickListener() {
        back.setOnClickListener(this);
    }

    private void getPage() {
        final ProgressDialog progressDialog = Utils.initializeProgress(context);
        progressDialog.show();
        FormBody formBody = new FormBody.Builder()
                .add(AllFangParameters.TYPE, getIntent().getStringExtra("id"))
                .build();
        new GetAsync(context, AllFangApis.LEGAL_PAGE, formBody) {
            @Override
            public void getValueParse(String result) {
                // The dialog is dismissed before any result check, so it closes on every outcome,
                // including the empty-reply and parse-failure paths.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null or empty reply is reported as an internet error, and the page text stays
                // empty.
                if (result == null || result.equals("")) {
                    Utils.showToast(context, getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject status = jsonObject.getJSONObject("status");
                    // Only status code "1" counts as success; the content is set as plain text.
                    if (status.getString("code").equals("1")) {
                        privacy_text.setText(jsonObject.getJSONObject("body").getString("content"));
                    } else {
                        Utils.checkAuthToken(context, status.getString("auth_token"), status.getString("message"), savePref);
                    }
                } catch (Exception e) {
                    // A reply missing status, code or body.content lands here and is only logged,
                    // so the text area stays blank.
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {

            }
        }.execute();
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
