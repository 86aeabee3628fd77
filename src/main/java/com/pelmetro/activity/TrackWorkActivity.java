/*
 * Shows the buyer's tracking screen for one request while waiting for the provider to check in,
 * and lets the buyer accept or reject a check-in request. A request can arrive as launch extras in
 * onCreate or later as a local broadcast. Either way the same dialog is shown, and its answer goes
 * through AcceptCheckin to the server. The response decides whether the screen hands off to the
 * job-started screen or closes. The fields req_id, seller_id, from_push and alert are shared by
 * the lifecycle methods, the receiver and the network callbacks. onResume and onPause record in
 * SavePref whether this screen is visible and which request it shows.
 */
package com.pelmetro.activity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelmetro.R;
import com.pelmetro.model.PayPalResponse;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads its request identity from the launch intent and keeps the open check-in dialog in the
 * alert field so it can be replaced.
 */
public class TrackWorkActivity extends BaseActivity {
    private RelativeLayout work_not_start_layout;
    private TextView toolbar_title;
    private TextView job_started_time;
    private LinearLayout check_out;
    private Toolbar toolbar;
    SavePref savePref;
    AlertDialog alert = null;
    /**
     * req_id and seller_id are set in onCreate from the launch extras and are sent with every
     * check-in answer.
     */
    String req_id, seller_id, buyer_id;
    PayPalResponse payPalResponse;
    /**
     * True when launched from a notification. In that case closing the screen opens the order
     * summary in a fresh task instead of returning a result, and onCreate leaves the notifications
     * in place.
     */
    private boolean from_push = false;

