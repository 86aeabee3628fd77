/*
 * Shows a seller's sales for a chosen period and package. onCreate builds two spinners and a
 * search icon, then, when online, requests the package list and an initial earnings list.
 * getPackageData fills the package spinner from the server, keeping each label in basicArrayList
 * aligned by index with its id in packageIDArrayList. The spinner listeners only record the chosen
 * period in cType and the chosen package in package_id; nothing is fetched until the search icon
 * is tapped. getEarningData posts these values with the stored token and user id, then fills the
 * total text and the RecyclerView from the response.
 */
package com.pelmetro.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.R;
import com.pelmetro.adapter.SalesManagementAdapter;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.ConnectivityReceiver;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesManagmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    RecyclerView recyclerView;
    SavePref savePref;
    /**
     * Holds this activity so the anonymous listener and request classes below can pass it as a
     * Context.
     */
    SalesManagmentActivity context;
    // Period filter: 1 today, 2 last week, 3 last month, 4 last year
    String cType = "2";
    /**
     * Replaced with a new list on every parsed earnings response, so rows never accumulate across
     * searches.
     */
    ArrayList<String[]> earningList;
    Spinner weekEarning, basicEarning;
    /**
     * basicArrayList and packageIDArrayList are parallel: the label at position n in the package
     * spinner maps to the id at position n, so every add to one must be matched by an add to the
     * other.
     */
    ArrayList<String> weekArrayList, basicArrayList, packageIDArrayList;
    TextView total_earning, error_layout;
    ImageView searchImage;
    /**
     * An empty id means no package filter; it is the id paired with the first spinner entry.
     */
    String package_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        savePref = new SavePref(this);
        // The theme is applied before setContentView so the inflated layout picks up the seller
        // styles.
        setTheme(R.style.AppThemeSeller);
        if (Utils.isConfigRtl(context)) {
            setContentView(R.layout.sales_management_layout_rtl);
        } else {
            setContentView(R.layout.sales_management_layout);
        }
        setUpUI();
        setToolbar();
        // Offline, neither request runs, so the package spinner holds only its first entry and the
        // list stays empty until search is tapped.
        if (ConnectivityReceiver.isConnected()) {
            // Both requests start together, each with its own dialog; the earnings call uses the
            // defaults, cType 2 and an empty package_id.
            getPackageData();
            getEarningData();
        }

    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textTitle = toolbar.findViewById(R.id.title);
        setSupportActionBar(toolbar);
        // The default title is hidden so the custom TextView inside the toolbar carries the screen
        // title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        textTitle.setText(getResources().getString(R.string.sales_management));
    }

    private void setUpUI() {
        total_earning = findViewById(R.id.total_earning);
        recyclerView = findViewById(R.id.recycle);
        weekEarning = findViewById(R.id.week_earning);
        basicEarning = findViewById(R.id.basic_earning);
        searchImage = findViewById(R.id.search);
        error_layout = findViewById(R.id.error_layout);
        searchImage.setOnClickListener(this);

        weekArrayList = new ArrayList<>();
        basicArrayList = new ArrayList<>();
        packageIDArrayList = new ArrayList<>();
        // Position 0 is the unfiltered choice; server packages are appended after it by
        // getPackageData.
        basicArrayList.add(getResources().getString(R.string.all_package));
        packageIDArrayList.add("");
        weekArrayList.add(getResources().getString(R.string.today));
        weekArrayList.add(getResources().getString(R.string.last_week));
        weekArrayList.add(getResources().getString(R.string.last_month));
        weekArrayList.add(getResources().getString(R.string.last_year));

        ArrayAdapter<String> aa1 = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, basicArrayList);
        basicEarning.setAdapter(aa1);
        basicEarning.setOnItemSelectedListener(this);

        ArrayAdapter<String> aa2 = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, weekArrayList);
        weekEarning.setAdapter(aa2);
        // Position 1 is selected to match the initial cType of 2, keeping the spinner and the
        // first request in step.
        weekEarning.setSelection(1);
        weekEarning.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Maps spinner position to the server period code by adding one, e.g. position 3
                // gives 4. Only the field changes; the list reloads on the next search tap.
                if (i == 0) {
                    cType = "1";
                } else if (i == 1) {
                    cType = "2";
                } else if (i == 2) {
                    cType = "3";
                } else if (i == 3) {
                    cType = "4";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Looks up the id paired with the chosen label, e.g. position 0 yields an empty id for all
        // packages. Selecting does not reload the list.
        package_id = packageIDArrayList.get(position);

    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                // Search is the only path that refetches after startup, using whatever cType and
                // package_id the spinners last set.
                getEarningData();
                break;
        }
    }

    private void getEarningData() {
        Log.e("here", "data " + cType + " " + package_id);
        // The dialog is not cancelable, so the callback dismisses it as its first step, before any
        // parsing can fail.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        FormBody requestBody = new FormBody.Builder()
                .add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken())
                .add(AllFangParameters.USER_ID, savePref.getUserId())
                .add(AllFangParameters.CTYPE, cType)
                .add(AllFangParameters.PACKAGE_ID, package_id)
                .build();
        // The response arrives in getValueParse; retry does nothing here.
        new GetAsync(context, AllFangApis.EARNINGS_LEGAL, requestBody) {
            @Override
            public void getValueParse(String result) {
                try {
                    // Dismissal errors are swallowed so they cannot stop the response from being
                    // parsed.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                Log.e("getEarningData", "value " + result);
                // A null or empty result leaves the previous list and total on screen.
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        JSONObject mainObj = new JSONObject(result);
                        JSONObject status = mainObj.getJSONObject("status");
                        earningList = new ArrayList<>();
                        if (status.getString("code").equalsIgnoreCase("1")) {
                            JSONObject body = mainObj.getJSONObject("body");
                            JSONArray jsonArray = body.getJSONArray("all");
                            // getInt truncates a fractional number, so a total of 12.7 is shown as
                            // 12.
                            int total = body.getInt("total");
                            total_earning.setText(getResources().getString(R.string.total_sales) + " " + String.valueOf(total) + " " + getResources().getString(R.string.sar));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each row is a ten-slot array whose index fixes the field: 0
                                // first name, 1 last name, 2 image, 3 rating, 4 main amount, 5
                                // created date, 6 scheduled flag, 7 checkout time, 8 request type,
                                // 9 price. A missing key throws and abandons the whole response
                                // before the adapter is replaced.
                                String[] strings = new String[10];
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                strings[0] = jsonObject1.getString("first_name");
                                strings[1] = jsonObject1.getString("last_name");
                                strings[2] = jsonObject1.getString("user_image");
                                strings[3] = jsonObject1.getString("rating");
                                strings[4] = jsonObject1.getString("main_amount");
                                strings[5] = jsonObject1.getString("created_date");
                                strings[6] = jsonObject1.getString("is_scheduled");
                                strings[7] = jsonObject1.getString("checkout_time");
                                strings[8] = jsonObject1.getString("request_type");
                                strings[9] = jsonObject1.getString("price");
                                earningList.add(strings);
                            }
                            // A fresh adapter and layout manager are attached on each success,
                            // replacing whatever the last search showed.
                            SalesManagementAdapter adapter = new SalesManagementAdapter(context, earningList);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(linearLayoutManager);
                            recyclerView.setAdapter(adapter);
                            // An empty array swaps the list for the error text view.
                            if (earningList.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                error_layout.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                error_layout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any code other than 1 hands the status token and message to
                            // Utils.checkAuthToken; the list and total are left unchanged.
                            Utils.checkAuthToken(context, status.getString("auth_token"), status.getString("message"), savePref);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse slide animation as the activity finishes.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // onBackPressed already applies this transition; it is applied a second time here
                // before the event is consumed.
                onBackPressed();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs once from onCreate and sends only the token and user id; its result extends the package
     * spinner rather than replacing it.
     */
    private void getPackageData() {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        FormBody requestBody = new FormBody.Builder()
                .add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken())
                .add(AllFangParameters.USER_ID, savePref.getUserId())
                .build();
        new GetAsync(context, AllFangApis.GET_PACKAGE_DATA, requestBody) {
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
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject status = jsonObject.getJSONObject("status");
                        if (status.getString("code").equalsIgnoreCase("1")) {
                            JSONObject body = jsonObject.getJSONObject("body");
                            JSONArray data = body.getJSONArray("allpackage");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject object = data.getJSONObject(i);
                                String id = object.getString("id");
                                String name_eng = "";
                                // Only basic, standard and premium, compared case-insensitively,
                                // get a localized label; any other name gets an empty label, but
                                // its id is still added so the two lists stay aligned.
                                if (object.getString("package_name").toLowerCase().equals("basic")) {
                                    name_eng = getResources().getString(R.string.basic);
                                } else if (object.getString("package_name").toLowerCase().equals("standard")) {
                                    name_eng = getResources().getString(R.string.standard);
                                } else if (object.getString("package_name").toLowerCase().equals("premium")) {
                                    name_eng = getResources().getString(R.string.premium);
                                }
                                basicArrayList.add(name_eng);
                                packageIDArrayList.add(id);
                            }

                        } else {
                            Utils.checkAuthToken(context, status.getString("auth_token"), status.getString("message"), savePref);
                        }
                        // The post-jobs entry with id 0 is appended whether or not the status code
                        // was 1, but not when parsing threw earlier. The spinner adapter, which
                        // reads basicArrayList, is then told to redraw so the new entries appear.
                        basicArrayList.add(getResources().getString(R.string.post_jobs));
                        packageIDArrayList.add("0");
                        ((ArrayAdapter) basicEarning.getAdapter()).notifyDataSetChanged();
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
}
