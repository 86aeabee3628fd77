/*
 * Shows a seller two paged, searchable lists on one screen: open jobs they can quote on and their
 * own quotes, switched by two tab labels. Each list has its own ArrayList, adapter, layout
 * manager, swipe-refresh layout, page offset and total count. The static Utils.flag records the
 * active tab and is read by onResume, the search filter and the scroll-listener setup. Each
 * request is a form POST built from SavePref values and sent through GetAsync. Its getValueParse
 * callback parses the JSON "status" and "body" into SellerAvailableJobsResponse items, adds them
 * to the list and puts a new adapter on the RecyclerView.
 */
package com.pelmetro.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmetro.R;
import com.pelmetro.activity.MainActivity;
import com.pelmetro.adapter.AvailableJobsAdapter;
import com.pelmetro.adapter.QuotesJobsAdapter;
import com.pelmetro.model.SellerAvailableJobsResponse;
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

/**
 * Implements OnClickListener only for the two tab labels, which initialize registers on this
 * fragment.
 */
public class ProvideQuotesFragment extends Fragment implements View.OnClickListener {

  View view;
  private   Context context;
  private  TextView error_layout,available_jobs,my_quotes;
  private SearchView  search;
  /**
   * Both adapters, including every new one built later, wrap these same list instances. Code must
   * change them in place and never reassign them, or the adapters would show stale data.
   */
  private   ArrayList<SellerAvailableJobsResponse> availableJobsResponseArrayList, quotesJobsResponseArrayList;
  private   RecyclerView recyclerView,recycle_quotes;
  private   AvailableJobsAdapter adapter;
  private   QuotesJobsAdapter adapterQu;
  private SwipeRefreshLayout swipe_refresh_jobs,swipe_refresh_quotes;
  private SavePref savePref;
  LinearLayoutManager linearLayoutManagerJobs,linearLayoutManagerQuotes;
  /**
   * offset and offset_quote are sent as OFFSET and grow by one for each extra page requested.
   * limit (8) is sent as LIMIT for both lists. counts and counts_quotes hold the server's
   * total_count, and the scroll listeners stop paging once a list holds that many items.
   */
  int offset = 0,limit=8,counts=0,counts_quotes=0,offset_quote=0;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    view = inflater.inflate(R.layout.fragment_provide_quotes, container, false);
    // initialize must run first, because it finds every view used below, including the tab labels
    // and the search view that setQueryListener needs.
    initialize();
    setQueryListener();
    // Jobs tab is active on start.
    Utils.flag=false;
    MainActivity.toolbar_title.setText(getResources().getString(R.string.available_jobs));
    available_jobs.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
    my_quotes.setBackgroundColor(getResources().getColor(R.color.colorWhite));
    available_jobs.setTextColor(getResources().getColor(R.color.colorWhite));
    my_quotes.setTextColor(getResources().getColor(R.color.colorBlueTextLight));


    // Without a connection no first page is requested, so both lists start empty. Passing true
    // shows the blocking progress dialog.
    if(ConnectivityReceiver.isConnected()) {
      recycle_quotes.setVisibility(View.GONE);
      getAvailableJobsApi(offset,true);
    }

    LoadmoreElements();
    // LoadmoreElements attaches its listener to the list chosen by Utils.flag, so the flag is set
    // to true briefly to attach the quotes listener. It is then set back to false so the jobs tab
    // stays active.
    Utils.flag=true; LoadmoreElements(); Utils.flag=false;