    /**
     * Broadcasts with seller_checkin_request true get an accept/reject dialog. Any other broadcast
     * on this action gets a one-button message whose OK leaves the screen through performOkAction.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            if (intent.getBooleanExtra("seller_checkin_request", false)) {
                NotificationManager manager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Cancels every notification this app has posted, so the tray entry for this
                // request does not outlive the dialog that answers it.
                manager.cancelAll();
                // A check-in dialog still open is replaced by this one, so only one can be
                // answered.
                if (alert != null) {
                    alert.dismiss();
                }
                // Not cancelable, so the buyer must pick an answer: Accept sends "1" and Reject
                // sends "0" to AcceptCheckin.
                alert = new AlertDialog.Builder(TrackWorkActivity.this)
                        .setTitle(getResources().getString(R.string.checkin_request))
                        .setCancelable(false)
                        .setMessage(intent.getStringExtra("message"))
                        .setPositiveButton(getResources().getString(R.string.accept), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AcceptCheckin("1");
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.reject), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AcceptCheckin("0");
                            }
                        })
                        .show();
            } else {
                // Held only in a local variable and not in the alert field, so a later check-in
                // broadcast does not dismiss it.
                AlertDialog alert = new AlertDialog.Builder(
                        TrackWorkActivity.this)
                        .setTitle(R.string.app_name)
                        .setCancelable(false)
                        .setMessage(intent.getStringExtra("message"))
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                performOkAction();
                            }
                        })
                        .show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savePref=new SavePref(this);
        // The theme is set before setContentView, so the inflated views pick it up.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_track_work);
        setToolbar();
        initialize();
        // initialize has already read req_id from the "id" extra, so these reads replace it with
        // the "req_id" extra. If that extra is absent, req_id becomes null.
        req_id = getIntent().getStringExtra("req_id");
        seller_id = getIntent().getStringExtra("seller_id");
        from_push = getIntent().getBooleanExtra("from_push", false);
        // A launch from a push keeps the tray as it is. Any other launch clears all of the app's
        // notifications.
        if (!from_push) {
            NotificationManager manager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            manager.cancelAll();
        }

        // Launch path for a check-in request. It builds the same dialog as the receiver, taking
        // the text from this intent's "message" extra.
        if (getIntent().getBooleanExtra("is_show_checkin_dialog", false)) {
            alert = new AlertDialog.Builder(TrackWorkActivity.this)
                    .setTitle(getResources().getString(R.string.checkin_request))
                    .setCancelable(false)
                    .setMessage(getIntent().getStringExtra("message"))
                    .setPositiveButton(getResources().getString(R.string.accept), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AcceptCheckin("1");
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.reject), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AcceptCheckin("0");
                        }
                    })
                    .show();
        }

        // Registered until onDestroy rather than onPause, so check-in broadcasts still raise
        // dialogs while the activity exists in the background.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("com.omorni.android.omorni.Message_Handle_Brodcast_Reciever.CHECKIN_JOB"));
    }

    /**
     * The extras of a new intent are not read here, so req_id, seller_id and from_push keep the
     * values set in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.title);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because the toolbar's own TextView shows it. The home
        // button is enabled so onOptionsItemSelected receives android.R.id.home.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        toolbar_title.setText(R.string.track_provider);
    }

    private void initialize() {
        job_started_time = findViewById(R.id.job_started_time);
        check_out = findViewById(R.id.check_out);
        work_not_start_layout = findViewById(R.id.work_not_start_layout);
        // Both values are overwritten in onCreate right after this method returns.
        req_id = getIntent().getStringExtra("id");
        seller_id = getIntent().getStringExtra("seller_id");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this screen as visible for req_id. onPause undoes this with false and an empty id.
        savePref.setUserOnlineForTrackWork(true);
        savePref.setRequestId(req_id);
    }

    @Override
    protected void onPause() {
        super.onPause();
        savePref.setUserOnlineForTrackWork(false);
        savePref.setRequestId("");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Exit path shared by the info dialog. From a push there is no caller waiting for a result, so
     * it clears the task and opens the order summary for req_id. Otherwise it returns RESULT_OK
     * with from_track set to true.
     */
    private void performOkAction() {
        if (from_push) {
            Intent intent = new Intent(this, OrderSummeryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("req_id", req_id);
            intent.putExtra("from_my_order", true);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        } else {
            Intent intent = new Intent();
            intent.putExtra("from_track", true);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Delegates to onBackPressed, so the up arrow and the back key return the same
                // result.
                onBackPressed();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back always returns RESULT_OK with from_track, even when from_push is true; the
     * order-summary path is taken only from the dialogs.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("from_track", true);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * Posts the request, seller and buyer ids to the track endpoint. On status code "1" it either
     * moves to the job-started screen or reveals the not-started layout. Any other code shows the
     * server's message.
     */
    private void trackWorkApi() {
        final ProgressDialog progressDialog = Utils.initializeProgress(TrackWorkActivity.this);
        progressDialog.show();
        progressDialog.setCancelable(false);
        //Create the body with RequestBody
        FormBody.Builder builder = new FormBody.Builder();
        // The request and seller ids are read from payPalResponse, so that field must be set
        // before this method runs.
        builder.add(AllFangParameters.REQUEST_ID, payPalResponse.getRequest_id());
        builder.add(AllFangParameters.SELLER_ID, payPalResponse.getSeller_id());
        builder.add(AllFangParameters.BUYER_ID, savePref.getUserId());

        FormBody requestBody = builder.build();

        GetAsync asyncHttpPost = new GetAsync(this, AllFangApis.TRACK_WORK, requestBody) {


            @Override
            public void getValueParse(String result) {
                try {
                    // The dismiss is guarded and its exceptions are swallowed, so a dismiss
                    // failure cannot stop the response from being parsed.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {

                }
                // A null or empty response only dismisses the progress dialog; the screen stays as
                // it was.
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        JSONObject responceObject = new JSONObject(result);
                        JSONObject statusObject = responceObject.getJSONObject("status");
                        // Expects {"status":{"code":...,"message":...},"body":{...}}. getString
                        // turns a numeric 1 into "1", so both number and string codes match.
                        if (statusObject.getString("code").equalsIgnoreCase("1")) {
                            JSONObject bodyObject = responceObject.getJSONObject("body");
                            // Only a job_started of "1" leaves this screen. Any other value, such
                            // as "0", keeps the buyer here.
                            if (bodyObject.getString("job_started").equals("1")) {
                                Intent intent = new Intent(TrackWorkActivity.this, TrackJobStartedActivity.class);
                                // NEW_TASK together with CLEAR_TASK empties the back stack, so
                                // back from the next screen cannot return here.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra("req_id", bodyObject.getString("id"));
                                // The seller name is built as first_name + " " + last_name. A
                                // missing key throws a JSONException, which is caught below, so no
                                // navigation happens.
                                intent.putExtra("seller_name", bodyObject.getString("first_name") + " " + bodyObject.getString("last_name"));
                                intent.putExtra("seller_id", bodyObject.getString("seller_id"));
                                intent.putExtra("created_date", bodyObject.getString("created_date"));
                                intent.putExtra("checkin_time", bodyObject.getString("checkin_time"));
                                intent.putExtra("start_date", bodyObject.getString("start_date"));
                                intent.putExtra("is_scheduled", bodyObject.getString("is_scheduled"));
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            } else {
                                // The job has not started, so the buyer stays on this screen and
                                // sees the not-started layout.
                                work_not_start_layout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Utils.showToast(TrackWorkActivity.this, statusObject.getString("message"));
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
        asyncHttpPost.execute();
    }

    /**
     * is_accept is "1" to accept and "0" to reject. It is final so the response callback can tell
     * which answer was sent.
     */
    private void AcceptCheckin(final String is_accept) {
        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Clears the tray again because the answer is being sent now.
        manager.cancelAll();
        final ProgressDialog progressDialog = Utils.initializeProgress(TrackWorkActivity.this);
        progressDialog.show();
        progressDialog.setCancelable(false);
        //Create the body with RequestBody
        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.REQUEST_ID, req_id);
        builder.add(AllFangParameters.SELLER_ID, seller_id);
        builder.add(AllFangParameters.BUYER_ID, savePref.getUserId());
        // Check-in time in whole seconds: 12,345,678 ms / 1000 = 12,345.
        builder.add(AllFangParameters.CHECK_IN_TIME, String.valueOf(System.currentTimeMillis() / 1000L));
        builder.add(AllFangParameters.IS_ACCEPT, is_accept);
        // Logs the same value that goes into the form; it is computed again, so it can differ by a
        // second at a boundary.
        Log.e("checkin", "time " + String.valueOf(System.currentTimeMillis() / 1000L));
        FormBody requestBody = builder.build();

        // On success, an accept leads to the job-started screen with a fuller set of extras than
        // trackWorkApi sends, including the order, package, charges, request type and post title.
        // A reject closes the screen.
        GetAsync asyncHttpPost = new GetAsync(this, AllFangApis.ACCEPT_CHECKIN, requestBody) {


            @Override
            public void getValueParse(String result) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {

                }
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        JSONObject responceObject = new JSONObject(result);
                        JSONObject statusObject = responceObject.getJSONObject("status");
                        if (statusObject.getString("code").equalsIgnoreCase("1")) {
                            if (is_accept.equals("1")) {
                                JSONObject bodyObject = responceObject.getJSONObject("body");
                                // Inner try, so a missing body field aborts only the navigation.
                                // The buyer stays here, and the dialog was already closed by the
                                // button click.
                                try {
                                    Intent intent = new Intent(TrackWorkActivity.this, TrackJobStartedActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.putExtra("req_id", bodyObject.getString("id"));
                                    intent.putExtra("seller_name", bodyObject.getString("first_name") + " " + bodyObject.getString("last_name"));
                                    intent.putExtra("seller_id", bodyObject.getString("seller_id"));
                                    intent.putExtra("created_date", bodyObject.getString("created_date"));
                                    intent.putExtra("checkin_time", bodyObject.getString("checkin_time"));
                                    intent.putExtra("start_date", bodyObject.getString("start_date"));
                                    intent.putExtra("is_scheduled", bodyObject.getString("is_scheduled"));
                                    intent.putExtra("order_id", bodyObject.getString("order_id"));
                                    intent.putExtra("package_name", bodyObject.getString("package_name"));
                                    intent.putExtra("normal_charges", bodyObject.getString("normal_charges"));
                                    intent.putExtra("additional_charges", bodyObject.getString("additional_charges"));
                                    intent.putExtra("request_type", bodyObject.getString("request_type"));
                                    intent.putExtra("post_title", bodyObject.getString("post_title"));
                                    Log.e("checkin", "time " + bodyObject.getString("checkin_time"));
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Same two exits as performOkAction, chosen by from_push.
                                if (from_push) {
                                    Intent intent = new Intent(TrackWorkActivity.this, OrderSummeryActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.putExtra("req_id", req_id);
                                    intent.putExtra("from_my_order", true);
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("from_track", true);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                    overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                                }
                            }
                        } else {
                            // A code other than "1" only shows a toast. The dialog is already
                            // closed, so the buyer cannot answer again until a new check-in
                            // request arrives.
                            Utils.showToast(TrackWorkActivity.this, statusObject.getString("message"));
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
        asyncHttpPost.execute();
    }
}
