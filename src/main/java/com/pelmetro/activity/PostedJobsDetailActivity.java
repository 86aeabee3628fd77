/*
 * Loads one posted job and the sellers' quotes on it from POSTED_JOB_QUOTES, then shows the title
 * and lists the quotes through PostJobsDeatilsAdapter. The adapter also gets the job's work date
 * and time and the job_status extra. deleteJobQuote and addRequst are public and take a row
 * position. Both post to the backend and, only on a success code, change arrayList or
 * selected_seller_id and refresh the adapter. selected_seller_id is static: it is reset to "0" in
 * initUi and then set from the server reply, so readers see the most recently opened screen's
 * value.
 */
package com.pelmetro.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.R;
import com.pelmetro.adapter.PostJobsDeatilsAdapter;
import com.pelmetro.model.PostJobsDetailsResponse;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The quotes sellers gave on one of the buyer's posted jobs (extras job_id, job_status). The buyer
 * sends the request to one seller (who then is selected_seller_id) or deletes a quote.
 */
public class PostedJobsDetailActivity extends BaseActivity implements View.OnClickListener {

    /** The seller the request was sent to, "0" while none is chosen. */
    public static String selected_seller_id = "0";

    /**
     * Kept as the activity so the anonymous callbacks can pass it to Utils.
     */
    PostedJobsDetailActivity context;
    SavePref savePref;
    ImageView back;
    TextView job_title, error_layout;
    RecyclerView recycle;
    /**
     * Created only once the quotes reply is parsed. deleteJobQuote and addRequst refresh it, so
     * they rely on the list having loaded.
     */
    PostJobsDeatilsAdapter adapter;
    /**
     * The quotes in server order. Row positions passed to deleteJobQuote and addRequst index into
     * this list.
     */
    ArrayList<PostJobsDetailsResponse> arrayList = new ArrayList<>();
    String job_id, job_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posted_jobs_detail);
        initUi();
        clickListener();
        getQuotesApi();
    }

    private void initUi() {
        context = this;
        savePref = new SavePref(this);
        back = findViewById(R.id.back);
        job_title = findViewById(R.id.job_title);
        error_layout = findViewById(R.id.error_layout);
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        job_id = getIntent().getStringExtra("job_id");
        job_status = getIntent().getStringExtra("job_status");
        // Reset before the fetch so a choice made on an earlier screen does not carry over while
        // this one loads.
        selected_seller_id = "0";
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

    /**
     * Runs once from onCreate and fills the title, the chosen seller and the quotes list from one
     * reply.
     */
    private void getQuotesApi() {
        final ProgressDialog progressDialog = Utils.initializeProgress(context);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        FormBody formBody = new FormBody.Builder()
                .add(AllFangParameters.USER_ID, savePref.getUserId())
                .add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken())
                .add(AllFangParameters.JOB_ID, job_id)
                .build();
        new GetAsync(context, AllFangApis.POSTED_JOB_QUOTES, formBody) {
            @Override
            public void getValueParse(String result) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (result == null || result.isEmpty()) {
                    Utils.showToast(context, getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject status = object.getJSONObject("status");
                    // On a non-success code nothing is shown; the status's auth_token and message
                    // go to Utils.checkAuthToken.
                    if (!status.getString("code").equals("1")) {
                        Utils.checkAuthToken(context, status.getString("auth_token"), status.getString("message"), savePref);
                        return;
                    }
                    JSONObject body = object.getJSONObject("body");
                    JSONObject job = body.getJSONObject("job");
                    job_title.setText(job.getString("request_title"));
                    // The server's value replaces the "0" set in initUi, for example the id of a
                    // seller chosen in an earlier visit.
                    selected_seller_id = job.getString("selected_seller_id");
                    JSONArray quotes = body.getJSONArray("quotes");
                    for (int i = 0; i < quotes.length(); i++) {
                        JSONObject quote = quotes.getJSONObject(i);
                        PostJobsDetailsResponse response = new PostJobsDetailsResponse();
                        response.setJob_id(quote.getString("job_id"));
                        response.setSeller_id(quote.getString("seller_id"));
                        response.setSeller_name(quote.getString("seller_name"));
                        response.setSeller_image(quote.getString("seller_image"));
                        response.setCreated_date(quote.getString("created_date"));
                        response.setPrice(quote.getString("price"));
                        response.setTotal_rating_user(quote.getString("total_rating_user"));
                        response.setAvgrating(quote.getString("avgrating"));
                        arrayList.add(response);
                    }
                    // The error view shows when the job has no quotes.
                    error_layout.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
                    // The adapter is built only here, once the job's work date and time are known
                    // from the reply.
                    adapter = new PostJobsDeatilsAdapter(context, arrayList, job.getString("work_date"), job.getString("work_time"), job_status);
                    recycle.setAdapter(adapter);
                } catch (JSONException e) {
                    // A missing key or malformed JSON is only printed, and no adapter is set.
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {
            }
        }.execute();
    }

    /** Deletes the seller's quote on the job and takes its row off the list. */
    public void deleteJobQuote(String jobId, String sellerId, final int pos) {
        // Each call makes and shows its own dialog, which its callback dismisses.
        final ProgressDialog progressDialog = Utils.initializeProgress(context);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        FormBody formBody = new FormBody.Builder()
                .add(AllFangParameters.USER_ID, savePref.getUserId())
                .add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken())
                .add(AllFangParameters.JOB_ID, jobId)
                .add(AllFangParameters.SELLER_ID, sellerId)
                .build();
        new GetAsync(context, AllFangApis.DELETE_JOB_QUOTE, formBody) {
            @Override
            public void getValueParse(String result) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (result == null || result.isEmpty()) {
                    Utils.showToast(context, getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject status = object.getJSONObject("status");
                    if (!status.getString("code").equals("1")) {
                        Utils.checkAuthToken(context, status.getString("auth_token"), status.getString("message"), savePref);
                        return;
                    }
                    // The row is removed only after the server confirms. With three quotes and pos
                    // 1, two remain and the last one moves up to index 1.
                    arrayList.remove(pos);
                    adapter.notifyDataSetChanged();
                    // Rechecked so the error view appears once the last quote is deleted.
                    error_layout.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {
            }
        }.execute();
    }

    /** Sends the job's request to the seller of that row and marks him chosen. */
    public void addRequst(final int pos) {
        // The quote is read before the request, so the seller id and name come from the row at tap
        // time; the callback uses this captured object.
        final PostJobsDetailsResponse quote = arrayList.get(pos);
        final ProgressDialog progressDialog = Utils.initializeProgress(context);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        FormBody formBody = new FormBody.Builder()
                .add(AllFangParameters.USER_ID, savePref.getUserId())
                .add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken())
                .add(AllFangParameters.JOB_ID, job_id)
                .add(AllFangParameters.SELLER_ID, quote.getSeller_id())
                .build();
        new GetAsync(context, AllFangApis.SEND_JOB_REQUEST, formBody) {
            @Override
            public void getValueParse(String result) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (result == null || result.isEmpty()) {
                    Utils.showToast(context, getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject status = object.getJSONObject("status");
                    if (!status.getString("code").equals("1")) {
                        Utils.checkAuthToken(context, status.getString("auth_token"), status.getString("message"), savePref);
                        return;
                    }
                    // Set only after a success code. The whole list is then refreshed rather than
                    // one row.
                    selected_seller_id = quote.getSeller_id();
                    adapter.notifyDataSetChanged();
                    // The toast names the seller the request was sent to.
                    Utils.showToast(context, getString(R.string.request_sent) + " " + quote.getSeller_name());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {
            }
        }.execute();
    }
}
