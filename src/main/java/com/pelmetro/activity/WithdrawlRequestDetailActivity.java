/*
 * Shows the details of one withdrawal request to a seller and lets the seller send a query about
 * it. onCreate applies the seller theme and layout, then initialize binds the views and, when
 * online, posts the auth token, user id and the "transaction_id" intent extra to the detail
 * endpoint, whose response fills the views. Tapping click_here posts the same three fields to the
 * query endpoint, and a successful reply closes the screen. Both requests run through GetAsync,
 * whose getValueParse callback first dismisses the non-cancelable progress dialog and then reads
 * the JSON reply.
 */
package com.pelmetro.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelmetro.R;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.ConnectivityReceiver;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawlRequestDetailActivity extends BaseActivity {
    SavePref savePref;
    TextView transac_id, total_amount_text, company_margin_text, entitled_amount_text;
    TextView total_amount_value, company_margin_value, entitled_amount_value;
    TextView time, date, status, click_here;
    /**
     * parent is made visible only after a detail response with code "1", and click_here_layout is
     * shown only when that response has status "4".
     */
    LinearLayout parent, click_here_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with the seller
        // styling.
        setTheme(R.style.AppThemeSeller);
        setContentView(R.layout.activity_withdrawl_request_detail);
        initialize();
        setToolbar();
    }

    private void initialize() {
        savePref = new SavePref(this);
        transac_id = findViewById(R.id.transac_id);
        total_amount_text = findViewById(R.id.total_amount_text);
        company_margin_text = findViewById(R.id.company_margin_text);
        entitled_amount_text = findViewById(R.id.entitled_amount_text);
        total_amount_value = findViewById(R.id.total_amount_value);
        company_margin_value = findViewById(R.id.company_margin_value);
        entitled_amount_value = findViewById(R.id.entitled_amount_value);
        time = findViewById(R.id.time);
        date = findViewById(R.id.date);
        status = findViewById(R.id.status);
        click_here = findViewById(R.id.click_here);
        parent = findViewById(R.id.parent);
        click_here_layout = findViewById(R.id.click_here_layout);

        // The detail request is attempted once, at creation; when offline only a toast is shown
        // and nothing else in this class sends it again.
        if (ConnectivityReceiver.isConnected()) {
            getWithdrawlDetailApi();
        } else {
            Utils.showToast(this, getResources().getString(R.string.internet_error));
        }

        // The listener is attached whether or not the details loaded, so a query can still be
        // sent; connectivity is checked again on each tap.
        click_here.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityReceiver.isConnected()) {
                    sendQueryApi();
                } else {
                    Utils.showToast(WithdrawlRequestDetailActivity.this, getResources().getString(R.string.internet_error));
                }
            }
        });

    }

    private void setToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.title);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so that only the custom title TextView inside the toolbar
        // shows the screen name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        title.setText(getResources().getString(R.string.withdraw_request_detail));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow goes through onBackPressed so it closes the screen with the same slide
        // animation as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
        // The transition is overridden right after finish so the closing screen slides out to the
        // right.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    //get Withdrawl Detail
    private void getWithdrawlDetailApi(){
        // The dialog cannot be cancelled by the user, so it stays up until the callback dismisses
        // it.
        final ProgressDialog progressDialog = Utils.initializeProgress(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();



        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add(AllFangParameters.AUTH_TOKEN,savePref.getAUthToken());
        formBuilder.add(AllFangParameters.USER_ID,savePref.getUserId());
        // The withdrawal is identified by the "transaction_id" extra that the caller puts in the
        // starting intent.
        formBuilder.add(AllFangParameters.WITHDRAW_ID,getIntent().getStringExtra("transaction_id"));

        FormBody requestBody = formBuilder.build();

        new GetAsync(this, AllFangApis.GET_WITHDRAWL_DETAIL, requestBody) {
            @Override
            public void getValueParse(String value) {

                try{
                    // Any exception from dismissing is swallowed so parsing of the reply still
                    // goes ahead.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }catch (Exception e){}


                // A null or empty reply is treated as a network failure and reported with the
                // internet error string.
                if (value != null && !value.equalsIgnoreCase("")) {
                    try {
                        JSONObject mainObj = new JSONObject(value);
                        JSONObject statusObj = mainObj.getJSONObject("status");
                        // Code "1" means success; any other code shows the server's own message
                        // and leaves the details unfilled.
                        if(statusObj.getString("code").equalsIgnoreCase("1")){
                           parent.setVisibility(View.VISIBLE);
                           JSONObject bodyObj=mainObj.getJSONObject("body");
                           transac_id.setText(getResources().getString(R.string.transaction_id)+": #"+bodyObj.getString("id"));
                           // Time and date both come from the same "time" value parsed as a long;
                           // a non-numeric value throws, is caught below, and leaves fields set
                           // before it in place.
                           time.setText(Utils.convertTimeStampTime(Long.parseLong(bodyObj.getString("time"))));
                           date.setText(Utils.convertTimeStampDate(Long.parseLong(bodyObj.getString("time"))));

                           total_amount_value.setText(bodyObj.getString("amount")+" "+getResources().getString(R.string.sar));
                           // Only statuses "1" and "4" are mapped; any other value leaves the
                           // status text and click_here_layout as the layout defines them.
                           if(bodyObj.getString("status").equals("1")){
                               click_here_layout.setVisibility(View.GONE);
                               status.setText(getResources().getString(R.string.under_processing));

                           }else if(bodyObj.getString("status").equals("4")){
                               click_here_layout.setVisibility(View.VISIBLE);
                               status.setText(getResources().getString(R.string.transfer_completed));
                           }
                           // For pay_to "0" the margin and entitled rows are hidden; otherwise,
                           // with company_fee "10" and divide_money "5", the label becomes the
                           // margin string plus " (10%) " and the value becomes "-5" plus the sar
                           // string. No amount is computed here, since all come from the server.
                           if(bodyObj.getString("pay_to").equals("0")){
                               company_margin_text.setVisibility(View.GONE);
                               entitled_amount_text.setVisibility(View.GONE);
                               company_margin_value.setVisibility(View.GONE);
                               entitled_amount_value.setVisibility(View.GONE);
                           }else {
                               company_margin_text.setText(getResources().getString(R.string.company_margin) + " (" + bodyObj.getString("company_fee") + "%) ");
                               company_margin_value.setText("-" + bodyObj.getString("divide_money") + " " + getResources().getString(R.string.sar));
                               entitled_amount_value.setText(bodyObj.getString("seller_ammount") + " " + getResources().getString(R.string.sar));
                           }

                        }else{
                            Utils.showToast(WithdrawlRequestDetailActivity.this, statusObj.getString("message"));
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed; the dialog is already gone, so the screen
                        // keeps whatever was filled before the failure.
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    Utils.showToast(WithdrawlRequestDetailActivity.this, getResources().getString(R.string.internet_error));
                }
            }

            @Override
            public void retry() {

            }
        }.execute();
    }

    //send query Api
    private void sendQueryApi(){
        // The query request uses the same non-cancelable progress dialog as the detail request.
        final ProgressDialog progressDialog = Utils.initializeProgress(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.show();



        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add(AllFangParameters.AUTH_TOKEN,savePref.getAUthToken());
        formBuilder.add(AllFangParameters.USER_ID,savePref.getUserId());
        // The query carries the same three fields as the detail request, so it refers to the same
        // withdrawal.
        formBuilder.add(AllFangParameters.WITHDRAW_ID,getIntent().getStringExtra("transaction_id"));

        FormBody requestBody = formBuilder.build();

        new GetAsync(this, AllFangApis.SEND_QUERY, requestBody) {
            @Override
            public void getValueParse(String value) {

                try{
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }catch (Exception e){}


                if (value != null && !value.equalsIgnoreCase("")) {
                    try {
                        JSONObject mainObj = new JSONObject(value);
                        JSONObject statusObj = mainObj.getJSONObject("status");
                        // On success the server message is shown and the screen closes through
                        // finish directly, without the slide animation used by onBackPressed.
                        if(statusObj.getString("code").equalsIgnoreCase("1")){
                           Utils.showToast(WithdrawlRequestDetailActivity.this, statusObj.getString("message"));
                           finish();
                        }else{
                            // On failure the screen stays open so the user can tap again.
                            Utils.showToast(WithdrawlRequestDetailActivity.this, statusObj.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    Utils.showToast(WithdrawlRequestDetailActivity.this, getResources().getString(R.string.internet_error));
                }
            }

            @Override
            public void retry() {

            }
        }.execute();
    }


}