    swipe_refresh_jobs.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Clears the search text before reloading. Passing false skips the progress dialog,
        // because the swipe spinner is already showing.
        search.setQuery("",false);
        search.clearFocus();
        // Resetting to 0 makes the response handler clear the list, so the reload replaces the old
        // rows instead of adding to them.
        offset=0;
        getAvailableJobsApi(offset,false);
      }
    });

    swipe_refresh_quotes.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        search.setQuery("",false);
        search.clearFocus();
        // Same as the jobs refresh. Because offset_quote is 0, the quotes handler also clears its
        // list before adding the new rows.
        offset_quote=0;
        getMyQuotesApi(offset_quote,false);
      }
    });


    return view;
  }

  /**
   * The adapters are built around the empty lists here, so the first response only has to fill the
   * lists. The cast requires the host activity to be MainActivity, whose static toolbar_title and
   * filter views are used throughout.
   */
  private void initialize() {
    savePref=new SavePref(getActivity());
    MainActivity.toolbar_title.setText(getResources().getString(R.string.available_jobs));
    context=(MainActivity)getActivity();
    error_layout=view.findViewById(R.id.error_layout);
    search=view.findViewById(R.id.search);
    search.setQueryHint(getResources().getString(R.string.search));
    availableJobsResponseArrayList=new ArrayList<>();
    quotesJobsResponseArrayList=new ArrayList<>();
    recyclerView =view.findViewById(R.id.recycle);
    recycle_quotes =view.findViewById(R.id.recycle_quotes);
    swipe_refresh_jobs =view.findViewById(R.id.swipe_refresh_jobs);
    swipe_refresh_quotes =view.findViewById(R.id.swipe_refresh_quotes);
    linearLayoutManagerJobs = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
    linearLayoutManagerQuotes = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

    recyclerView .setLayoutManager(linearLayoutManagerJobs);
    recycle_quotes .setLayoutManager(linearLayoutManagerQuotes);
    adapter=new AvailableJobsAdapter(getActivity(),availableJobsResponseArrayList,this);
    recyclerView .setAdapter(adapter);
    adapterQu=new QuotesJobsAdapter(getActivity(),quotesJobsResponseArrayList,this);
    recycle_quotes .setAdapter(adapterQu);
    available_jobs=view.findViewById(R.id.available_jobs);
    my_quotes=view.findViewById(R.id.my_quotes);

    available_jobs.setOnClickListener(this);
    my_quotes.setOnClickListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Restores the toolbar title for whichever tab Utils.flag says is active when the screen
    // returns, and hides MainActivity's filter view, which this screen does not use.
    MainActivity.toolbar_title.setText(getResources().getString(Utils.flag ? R.string.my_quotes : R.string.available_jobs));
    MainActivity.toolbar_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    MainActivity.filter.setVisibility(View.GONE);
  }

  /**
   * The parameter offset hides the field of the same name. The parameter is what gets sent and
   * what decides whether the list is cleared. flag only controls the dialog: true for first loads,
   * false for refresh and paging, which use the swipe spinner.
   */
  private void getAvailableJobsApi(int offset, final boolean flag) {
    final ProgressDialog progressDialog = Utils.initializeProgress(context);
    progressDialog.setMessage(getResources().getString(R.string.loading));
    progressDialog.setCancelable(false);

    if(progressDialog != null && flag){
      // Any exception thrown while showing the dialog is ignored, and the request is still sent.
      try{ progressDialog.show();} catch (Exception e){}
    }

    FormBody.Builder builder = new FormBody.Builder();
    builder.add(AllFangParameters.SELLER_ID, savePref.getUserId());
    builder.add(AllFangParameters.LATTITUDE, savePref.getLat());
    builder.add(AllFangParameters.LONGITUDE, savePref.getLong());
    builder.add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken());
    builder.add(AllFangParameters.OFFSET, String.valueOf(offset));
    builder.add(AllFangParameters.LIMIT, String.valueOf(limit));

    FormBody body = builder.build();

    new GetAsync(getActivity(), AllFangApis.SELLER_AVAILABLE_JOBS, body)
    {
      @Override
      public void getValueParse(String result) {

        // Runs before the result is checked, so the spinner stops even when the result is null or
        // empty.
        swipe_refresh_jobs.setRefreshing(false);

        try{
          if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
        }catch (Exception e){}

        // A null or empty result leaves the list and the views as they were.
        if (result!=null && !result.equalsIgnoreCase(""))
        {
          Log.e("resulttt","available "+result);

          try {
            JSONObject object=new JSONObject(result);
            JSONObject jsonObject=object.getJSONObject("status");

            // A status code of "1" means success. Any other code passes the status's auth_token
            // and message to Utils.checkAuthToken, and the list is left untouched.
            if(jsonObject.getString("code").equalsIgnoreCase("1"))
            {
              // If total_count is not an integer, the generic catch below ends this handler before
              // anything is cleared or added.
              counts=Integer.parseInt(jsonObject.getString("total_count"));
              // With offset 0 (first load or refresh) the page replaces the list. With offset 2,
              // for example, the rows are added after the rows already held.
              if(offset == 0)
                availableJobsResponseArrayList.clear();

              JSONArray jsonArray=object.getJSONArray("body");
              SellerAvailableJobsResponse availableJobsResponse;
              // getString throws when a key is missing. That JSONException ends the loop early:
              // items already added stay in the list, but the views and the adapter are not
              // updated.
              for(int i=0;i<jsonArray.length();i++)
              {
                JSONObject jsonObject1=jsonArray.getJSONObject(i);
                availableJobsResponse=new SellerAvailableJobsResponse();
                availableJobsResponse.setJob_id(jsonObject1.getString("id"));
                availableJobsResponse.setBuyer_id(jsonObject1.getString("buyer_id"));
                availableJobsResponse.setRequest_title(jsonObject1.getString("request_title"));
                availableJobsResponse.setJob_type(jsonObject1.getString("job_type"));
                availableJobsResponse.setJob_description(jsonObject1.getString("job_description"));
                availableJobsResponse.setWork_date(jsonObject1.getString("work_date"));
                availableJobsResponse.setWork_time(jsonObject1.getString("work_time"));
                availableJobsResponse.setPost_audio(jsonObject1.getString("post_audio"));
                availableJobsResponse.setPost_video(jsonObject1.getString("post_video"));
                availableJobsResponse.setLatitude(jsonObject1.getString("latitude"));
                availableJobsResponse.setLongitude(jsonObject1.getString("longitude"));
                availableJobsResponse.setCreated_date(jsonObject1.getString("created_date"));
                availableJobsResponse.setDistance(jsonObject1.getString("distance"));
                availableJobsResponse.setFirst_name(jsonObject1.getString("first_name"));
                availableJobsResponse.setLast_name(jsonObject1.getString("last_name"));
                availableJobsResponse.setBuyer_image(jsonObject1.getString("user_image"));
                availableJobsResponse.setOmorni_processing_fee(jsonObject1.getString("processing_fee"));
                availableJobsResponse.setTotal_rating_user(jsonObject1.getString("total_rating_user"));
                availableJobsResponse.setAvgrating(jsonObject1.getString("avgrating"));
                availableJobsResponse.setJob_location(jsonObject1.getString("job_location"));
                availableJobsResponse.setThumbnail(jsonObject1.getString("thumb_url"));

                availableJobsResponseArrayList.add(availableJobsResponse);
              }

              // The empty-state view and the list swap visibility based on the whole list, not
              // just this page.
              if(availableJobsResponseArrayList.size()>0){
                error_layout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
              }
              else
              {
                error_layout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
              }

              // Runs only after more than one page has loaded. For example, with 16 items and
              // index 7 the last fully visible row, it scrolls to index 8, the first row of the
              // new page.
              if(availableJobsResponseArrayList.size() > limit)
                recyclerView.scrollToPosition(linearLayoutManagerJobs.findLastCompletelyVisibleItemPosition()+1);

              // A new adapter is built over the same list on every response, so any filter the old
              // adapter applied from the search box is dropped.
              adapter=new AvailableJobsAdapter(getActivity(),availableJobsResponseArrayList,ProvideQuotesFragment.this);
              recyclerView .setAdapter(adapter);

            }
            else
              Utils.checkAuthToken(getActivity(),jsonObject.getString("auth_token"),jsonObject.getString("message"),savePref);
          }
          catch (JSONException e){
            e.printStackTrace();
          }catch (Exception e){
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
   * Works like getAvailableJobsApi but calls SELLER_MY_QUOTES and reads different keys. job_id is
   * the id, posted_date fills the created date, created_date fills the quote date, and
   * checkout_time fills the completed date. price and order_status are also read.
   */
  private void getMyQuotesApi(int offset, final boolean flag) {
    final ProgressDialog progressDialog = Utils.initializeProgress(context);
    progressDialog.setMessage(getResources().getString(R.string.loading));
    progressDialog.setCancelable(false);

    if(progressDialog != null && flag){
      try{ progressDialog.show();} catch (Exception e){}
    }

    FormBody.Builder builder = new FormBody.Builder();
    builder.add(AllFangParameters.SELLER_ID, savePref.getUserId());
    builder.add(AllFangParameters.LATTITUDE, savePref.getLat());
    builder.add(AllFangParameters.LONGITUDE, savePref.getLong());
    builder.add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken());
    builder.add(AllFangParameters.OFFSET, String.valueOf(offset));
    builder.add(AllFangParameters.LIMIT, String.valueOf(limit));

    FormBody body = builder.build();

    new GetAsync(getActivity(), AllFangApis.SELLER_MY_QUOTES, body)
    {
      @Override
      public void getValueParse(String result) {

        swipe_refresh_quotes.setRefreshing(false);

        try{
          if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
        }catch (Exception e){}

        if (result!=null && !result.equalsIgnoreCase(""))
        {
          try {
            JSONObject object=new JSONObject(result);
            JSONObject jsonObject=object.getJSONObject("status");
            Log.e("quotes","result "+result);

            if(jsonObject.getString("code").equalsIgnoreCase("1"))
            {
              counts_quotes=Integer.parseInt(jsonObject.getString("total_count"));
              // Checks the field, not the parameter. Every caller either passes offset_quote
              // itself or sets it just before the call, so both hold the same value.
              if(offset_quote == 0)
                quotesJobsResponseArrayList.clear();

              JSONArray jsonArray=object.getJSONArray("body");
              SellerAvailableJobsResponse availableJobsResponse;
              // This inner try means a bad item only stops the loop. Items parsed before it stay,
              // and the list and adapter below are still updated.
              try {
                for (int i = 0; i < jsonArray.length(); i++) {
                  JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                  availableJobsResponse = new SellerAvailableJobsResponse();
                  availableJobsResponse.setJob_id(jsonObject1.getString("job_id"));
                  availableJobsResponse.setBuyer_id(jsonObject1.getString("buyer_id"));
                  availableJobsResponse.setRequest_title(jsonObject1.getString("request_title"));
                  availableJobsResponse.setJob_type(jsonObject1.getString("job_type"));
                  availableJobsResponse.setJob_description(jsonObject1.getString("job_description"));
                  availableJobsResponse.setWork_date(jsonObject1.getString("work_date"));
                  availableJobsResponse.setWork_time(jsonObject1.getString("work_time"));
                  availableJobsResponse.setPost_audio(jsonObject1.getString("post_audio"));
                  availableJobsResponse.setPost_video(jsonObject1.getString("post_video"));
                  availableJobsResponse.setLatitude(jsonObject1.getString("latitude"));
                  availableJobsResponse.setLongitude(jsonObject1.getString("longitude"));
                  availableJobsResponse.setCreated_date(jsonObject1.getString("posted_date"));
                  availableJobsResponse.setDistance(jsonObject1.getString("distance"));
                  availableJobsResponse.setFirst_name(jsonObject1.getString("first_name"));
                  availableJobsResponse.setLast_name(jsonObject1.getString("last_name"));
                  availableJobsResponse.setBuyer_image(jsonObject1.getString("user_image"));
                  availableJobsResponse.setTotal_rating_user(jsonObject1.getString("total_rating_user"));
                  availableJobsResponse.setAvgrating(jsonObject1.getString("avgrating"));
                  availableJobsResponse.setJob_location(jsonObject1.getString("job_location"));
                  availableJobsResponse.setThumbnail(jsonObject1.getString("thumb_url"));
                  availableJobsResponse.setPrice(jsonObject1.getString("price"));
                  availableJobsResponse.setQuote_date(jsonObject1.getString("created_date"));
                  availableJobsResponse.setOrder_status(jsonObject1.getString("order_status"));
                  availableJobsResponse.setCompleted_date(jsonObject1.getString("checkout_time"));

                  quotesJobsResponseArrayList.add(availableJobsResponse);
                }
              }catch (Exception e){
                e.printStackTrace();
              }

              if(quotesJobsResponseArrayList.size()>0){
                recycle_quotes.setVisibility(View.VISIBLE);
                error_layout.setVisibility(View.GONE);
              }
              else
              {
                error_layout.setVisibility(View.VISIBLE);
                recycle_quotes.setVisibility(View.GONE);
              }

              // Same scroll step as the jobs list: it runs only once the quotes list holds more
              // than limit items.
              if(quotesJobsResponseArrayList.size() > limit)
                recycle_quotes.scrollToPosition(linearLayoutManagerQuotes.findLastCompletelyVisibleItemPosition()+1);

              adapterQu=new QuotesJobsAdapter(getActivity(),quotesJobsResponseArrayList,ProvideQuotesFragment.this);
              recycle_quotes .setAdapter(adapterQu);
            }
            else
              Utils.checkAuthToken(getActivity(),jsonObject.getString("auth_token"),jsonObject.getString("message"),savePref);
          }
          catch (JSONException e){
            e.printStackTrace();

          }catch (Exception e){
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
  public void onClick(View v) {
    // Each tab clears the search, sets Utils.flag, restyles both labels and shows only its own
    // swipe layout, so only one list is visible at a time.
    switch (v.getId())
    {
      case R.id.available_jobs:
        search.setQuery("",false);
        search.clearFocus();
        Utils.flag=false;
        MainActivity.toolbar_title.setText(getResources().getString(R.string.available_jobs));
        available_jobs.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
        my_quotes.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        available_jobs.setTextColor(getResources().getColor(R.color.colorWhite));
        my_quotes.setTextColor(getResources().getColor(R.color.colorBlueTextLight));
        swipe_refresh_jobs.setVisibility(View.VISIBLE);
        swipe_refresh_quotes.setVisibility(View.GONE);

        if (availableJobsResponseArrayList.size()>0) {
          error_layout.setVisibility(View.GONE);
          recyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
          error_layout.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.GONE);
        }

        // The jobs tab makes no request. It shows the cached list, and the new adapter discards
        // any filtered view left from an earlier search.
        adapter=new AvailableJobsAdapter(getActivity(),availableJobsResponseArrayList,this);
        recyclerView .setAdapter(adapter);
        adapter.notifyDataSetChanged();

        break;

      case R.id.my_quotes:
        search.setQuery("",false);
        search.clearFocus();
        Utils.flag=true;

        MainActivity.toolbar_title.setText(getResources().getString(R.string.my_quotes));
        available_jobs.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        my_quotes.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
        available_jobs.setTextColor(getResources().getColor(R.color.colorBlueTextLight));
        my_quotes.setTextColor(getResources().getColor(R.color.colorWhite));
        swipe_refresh_quotes.setVisibility(View.VISIBLE);
        swipe_refresh_jobs.setVisibility(View.GONE);

        // Quotes are fetched only the first time, while the list is empty. After that the cached
        // rows are shown, and refresh or paging loads new data.
        if(ConnectivityReceiver.isConnected()) {
          if (quotesJobsResponseArrayList.size() > 0) {
            recycle_quotes.setVisibility(View.VISIBLE);
            error_layout.setVisibility(View.GONE);
            adapterQu=new QuotesJobsAdapter(getActivity(),quotesJobsResponseArrayList,this);
            recycle_quotes .setAdapter(adapterQu);
            adapterQu.notifyDataSetChanged();
          }
          else
            getMyQuotesApi(offset_quote,true);
        }
        else
          Utils.showSnackBar(v,getResources().getString(R.string.internet_error),context);
        break;
    }
  }

  public void setQueryListener() {

    // Submitting does nothing beyond returning true. The filter runs on every text change, so
    // results update as the user types.
    search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String newText) {

        return true;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        filterResults(newText);
        return true;
      }
    });


  }

  /**
   * Sends the text to the adapter of the active tab. Because each response builds a new adapter,
   * the filter applies to whichever adapter is current.
   */
  public void filterResults(String text) {
    if(Utils.flag==true)
    {
      if (adapterQu != null)
        adapterQu.getFilter().filter(text);
    }
    else
    {
      if (adapter != null)
        adapter.getFilter().filter(text);
    }
  }


  /**
   * Only RESULT_OK is handled. Both branches read "selected_position" as a string extra holding
   * the row index to remove from the source list.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      // A job was quoted, so it moves from the available list to the quotes list. For example,
      // with position 3, row 3 is removed from the jobs list.
      if (requestCode == AvailableJobsAdapter.REQUEST_QUOTE) {
        int selectedPosition = Integer.parseInt(data.getStringExtra("selected_position"));

        availableJobsResponseArrayList.remove(selectedPosition);
        adapter.notifyDataSetChanged();
        // If quotes were never loaded, the first page is fetched from the server instead of adding
        // one row, which also sets counts_quotes. Otherwise the returned parcelable job is added
        // at the top.
        if (quotesJobsResponseArrayList.size() == 0) {
              offset_quote=0;
              getMyQuotesApi(0,false);
        }
          else {
          SellerAvailableJobsResponse model= data.getParcelableExtra("selected_available_job");
          quotesJobsResponseArrayList.add(0, model);
          adapterQu.notifyDataSetChanged();
        }

        if (availableJobsResponseArrayList.size() == 0) {
          error_layout.setVisibility(View.VISIBLE);
          recyclerView.setVisibility(View.GONE);
        }

      }else{
        // Any other request code with RESULT_OK removes the quote at that position, then reloads
        // the first page of available jobs.
        int selectedPosition = Integer.parseInt(data.getStringExtra("selected_position"));

        quotesJobsResponseArrayList.remove(selectedPosition);
        adapterQu.notifyDataSetChanged();
        if (quotesJobsResponseArrayList.size() == 0) {
              error_layout.setVisibility(View.VISIBLE);
              recycle_quotes.setVisibility(View.GONE);
        }
        // Resetting to 0 makes the jobs handler clear the list and replace it with the first page
        // from the server.
        offset=0;
          getAvailableJobsApi(0,false);

      }
    }
  }

  /**
   * Attaches the load-more listener to the list chosen by Utils.flag at call time. onCreateView
   * calls it once for each list.
   */
  private void LoadmoreElements(){
    // Each listener checks the live list size and total count on every scroll, not the values at
    // the time it was attached.
    if(!Utils.flag) {
      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
        }


        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          // Only downward scrolls (positive dy) can trigger a load.
          if (dy > 0) {
            // Triggers when the last row is fully visible. For example, with 8 items, the last
            // fully visible index must be 7.
            if (linearLayoutManagerJobs.findLastCompletelyVisibleItemPosition() == availableJobsResponseArrayList.size() - 1) {
              // When the list holds total_count items (for example, 8 of 8), a toast is shown
              // instead of a request.
              if(availableJobsResponseArrayList.size()==counts)
              {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_more_jobs), Toast.LENGTH_SHORT).show();
              }
              else if (!swipe_refresh_jobs.isRefreshing()) {
                // Turned on here and turned off by the response handler, so no other page is
                // asked for until this one answers.
                swipe_refresh_jobs.setRefreshing(true);
                // The next page goes out with OFFSET one higher than the previous request. offset
                // is not 0 here, so the handler adds the rows instead of clearing the list.
                offset++;
                getAvailableJobsApi(offset, false);
              }
            }
          }
        }
      });
    }
    else
    {
      recycle_quotes.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          if (dy > 0) {
            // Same rule as the jobs list, checked against the quotes layout manager and
            // counts_quotes.
            if (linearLayoutManagerQuotes.findLastCompletelyVisibleItemPosition() == quotesJobsResponseArrayList.size() - 1) {

              if(quotesJobsResponseArrayList.size()==counts_quotes)
              {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_more_quotations), Toast.LENGTH_SHORT).show();
              }
              else if (!swipe_refresh_quotes.isRefreshing()) {
                // Like the jobs branch, the spinner stays on until getMyQuotesApi's handler turns
                // it off, so only one quotes page is requested at a time.
                swipe_refresh_quotes.setRefreshing(true);
                offset_quote++;
                getMyQuotesApi(offset_quote, false);
              }
            }
          }
        }
      });
    }
  }

}
