/*
 * Shows what is still owed on one service request and starts the payment for it. On creation the
 * theme and layout are picked from the text direction and the stored user type, then the toolbar
 * and views are bound. If the device is online, the request id from the launching intent is posted
 * to the pending-payment endpoint. The response fills the views through setData. The tap on the
 * pay button reads the shown totals back from those views and passes them, with the fee fields
 * setData stored, to PaymentDetailActivity.
 */
package com.pelmetro.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelmetro.R;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.ConnectivityReceiver;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtraPaymentDetailActivity extends BaseActivity implements View.OnClickListener{

   private Context context;
    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * Bound in initialize and filled in setData; the amount views hold text of the form "<number>
     * <currency>", which onClick later splits at the first space.
     */
    private TextView languages,seller_name,sar_package_front,sar_package_back,sar_package_first,sar_package_second,service_date,number_users,description,vat_text,vat_fee,extra_time,subtotal,processing_text,processing_value,total_value,proced_payment;
    private AppCompatRatingBar rating;
    private CircleImageView seller_image;
    ProgressDialog progressDialog;
    private ScrollView scroll;
    SavePref savePref;
    private LinearLayout rating_layout;
    String request_id="";
    private String seller_id="";
    /**
     * Set from the response's "id" in setData, not from the intent, and forwarded as "req_id" to
     * the payment screen.
     */
    private String req_id="";
    /**
     * processing_fee holds the percentage and processing_fee_amount the pending fee amount; both
     * come from the response and are forwarded unchanged.
     */
    private String  processing_fee ="",processing_fee_amount="";
    /**
     * The VAT percentage, as opposed to vat_tax_amount below, which is the money value.
     */
    private String  vat_tax_value="";
    private String vat_tax_amount="";


    /**
     * Binding must finish before the network call, because setData writes into the views that
     * initialize finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        savePref=new SavePref(this);
        // Four layouts: RTL or LTR, each in a seller variant (user type "1") and a default
        // variant. The theme is set before setContentView so the inflated layout uses it.
        if (Utils.isConfigRtl(this)) {
            if (savePref.getUserType().equals("1")) {
                setTheme(R.style.AppThemeSeller);
                setContentView(R.layout.activity_extra_payment_detail_seller_rtl);
            } else {
                setTheme(R.style.AppTheme);
                setContentView(R.layout.activity_extra_payment_detail_rtl);
            }

        } else {
            if (savePref.getUserType().equals("1")) {
                setTheme(R.style.AppThemeSeller);

                setContentView(R.layout.activity_extra_payment_detail_seller);

            } else {
                setTheme(R.style.AppTheme);
                setContentView(R.layout.activity_extra_payment_detail);
            }
        }
        setToolbar();
        initialize();
        // When offline only a toast is shown and no request is sent, so the views keep their
        // layout defaults.
        if (ConnectivityReceiver.isConnected()) {
            getPendingPaymentDetailAPi();
        } else {
            Utils.showToast(context, getResources().getString(R.string.internet_error));
        }

    }
    /**
     * The action bar's own title is hidden and the custom title view inside the toolbar shows the
     * text; the up arrow is handled in onOptionsItemSelected.
     */
    private void setToolbar(){
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = toolbar.findViewById(R.id.title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        toolbar_title.setText(R.string.extra_payment_details);
    }
    /**
     * Only rating_layout and proced_payment get this activity as click listener; onClick acts only
     * on proced_payment.
     */
    private void initialize() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        scroll=findViewById(R.id.scroll);
        seller_name=findViewById(R.id.seller_name);
        number_users=findViewById(R.id.number_users);
        languages=findViewById(R.id.languages);
        description=findViewById(R.id.description);
        proced_payment=findViewById(R.id.proced_payment);
        sar_package_front=findViewById(R.id.sar_package_front);
        sar_package_back=findViewById(R.id.sar_package_back);
        sar_package_first=findViewById(R.id.sar_package_first);
        sar_package_second=findViewById(R.id.sar_package_second);
        service_date=findViewById(R.id.service_date);
        vat_text=findViewById(R.id.vat_text);
        vat_fee=findViewById(R.id.vat_fee);
        extra_time=findViewById(R.id.extra_time);
        subtotal=findViewById(R.id.subtotal);
        processing_text=findViewById(R.id.processing_text);
        processing_value=findViewById(R.id.processing_value);
        total_value=findViewById(R.id.total_value);
        rating = findViewById(R.id.rating);
        seller_image = findViewById(R.id.seller_image);
        rating_layout=findViewById(R.id.rating_layout);
        rating_layout.setOnClickListener(this);
        proced_payment.setOnClickListener(this);



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Ends the screen with a slide-out animation that mirrors the slide-in used when this screen
     * opens the payment screen.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.proced_payment:
                // The numeric part is cut from the shown text before the first space, e.g. "150.00
                // SAR" gives "150.00"; this relies on setData having written the value followed by
                // a space and the currency.
                String total=total_value.getText().toString().substring(0, total_value.getText().toString().indexOf(" "));
                String main_price=subtotal.getText().toString().substring(0, subtotal.getText().toString().indexOf(" "));
                Intent paymentDetailActivity = new Intent(context, PaymentDetailActivity.class);
                // The fee and tax values come from fields stored by setData, while the totals come
                // from the visible text, so this tap only has full data after a successful load.
                paymentDetailActivity.putExtra("req_id",req_id);
                paymentDetailActivity.putExtra("seller_id",seller_id);
                paymentDetailActivity.putExtra("processing_fees",processing_fee);
                paymentDetailActivity.putExtra("processing_fees_amount",processing_fee_amount);
                paymentDetailActivity.putExtra("vat_tax",vat_tax_value);
                paymentDetailActivity.putExtra("vat_amount",vat_tax_amount);
                paymentDetailActivity.putExtra("total_amount",total);
                paymentDetailActivity.putExtra("main_amount",main_price);
                // The quantity is fixed at "1", and "pending_payment" is "1" for this flow.
                paymentDetailActivity.putExtra("quantity_value","1");
                paymentDetailActivity.putExtra("pending_payment","1");
                startActivity(paymentDetailActivity);
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
        }
    }

    /**
     * A local dialog is used here, so the callback dismisses the dialog it captured rather than
     * the field created in initialize.
     */
    private void getPendingPaymentDetailAPi() {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();

        FormBody.Builder formBuilder = new FormBody.Builder();
        // Sends the request id the caller put in the intent together with the stored auth token as
        // form fields.
        formBuilder.add(AllFangParameters.REQUEST_ID, getIntent().getStringExtra("req_id"));
        formBuilder.add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken());

        final FormBody formBody = formBuilder.build();


        // GetAsync posts the form to the endpoint and hands the raw response text to
        // getValueParse.
        new GetAsync(ExtraPaymentDetailActivity.this, AllFangApis.PENDING_PAYMENT_DETAIL, formBody) {
            @Override
            public void getValueParse(String result) {
                try{
                    // The dialog is dismissed before any parsing, so it closes on empty and error
                    // responses too.
                    if ((progressDialog != null) && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }catch (Exception e){

                }

                Log.e("resultt","result "+result);
                // A null or empty response is ignored, so the scroll view stays in its layout
                // state.
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {

                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject statusObject=jsonObject.getJSONObject("status");
                        // Only status code "1" shows the content; any other code passes the
                        // status's auth_token and message to Utils.checkAuthToken along with the
                        // preferences.
                        if (statusObject.getString("code").equalsIgnoreCase("1")) {
                            scroll.setVisibility(View.VISIBLE);
                            JSONObject bodyObject=jsonObject.getJSONObject("body");
                            setData(bodyObject);



                        } else {
                            Utils.checkAuthToken(ExtraPaymentDetailActivity.this, statusObject.getString("auth_token"), statusObject.getString("message"), savePref);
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
        }.execute();
    }
    /**
     * Copies the response fields into the views and stores the ids and fee values that onClick
     * forwards. A JSONException stops the filling at the failing field, so the views after it keep
     * their earlier text.
     */
    private void setData(JSONObject bodyObject) {
        try{
            seller_id=bodyObject.getString("seller_id");
            req_id=bodyObject.getString("id");
            seller_name.setText(bodyObject.getString("first_name")+" "+bodyObject.getString("last_name"));
            number_users.setText("("+bodyObject.getString("total_rating_user")+")");
            description.setText(bodyObject.getString("description"));





            // "language" is a JSON array held in a string, so it is parsed a second time.
            // [{"language":"English"},{"language":"Arabic"}] gives "English,Arabic".
            JSONArray language_json=new JSONArray(bodyObject.getString("language"));
            String language="";
            if(language_json.length()>0){
                for (int j = 0; j < language_json.length(); j++) {

                    language =language+language_json.getJSONObject(j).getString("language")+",";
                }
                // Removes the trailing comma; this runs only when the array has items, and an
                // empty array leaves "".
                language=language.substring(0, language.length() - 1);

            }

            languages.setText(language);
            // An unscheduled request shows the "now" label; a scheduled one takes its date and
            // time from the launching intent's "start_date" and "start_time", not from the
            // response.
            if(bodyObject.getString("is_scheduled").equals("0")){
                service_date.setText(getResources().getString(R.string.service_date)+" "+getResources().getString(R.string.now));
            }
            else{
                service_date.setText(getResources().getString(R.string.service_date)+" "+getIntent().getStringExtra("start_date")+" - "+getIntent().getStringExtra("start_time"));

            }
            rating.setRating(Float.parseFloat(bodyObject.getString("avgrating")));
            // The error placeholder matches the theme chosen in onCreate for the same user type.
            if (savePref.getUserType().equals("1")) {
                Glide.with(context).load(bodyObject.getString("seller_image")).override(150, 150).centerCrop().error(R.drawable.user_placeholder_seller).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(seller_image);
            }else {
                Glide.with(context).load(bodyObject.getString("seller_image")).override(150, 150).centerCrop().error(R.drawable.user_placeholder).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(seller_image);
            }

            sar_package_front.setText(getResources().getString(R.string.sar)+" "+bodyObject.getString("normal_charges"));
            sar_package_back.setText(bodyObject.getString("package_name"));
            // The package name is compared case-insensitively with the localized names; when none
            // of the three matches, sar_package_first keeps its previous text.
            if(bodyObject.getString("package_name").toLowerCase().equals(getResources().getString(R.string.basic).toLowerCase())) {
                sar_package_first.setText(getResources().getString(R.string.basic_package_upto)+" "+bodyObject.getString("main_hours")+" "+getResources().getString(R.string.hour));
            }
            else if(bodyObject.getString("package_name").toLowerCase().equals(getResources().getString(R.string.standard).toLowerCase())) {
                sar_package_first.setText(getResources().getString(R.string.standard_package_upto)+" "+bodyObject.getString("main_hours")+" "+getResources().getString(R.string.hour));
            }
            else if(bodyObject.getString("package_name").toLowerCase().equals(getResources().getString(R.string.premium).toLowerCase())){
                sar_package_first.setText(getResources().getString(R.string.premium_package_upto)+" "+bodyObject.getString("main_hours")+" "+getResources().getString(R.string.hour));
            }
            sar_package_second.setText(getResources().getString(R.string.additional)+" "+bodyObject.getString("additional_charges")+" "+getResources().getString(R.string.sar)+" /  1 "+getResources().getString(R.string.hour));
            // These percentage and amount fields are also what onClick sends on, so they must be
            // set here before the pay button is used.
            processing_fee=bodyObject.getString("processing_fees");
            processing_fee_amount=bodyObject.getString("pending_processing_fee");
            vat_tax_value=bodyObject.getString("vat_tax");
            vat_tax_amount=bodyObject.getString("vat_tax_ammount");
            subtotal.setText(bodyObject.getString("pending_amount")+" "+getResources().getString(R.string.sar));
            total_value.setText(bodyObject.getString("pending_amount_total")+" "+getResources().getString(R.string.sar));
            processing_value.setText(bodyObject.getString("pending_processing_fee")+" "+getResources().getString(R.string.sar));
            vat_fee.setText(bodyObject.getString("vat_tax_ammount")+" "+getResources().getString(R.string.sar));
            processing_text.setText(getResources().getString(R.string.processing_fee)+" ("+bodyObject.getString("processing_fees")+"%)");
            vat_text.setText(getResources().getString(R.string.vat_amount)+" ("+bodyObject.getString("vat_tax")+"%)");
            // Checkout and checkin times are in seconds, and printDifferencee returns their
            // difference in seconds.
            long difference= printDifferencee(Long.parseLong(bodyObject.getString("checkout_time")),Long.parseLong(bodyObject.getString("checkin_time")));

            // Formatting the duration as a UTC date at that many milliseconds after the epoch
            // yields it as clock text, e.g. 9000 s gives "02:30:00".
            long differenceMillis = difference * 1000;
            TimeZone tz = TimeZone.getTimeZone("UTC");
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss"); // Date format
            sdf.setTimeZone(tz); // Set time zone

            String difformat="";
            String mainhourtime="";
            String res = sdf.format(new Date(differenceMillis));
            // The included hours are turned into the same HH:mm:ss shape so they can go through
            // the digit subtraction below.
            if(bodyObject.getString("main_hours").equals("1"))
            {
                mainhourtime="01:00:00";
            }
            else if(bodyObject.getString("main_hours").equals("2")){
                mainhourtime="02:00:00";

            }
            else if(bodyObject.getString("main_hours").equals("3")){
                mainhourtime="3:00:00";

            }
            // Subtract the included hours as HHMMSS numbers, then split the digits back into hours, minutes and seconds
            long tiime=Math.max(0,Long.parseLong(res.replace(":",""))-Long.parseLong(mainhourtime.replace(":","")));
            String mainvalue=""+tiime;
            String hours="00";
            String minutes="00";
            String second="00";
            // Leading zeros are lost in the subtraction, so the digit count decides where the
            // hour, minute and second digits start. A checkout within the included hours gives
            // "00:00:00".
            if(mainvalue.length()>5){
                // A worked case: "02:30:00" minus one included hour gives 23000 - 10000 = 13000.
                // That is five digits, so the branch below yields hours "01", minutes "30" and
                // seconds "00", shown as "01:30:00".
                hours=mainvalue.substring(0,2);
                minutes=mainvalue.substring(2,4);
                second=mainvalue.substring(4,mainvalue.length());
            }
            else if(mainvalue.length()==5){
                hours="0"+mainvalue.substring(0,1);
                minutes=mainvalue.substring(1,3);
                second=mainvalue.substring(3,mainvalue.length());
            }
            else if(mainvalue.length()==4){
                minutes=mainvalue.substring(0,2);
                second=mainvalue.substring(2,mainvalue.length());
            }
            else if(mainvalue.length()==3){
                minutes="0"+mainvalue.substring(0,1);
                second=mainvalue.substring(1,mainvalue.length());
            }
            else if(mainvalue.length()==2){
                second=mainvalue.substring(0,mainvalue.length());
            }
            else{
                second="0"+mainvalue;
            }
            difformat=hours+":"+minutes+":"+second;
            extra_time.setText(difformat);



        }
        catch (JSONException e) {
            e.printStackTrace();
        }




    }
    /**
     * Both arguments are epoch seconds and are scaled to milliseconds. The day, hour, minute and
     * second parts are split from the millisecond difference and summed back into seconds. For a
     * non-negative difference the result equals startDate - endDate.
     */
    public static long printDifferencee(long startDate, long endDate) {
        Date sDate = new Date(startDate * 1000);
        Date eDate = new Date(endDate * 1000);
        // Both values are whole seconds times 1000, so the difference is always a multiple of 1000
        // and the later divisions lose nothing.
        long difference = sDate.getTime() - eDate.getTime();
        //1 minute = 60 seconds
        // 1 hour = 60 x 60 = 3600
        // 1 day = 3600 x 24 = 86400

        System.out.println("startDate : " + eDate);
        System.out.println("endDate : "+ sDate);
        System.out.println("different : " + difference);
        long seconds = difference / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;

        // Only the part below one day feeds the hour, minute and second parts; whole days are
        // counted separately in days, so nothing is counted twice.
        long different=difference % 86400000;
        long hourDifference = different / (60 * 60 * 1000) % 24;
        long minutesDifference = different / (60 * 1000) % 60;
        long secondsDifference = different / 1000 % 60;

        System.out.printf(
                "%d days, %d hours, %d minutes, %d seconds%n",
                days,
                hourDifference,
                minutesDifference,
                secondsDifference);

        // Recombines the parts. 90061 s splits into 1 day, 1 hour, 1 minute and 1 second, and 1 +
        // 60 + 3600 + 86400 gives 90061 again.
        return secondsDifference+(minutesDifference*60)+(hourDifference*60*60)+(days*86400);
    }
}
