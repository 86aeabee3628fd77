/*
 * Runs the third step of the seller form, where the seller gives a job description and a service
 * location, and is used both for a new seller and for updating services depending on
 * SellerFirstFormFragment.is_update_service. When the view is built, it stores the GPS position in
 * SavePref and reverse-geocodes it on a background thread to fill the current_* fields. Once the
 * activity exists, it loads the saved step data from the server. The switch chooses between
 * sending the current place (checked) and a place picked in SelectLocationActivity (unchecked).
 * Save checks the description against the server's minimum length, posts the chosen coordinates,
 * and on success opens the fourth step.
 */
package com.pelmetro.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelmetro.R;
import com.pelmetro.activity.MainActivity;
import com.pelmetro.activity.SelectLocationActivity;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.GPSTracker;
import com.pelmetro.utils.ParameterClass;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class SellerThirdFromFragment extends Fragment implements View.OnClickListener {

    private View view;
    ImageView header_image;
    private EditText basic_description;
    private TextView save;
    /**
     * Kept as text because it is both parsed with Integer.parseInt and shown inside the
     * minimum-length message.
     */
    private String length = "0";
    GPSTracker gpsTracker;
    private SavePref savePref;
    /**
     * Tracks the switch: true means save sends the current_* location and a tap on the location
     * field does not open the picker.
     */
    boolean togleFlag = true;
    ToggleButton switch_duty;
    TextView service_location_txt;

    boolean is_fragment_start = true;


    /**
     * The service_* fields hold the location loaded from the server or picked on the map; they
     * start empty, which means nothing is saved yet.
     */
    private String service_location="",service_location_local="";
    private String service_lat="",service_long="";
    /**
     * Filled only when reverse geocoding returns an address, on the UI thread, so they stay empty
     * until then.
     */
    private String current_location="",current_lat="",current_long="";

    public SellerThirdFromFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view =  inflater.inflate(R.layout.fragment_seller_third_from, container, false);

        // Created before initialize(), which reads the user type from it.
        savePref = new SavePref(getActivity());

        initialize();

        gpsTracker=new GPSTracker(getActivity());
        // Stores the fix as strings in preferences, because getCurrentPlaceName reads the
        // coordinates back from there rather than from the tracker.
        if (gpsTracker.canGetLocation()){

            savePref.setLat(String.valueOf(gpsTracker.getLatitude()));
            savePref.setLong(String.valueOf(gpsTracker.getLongitude()));

        } else {
            gpsTracker.showSettingsAlert();
        }

        // Returns at once; the address arrives later from a worker thread.
        getCurrentPlaceName();

        if (Utils.isConfigRtl(getActivity())) {
            header_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.steps3_rtl));
        }
        else {
            header_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.steps3));
        }

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loaded here rather than in onCreate because the response handler writes into views that
        // exist only after onCreateView.
        getSeller3Data();
    }

    private void getSeller3Data() {
        // Not cancellable, so the screen stays blocked until the response handler dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));

        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken());
        builder.add(ParameterClass.USER_ID, savePref.getUserId());
        final FormBody requestbody = builder.build();


        GetAsync getAsync = new GetAsync(getActivity(), AllFangApis.GET_SELLER3_SCREEN, requestbody) {
            @Override
            public void getValueParse(String result) {
                try {
                    // Dismissed before parsing, so the dialog also closes when the JSON turns out
                    // to be malformed.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                catch(Exception e){}
                Log.e("result_third",result);


                // On a null or empty response nothing is changed, and the fields keep their empty
                // defaults and the "0" minimum.
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        JSONObject ob=new JSONObject(result);
                        JSONObject common=ob.getJSONObject("status");

                        // Status code "1" means success; any other code passes the returned token
                        // and message to Utils.checkAuthToken.
                        if(common.getString("code").equalsIgnoreCase("1"))
                        {
                            JSONObject body=ob.getJSONObject("body");
                            basic_description.setText(body.getString("job_description"));
                            service_location=body.getString("service_location");
                            service_lat=body.getString("service_lat");
                            service_long=body.getString("service_lng");
                            // Minimum description length in characters, parsed by the save check
                            // in onClick. Until this load succeeds it is "0", so no minimum applies.
                            length=body.getString("service_desciption_text");


                            // The same server number sets both the width and the maximum width in
                            // ems, so a value of "100" makes the box 100 ems wide. A non-numeric
                            // value throws here and is caught below, after length has already been
                            // assigned.
                            basic_description.setEms(Integer.parseInt(body.getString("service_desciption_text")));
                            basic_description.setMaxEms(Integer.parseInt(body.getString("service_desciption_text")));


                            service_location_txt.setText(service_location);

                            // Checking the switch fires the listener below, which clears the text
                            // set above. If there is no saved latitude, the current location is
                            // the default. Otherwise the two latitudes are compared on their first
                            // seven characters: "25.2048493" and "25.2048112" both give "25.2048",
                            // so the switch is checked. A current latitude not yet found, or
                            // shorter than that, does not match, so the saved place is shown.
                            if (service_lat.equals("")){
                                switch_duty.setChecked(true);
                            }else{
                                if (current_lat.regionMatches(0, service_lat, 0, 7)){
                                    switch_duty.setChecked(true);
                                }
                                else{
                                    switch_duty.setChecked(false);
                                }
                            }


                        }

                        else
                        {
                            Utils.checkAuthToken(getActivity(), common.getString("auth_token"), common.getString("message"), savePref);

                        }

                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void retry() {
            }
        };
        // Runs asynchronously, so the fields are only filled when getValueParse is called later.
        getAsync.execute();

    }

    private void initialize() {
        save = view.findViewById(R.id.save);

        header_image = view.findViewById(R.id.header_image);

        basic_description = view.findViewById(R.id.basic_description);
        service_location_txt = view.findViewById(R.id.service_location);

        switch_duty =view.findViewById(R.id.switch_duty);
        // Returning false lets the EditText still handle the touch itself for focus, cursor and
        // scrolling.
        basic_description.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // let the description scroll inside the scrolling parent until the finger is lifted
                if(v.getId()==R.id.basic_description){
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking the action keeps the ACTION_UP check working when pointer index bits
                    // are set.
                    switch (event.getAction()&MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        if(savePref.getUserType().equals("1"))
        {
            switch_duty.setBackground(getResources().getDrawable(R.drawable.switch_bg_buyer));

        }else {
            switch_duty.setBackground(getResources().getDrawable(R.drawable.switch_bg_buyer));
        }
        switch_duty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means the current location is used: the field turns light grey, its text
                // is cleared and a tap on it no longer opens the picker.
                if (isChecked){


                    service_location_txt.setBackground(getResources().getDrawable(R.drawable.search_bg_light_gray_radius));
                    service_location_txt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.marker_light_gray,0);
                    togleFlag =true;
                    service_location_txt.setText("");

                } else {

                    // With no saved service location, the current place is copied in as the
                    // starting point. After geocoding has finished, unchecking therefore shows the
                    // current address, opens the picker there and sends it on save.
                    if (service_lat.equals("")){
                        service_lat=current_lat;
                        service_long=current_long;
                        service_location=current_location;
                    }

                    service_location_txt.setBackground(getResources().getDrawable(R.drawable.search_bg_gray_radius));
                    service_location_txt.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.marker,0);
                    togleFlag = false;
                    service_location_txt.setText(service_location);

                }
            }
        });


        save.setOnClickListener(this);
        service_location_txt.setOnClickListener(this);

        if(savePref.getUserType().equals("1"))
        {
            save.setBackground(getResources().getDrawable(R.drawable.round_black));
        }else{
            save.setBackground(getResources().getDrawable(R.drawable.round_black));
        }

        // MainActivity.filter is a shared toolbar view; this screen reassigns it to act as a back
        // button.
        MainActivity.filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplied on every resume because other screens change the same shared toolbar views.
        MainActivity.filter.setVisibility(View.VISIBLE);
        MainActivity.filter.setText("");

        if(SellerFirstFormFragment.is_update_service){
            MainActivity.toolbar_title.setText(getResources().getString(R.string.update_services));
        }else{
            MainActivity.toolbar_title.setText(getResources().getString(R.string.become_seller));
        }
        MainActivity.filter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back_btn,0,0,0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // An empty description is reported first. Otherwise, with a minimum of "50" and 30
                // typed characters, the snackbar shows the minimum message with "50" and upload is
                // skipped.
                if (basic_description.getText().toString().length() == 0) {
                    Utils.showSnackBar(v, getResources().getString(R.string.description_error), getActivity());
                }
                else if (basic_description.getText().toString().length() < Integer.parseInt(length)){
                    Utils.showSnackBar(v,getResources().getString(R.string.minimum_description)+" "+length+" "+getResources().getString(R.string.characters),getActivity());

                } else {
                    uploadData();
                }
                break;

            case R.id.service_location:
                // A fresh tracker on each tap refreshes the stored coordinates. With the switch
                // checked, the tap does only that and opens no picker.
                gpsTracker=new GPSTracker(getActivity());
                if (gpsTracker.canGetLocation()) {

                    savePref.setLat(String.valueOf(gpsTracker.getLatitude()));
                    savePref.setLong(String.valueOf(gpsTracker.getLongitude()));

                    if (!togleFlag) {
                        Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
                        intent.putExtra("selected_lat", service_lat);
                        intent.putExtra("selected_long", service_long);
                        intent.putExtra("selected_place", service_location);
                        // The current choice is passed in so the picker opens on it; 105 is the
                        // request code matched in onActivityResult.
                        startActivityForResult(intent, 105);

                    }
                } else {
                    gpsTracker.showSettingsAlert();
                }
                break;
        }
    }

    private void uploadData(){
        String becomeseller3String="";
        // The same form posts to the update endpoint when the flow was started to update existing
        // services.
        if(SellerFirstFormFragment.is_update_service){
            becomeseller3String=AllFangApis.Become_Seller3_UPDATE;
        }
        else{
            becomeseller3String=AllFangApis.Become_Seller3;
        }


        final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));

        FormBody.Builder builder = new FormBody.Builder();
        builder.add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken());
        builder.add(ParameterClass.USER_ID, savePref.getUserId());




        // The switch state picks the source. If the switch is checked but geocoding has not
        // returned, the three current_* values are sent as empty strings.
        if (togleFlag) {
            builder.add(ParameterClass.SERVICE_LAT, current_lat);
            builder.add(ParameterClass.SERVICE_LONG, current_long);
            builder.add(ParameterClass.SERVICE_LOCATION, current_location);
            Log.e("service", "lat " + current_lat + " " + current_long + " " + current_location);

        }else{
            builder.add(ParameterClass.SERVICE_LAT, service_lat);
            builder.add(ParameterClass.SERVICE_LONG, service_long);
            builder.add(ParameterClass.SERVICE_LOCATION, service_location);
            Log.e("service", "lat " + service_lat + " " + service_long + " " + service_location);
        }


        builder.add(ParameterClass.job_description,basic_description.getText().toString());

        final FormBody requestbody = builder.build();

        GetAsync getAsync = new GetAsync(getActivity(), becomeseller3String, requestbody) {
            @Override
            public void getValueParse(String result) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                catch(Exception e){}



                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        JSONObject ob=new JSONObject(result);
                        JSONObject common=ob.getJSONObject("status");
                        if(common.getString("code").equalsIgnoreCase("1"))
                        {

                            // On success the container moves to step four, and the back stack
                            // entry lets back return to this form.
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.container, new SellerFourthFormFragment() );
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }

                        else
                        {
                            Utils.checkAuthToken(getActivity(), common.getString("auth_token"), common.getString("message"), savePref);

                        }


                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                    catch (Exception e) {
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




    /**
     * Perform reverse geocoding in order to get the current address.
     */


    private void getCurrentPlaceName() {


        // Built on the calling thread with the default locale, so address lines come in the device
        // language.
        final Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        // Kept here, as getActivity() is null once the screen is left before the lookup returns.
        final Activity activity = getActivity();

        // getFromLocation blocks on lookup, so it runs on a worker thread and hands its result
        // back through runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                List<Address> addresses = null;
                try {

                    // Asks for at most one address for the stored coordinates; an IOException
                    // leaves the list null, so nothing is set.
                    addresses = geocoder.getFromLocation(
                            Double.parseDouble(savePref.getLat()),
                            Double.parseDouble(savePref.getLong()),
                            1);

                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
                // Copied into a final local so the UI-thread runnable can read it.
                final List<Address> addresses1 =addresses ;


        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a non-empty result updates the current_* fields; otherwise they keep their
                // previous values.
                if (addresses1 != null && addresses1.size() > 0) {

                    // The coordinates are taken from preferences, the same values that were
                    // geocoded, not from the returned Address.
                    current_lat = savePref.getLat();
                    current_long=savePref.getLong();
                    Address address=addresses1.get(0);
                    current_location = address.getAddressLine(0);

                }

            }
        });

            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 105 replaces the service location, so leaving the picker
        // without a result keeps the previous choice. The extra keys match those sent in onClick.
        if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            service_lat =data.getStringExtra("selected_lat");
            service_long = data.getStringExtra("selected_long");
            service_location = data.getStringExtra("selected_place");

            service_location_txt.setText(service_location);
        }
    }
}
