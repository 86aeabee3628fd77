/*
 * Shows the user's orders as a list that loads in pages, can be searched, filtered and sorted, and
 * picks seller or buyer layouts from the stored user type. onCreateView wires the views, the
 * search listener and the scroll listener, then asks buyer_order for page 0. Every later load goes
 * through buyer_order: pull-to-refresh, applying or clearing a filter or sort, and scrolling to
 * the end. Each call sends the current page and the shared sort and filter fields, then rebuilds
 * the adapter over the one orderResponseArrayList. The swipe spinner doubles as the in-flight flag
 * that stops two page loads from overlapping.
 */
package com.pelmetro.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelmetro.adapter.OrderAdapter;
import com.pelmetro.model.AllReviewsResponse;
import com.pelmetro.model.OrderResponse;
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

public class OrderFragment extends Fragment implements View.OnClickListener {


    /**
     * Root view inflated in onCreateView; initialize looks up every widget through it, so it must
     * be set first.
     */
    View view;
    private TextView error_layout, filter, sort;
    private RecyclerView recyclerView;
    private OrderAdapter adapter;
    private SearchView search;
    private String[] categoryArray;
    ArrayList<OrderResponse> orderResponseArrayList;
    LinearLayoutManager linearLayoutManager;
    /**
     * offset is a page index, not a row index: scrolling adds 1 per page (0, 1, 2…) while limit
     * stays 8 rows per page. counts is the server's total_count from the last successful answer,
     * and it tells whether more pages remain.
     */
    int offset = 0, limit = 8, counts = 0;

    /**
     * Holds the host activity cast to MainActivity, so a different host activity would throw
     * ClassCastException in initialize.
     */
    private Context context;

    /**
     * Applied sort, sent to the server: 0 none, 1 for the choice made through price_layout, 2 for
     * the choice through date_layout. selected_sorting_row is the sort dialog's pending choice as
     * a string, and sorting_order is "1" whenever a row is chosen and "" otherwise.
     */
    private int sorting_selection = 0;
    private String selected_sorting_row = "0", sorting_order = "";
    /**
     * Applied filter kind: 0 none, 1 category, 2 order type, 3 status; only one is active at a
     * time.
     */
    private int filter_selection = 0;
    /**
     * Stored one-based (list index + 1), with -1 meaning unset; the dialog subtracts 1 to show the
     * label again.
     */
    private int selected_category = -1;
    /**
     * selected_order_type is one-based like selected_category, but selected_order_status keeps the
     * zero-based list index; both use -1 when unset.
     */
    private int selected_order_type = -1, selected_order_status = -1;
    private String[] order_status_array;
    private String[] order_type_array;

    private SwipeRefreshLayout swipe_refresh_layout;

    private SavePref savePref;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // savePref must exist before inflating, because the user type picks the layout and every
        // request reads the id and token from it.
        savePref = new SavePref(getActivity());

        // User type "1" selects the seller variants; the filter and sort dialogs and their
        // highlight colours repeat the same check.
        if (savePref.getUserType().equals("1")) {
            view = inflater.inflate(R.layout.fragment_order_seller, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_order, container, false);
        }

        // Order matters: initialize creates search, recyclerView and linearLayoutManager, which
        // the two setup calls below then use.
        initialize();
        setQueryListener();
        LoadmoreElements();

        // Without a connection no request is made, so the list stays empty until the user pulls to
        // refresh.
        if (ConnectivityReceiver.isConnected()) {
            buyer_order(offset, true);
        }

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until the response arrives, which also keeps the scroll
                // listener from asking for another page in the meantime.
                swipe_refresh_layout.setRefreshing(true);
                // Empties the search box and drops focus, then reloads page 0 without the progress
                // dialog because the swipe spinner already shows activity.
                search.setQuery("", false);
                search.clearFocus();
                offset = 0;
                buyer_order(offset, false);
            }
        });

        return view;
    }

    private void initialize() {
        categoryArray = getResources().getStringArray(R.array.category_array);
        order_status_array = getResources().getStringArray(R.array.order_status_array);
        order_type_array = getResources().getStringArray(R.array.order_type_array);

        context = (MainActivity) getActivity();
        search = view.findViewById(R.id.search);
        search.setQueryHint(getResources().getString(R.string.search));
        error_layout = view.findViewById(R.id.error_layout);
        recyclerView = view.findViewById(R.id.recycle);
        filter = view.findViewById(R.id.filter);
        sort = view.findViewById(R.id.sort);

        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout);
        // The single list every page is appended to; buyer_order clears it only when page 0
        // succeeds.
        orderResponseArrayList = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        sort.setOnClickListener(this);
        filter.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter:
                openFilterDialog();
                break;
            case R.id.sort:
                openSortingdDialog();
                break;
        }
    }

    /**
     * Builds a full-screen dialog with three choosers, each showing a list dialog. Picking one
     * clears the other two labels, so at most one label holds text. The picked index is written to
     * its field at once, before Apply. Apply turns the one non-empty label into filter_selection
     * and reloads from page 0.
     */
    public void openFilterDialog() {

        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Four layouts cover the mix of right-to-left or left-to-right and seller or buyer; all
        // must contain the ids looked up below.
        if (Utils.isConfigRtl(getActivity())) {
            if (savePref.getUserType().equals("1")) {
                dialog.setContentView(R.layout.filter_dialog_order_post_seller_rtl);
            } else {
                dialog.setContentView(R.layout.filter_dialog_order_post_rtl);
            }
        } else {
            if (savePref.getUserType().equals("1")) {
                dialog.setContentView(R.layout.filter_dialog_order_post_seller);
            } else {
                dialog.setContentView(R.layout.filter_dialog_order_post);
            }

        }

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView back_button = dialog.findViewById(R.id.back);
        final TextView select_category = dialog.findViewById(R.id.select_category);
        final TextView select_status = dialog.findViewById(R.id.select_status);
        final TextView select_order_type = dialog.findViewById(R.id.select_order_type);
        TextView apply_button = dialog.findViewById(R.id.apply);
        TextView clear_button = dialog.findViewById(R.id.clear);

        // Shows the applied filter again, undoing each field's offset: selected_category 3 shows
        // categoryArray[2], selected_order_type 2 shows order_type_array[1], and
        // selected_order_status 2 shows order_status_array[2] directly.
        if (filter_selection == 1) {
            select_category.setText(categoryArray[selected_category - 1]);

        } else if (filter_selection == 2) {
            select_order_type.setText(order_type_array[selected_order_type - 1]);
        } else if (filter_selection == 3) {
            select_status.setText(order_status_array[selected_order_status]);
        }


        select_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(getResources().getString(R.string.select_category));
                builder.setItems(categoryArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the other two labels keeps only one filter visible for Apply.
                        // The index is stored as which + 1, so the first category becomes 1.
                        select_order_type.setText("");
                        select_status.setText("");
                        selected_category = which + 1;
                        select_category.setText(categoryArray[which]);
                    }
                });
                builder.create().show();
            }
        });

        select_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(getResources().getString(R.string.job_status));
                builder.setItems(order_status_array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Status keeps the zero-based index, unlike category and order type.
                        select_category.setText("");
                        select_order_type.setText("");
                        selected_order_status = which;
                        select_status.setText(order_status_array[which]);
                    }
                });
                builder.create().show();
            }
        });

        select_order_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(getResources().getString(R.string.order_type));
                builder.setItems(order_type_array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select_category.setText("");
                        select_status.setText("");
                        selected_order_type = which + 1;
                        select_order_type.setText(order_type_array[which]);
                    }
                });
                builder.create().show();
            }
        });

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        apply_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Labels are checked in the order category, order type, then status, and the first
                // one with text wins. If all three are empty, the dialog just closes with no
                // request.
                if (select_category.getText().toString().length() > 0) {
                    filter_selection = 1;
                    offset = 0;
                    buyer_order(offset, true);

                } else if (select_order_type.getText().toString().length() > 0) {
                    filter_selection = 2;
                    offset = 0;
                    buyer_order(offset, true);

                } else if (select_status.getText().toString().length() > 0) {
                    filter_selection = 3;
                    offset = 0;
                    buyer_order(offset, true);

                }

                dialog.dismiss();

            }
        });

        clear_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only sends a request when a filter was applied; it resets all three selections
                // to -1 so the next request reports nothing.
                if (filter_selection != 0) {
                    filter_selection = 0;
                    selected_category = -1;
                    selected_order_status = -1;
                    selected_order_type = -1;
                    offset = 0;
                    buyer_order(offset, true);
                }

                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * Full-screen sort dialog with two tappable rows. A tap only changes the pending row and its
     * highlight; Submit copies it into sorting_selection and reloads page 0, while Clear resets
     * everything and reloads only if a sort was applied.
     */
    public void openSortingdDialog() {
        // Resets the pending row each time the dialog opens, so a tap that was never submitted
        // does not carry over; the applied sort is restored just below.
        selected_sorting_row = "0";

        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (savePref.getUserType().equals("1")) {
            dialog.setContentView(R.layout.sorting_dialog_order_posts_seller);
        } else {
            dialog.setContentView(R.layout.sorting_dialog_order_posts);
        }

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final LinearLayout price_layout = dialog.findViewById(R.id.price_layout);
        final LinearLayout date_layout = dialog.findViewById(R.id.date_layout);

        TextView submit_button = dialog.findViewById(R.id.submit);
        TextView clear_button = dialog.findViewById(R.id.clear);
        ImageView back_button = dialog.findViewById(R.id.back);

        // Highlights the row of the applied sort and sets it as pending, so pressing Submit
        // without tapping keeps the same sort.
        if (sorting_selection == 1) {
            selected_sorting_row = "1";
            sorting_order = "1";
            if (savePref.getUserType().equals("1")) {
                price_layout.setBackgroundColor(getResources().getColor(R.color.colorAccentSeller));
            } else {
                price_layout.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }

        } else if (sorting_selection == 2) {
            selected_sorting_row = "2";
            sorting_order = "1";
            if (savePref.getUserType().equals("1")) {
                date_layout.setBackgroundColor(getResources().getColor(R.color.colorAccentSeller));
            } else {
                date_layout.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
        }

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        price_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks price as pending and whitens the date row, so only one row looks selected.
                selected_sorting_row = "1";
                sorting_order = "1";
                if (savePref.getUserType().equals("1")) {
                    price_layout.setBackgroundColor(getResources().getColor(R.color.colorAccentSeller));
                } else {
                    price_layout.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }
                date_layout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            }
        });
        date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected_sorting_row = "2";
                sorting_order = "1";
                if (savePref.getUserType().equals("1")) {
                    date_layout.setBackgroundColor(getResources().getColor(R.color.colorAccentSeller));
                } else {
                    date_layout.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                }

                price_layout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            }
        });

        // Submit and Clear get their listeners after show, which still works because taps are
        // handled on the main thread only after this method returns.
        dialog.show();

        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // With no row pending ("0"), Submit just closes the dialog. Both branches pass 0
                // directly and also reset the field, so later scroll pages count on from 0.
                if (selected_sorting_row.equals("1")) {
                    sorting_selection = 1;
                    offset = 0;
                    buyer_order(0, true);
                } else if (selected_sorting_row.equals("2")) {
                    sorting_selection = 2;
                    offset = 0;
                    buyer_order(0, true);
                }

                dialog.dismiss();
            }
        });

        clear_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitens both rows and resets the three sort fields, reloading only when a sort
                // had been applied.
                if (sorting_selection != 0) {
                    price_layout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    date_layout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    sorting_selection = 0;
                    selected_sorting_row = "0";
                    sorting_order = "";
                    offset = 0;
                    buyer_order(offset, true);
                }

                dialog.dismiss();


            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Writes to MainActivity's static toolbar widgets each time the fragment resumes: sets the
        // title, removes any compound drawables and hides the activity's own filter control.
        MainActivity.toolbar_title.setText(getResources().getString(R.string.my_order));
        MainActivity.toolbar_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        MainActivity.filter.setVisibility(View.GONE);
    }

    /**
     * Posts one page request with the user id, auth token, the page index and every sort and
     * filter field. On a success code it fills orderResponseArrayList and swaps in a new adapter.
     * The offset parameter shadows the field, and the callback reads the parameter, so each
     * response knows which page it answers.
     */
    private void buyer_order(final int offset, final boolean show_progress) {
        Log.e("values", "jere " + filter_selection + " " + selected_order_status + " " + selected_order_type + " " + selected_category);

        // A new progress dialog is created on every call; it is shown only when show_progress is
        // true, and the callback dismisses that same instance.
        final ProgressDialog progressDialog = Utils.initializeProgress(context);
        if (show_progress) {
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.dismiss();
            progressDialog.show();
        }

        FormBody.Builder builder = new FormBody.Builder();
        // IS_SORT and SORT_TYPE both carry sorting_selection, and IS_FILTER and FILTER_BY both
        // carry filter_selection, so a value of 0 means none for each pair. All three selected ids
        // are always sent, -1 when unset.
        builder.add(AllFangParameters.USER_ID, savePref.getUserId())
                .add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken())
                .add(AllFangParameters.OFFSET, String.valueOf(offset))
                .add(AllFangParameters.LIMIT, String.valueOf(limit))
                .add(AllFangParameters.IS_SORT, String.valueOf(sorting_selection))
                .add(AllFangParameters.SORT_TYPE, String.valueOf(sorting_selection))
                .add(AllFangParameters.SORT_ORDER, String.valueOf(sorting_order))
                .add(AllFangParameters.IS_FILTER, String.valueOf(filter_selection))
                .add(AllFangParameters.FILTER_BY, String.valueOf(filter_selection))
                .add(AllFangParameters.SELECTED_CATEGORY, String.valueOf(selected_category))
                .add(AllFangParameters.SELECTED_ORDER_STATUS, String.valueOf(selected_order_status))
                .add(AllFangParameters.SELECTED_ORDER_TYPE, String.valueOf(selected_order_type));

        FormBody formBody = builder.build();

        // The anonymous GetAsync subclass receives the response text in getValueParse, which runs
        // the parsing below.
        new GetAsync(getActivity(), AllFangApis.BUYER_ORDER, formBody) {
            @Override
            public void getValueParse(String result) {
                if (show_progress) {
                    progressDialog.dismiss();
                }
                // Always turned off once a response is handled, including an empty one, which
                // frees the scroll listener's guard.
                swipe_refresh_layout.setRefreshing(false);
                Log.e("orders", "result " + result);
                // A null or empty result changes nothing but the spinner and progress dialog; the
                // list and adapter stay as they were.
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        JSONObject root_object = new JSONObject(result);
                        JSONObject status_object = root_object.getJSONObject("status");
                        // Code "1" means success. total_count must be numeric, or parseInt throws
                        // and the generic catch below drops the whole response.
                        if (status_object.getString("code").equalsIgnoreCase("1")) {
                            counts = Integer.parseInt(status_object.getString("total_count"));
                            Log.e("count", "now " + counts);
                            // Only page 0 replaces the list; later pages append. A refresh
                            // therefore starts a fresh list, while a scroll adds to it.
                            if (offset == 0) {
                                if (orderResponseArrayList.size() > 0) {
                                    orderResponseArrayList.clear();
                                }
                            }
                            // Each body entry needs every key read below; a missing key makes
                            // getString throw, which ends the loop. Entries already added stay in
                            // the list, but the adapter is not rebuilt.
                            JSONArray body_array = root_object.getJSONArray("body");
                            for (int i = 0; i < body_array.length(); i++) {
                                JSONObject object = body_array.getJSONObject(i);
                                OrderResponse response = new OrderResponse();
                                // Collects this order's reviews; an empty allreviews array leaves
                                // the list empty, not null.
                                ArrayList<AllReviewsResponse> arrayList = new ArrayList<>();
                                response.setBuyer_id(object.getString("buyer_id"));
                                response.setId(object.getString("id"));
                                response.setSeller_id(object.getString("seller_id"));

                                response.setCategory(object.getString("category"));
                                response.setCreated_date(object.getString("created_date"));
                                response.setStatus(object.getString("status"));
                                response.setFirst_name(object.getString("first_name"));
                                response.setLast_name(object.getString("last_name"));
                                response.setUser_image(object.getString("user_image"));
                                response.setCover_photo(object.getString("cover_image"));
                                response.setSeller_image(object.getString("seller_image"));
                                response.setRequest_type(object.getString("request_type"));
                                response.setPackage_type(object.getString("package_type"));
                                response.setRequest_type(object.getString("request_type"));
                                response.setPackage_name(object.getString("package_name"));
                                JSONArray array_rating = object.getJSONArray("allreviews");
                                if (array_rating.length() > 0) {
                                    for (int y = 0; y < array_rating.length(); y++) {
                                        AllReviewsResponse response_review = new AllReviewsResponse();
                                        JSONObject object_review = array_rating.getJSONObject(y);
                                        response_review.setFirst_name(object_review.getString("first_name"));
                                        response_review.setLast_name(object_review.getString("last_name"));
                                        response_review.setRating(object_review.getString("rating"));
                                        response_review.setComment(object_review.getString("comment"));
                                        response_review.setUser_image(object_review.getString("user_image"));
                                        response_review.setRating_date(object_review.getString("review_date"));
                                        arrayList.add(response_review);
                                    }
                                }
                                response.setAllreviews(arrayList);

                                // Joined as "language level,language level"
                                JSONArray lang_array = object.getJSONArray("language");
                                // Each entry adds "language level," and the trailing comma is then
                                // removed. For example, English/Fluent and French/Basic give
                                // "English Fluent,French Basic". The length check keeps substring
                                // from getting -1 on an empty string.
                                if (lang_array.length() > 0) {
                                    String lang_txt = "";
                                    for (int j = 0; j < lang_array.length(); j++) {
                                        JSONObject object1 = lang_array.getJSONObject(j);
                                        lang_txt = lang_txt + object1.getString("language") + " " + object1.getString("language_level") + ",";
                                    }
                                    response.setLanguage(lang_txt.substring(0, lang_txt.length() - 1));
                                } else {
                                    response.setLanguage("");
                                }
                                response.setName(object.getString("name"));
                                response.setNormal_charges(object.getString("normal_charges"));
                                response.setAdditional_charges(object.getString("additional_charges"));
                                response.setMain_hours(object.getString("main_hours"));
                                response.setExtra_hours(object.getString("extra_hours"));
                                response.setPrice(object.getString("price"));
                                response.setDescription(object.getString("job_description"));
                                response.setTotal_rating_user(object.getString("total_rating_user"));
                                response.setAvgrating(object.getString("avgrating"));
                                response.setProcessing_fee(object.getString("processing_fee"));
                                response.setVat_tax(object.getString("vat_tax"));
                                response.setMain_amount(object.getString("main_amount"));
                                response.setIs_scheduled(object.getString("is_scheduled"));
                                response.setStart_date(object.getString("start_date"));
                                response.setStart_time(object.getString("start_time"));
                                response.setEnd_time(object.getString("end_time"));
                                response.setCheckin_time(object.getString("checkin_time"));
                                response.setCheckout_time(object.getString("checkout_time"));

                                orderResponseArrayList.add(response);
                            }

                            // The error view appears only when the merged list is empty after a
                            // success, not when a request fails.
                            if (orderResponseArrayList.size() > 0) {
                                error_layout.setVisibility(View.GONE);
                                swipe_refresh_layout.setVisibility(View.VISIBLE);
                            } else {
                                error_layout.setVisibility(View.VISIBLE);
                                swipe_refresh_layout.setVisibility(View.GONE);
                            }

                            // True only once more than one page is loaded. For example, after the
                            // second page the list holds 16 > 8 items, so the view steps one row
                            // past the last fully visible one, showing that new rows arrived.
                            if (orderResponseArrayList.size() > limit) {
                                recyclerView.scrollToPosition(linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1);
                            }

                            // A new adapter is built over the same list on every success, so the
                            // scroll position is not kept, which is why the scroll above is
                            // needed. filterResults always targets this latest adapter.
                            adapter = new OrderAdapter(getActivity(), orderResponseArrayList);
                            recyclerView.setAdapter(adapter);


                        } else {
                            // Any other code sends the server's auth_token and message to
                            // Utils.checkAuthToken together with the stored preferences.
                            Utils.checkAuthToken(getActivity(), status_object.getString("auth_token"), status_object.getString("message"), savePref);
                        }
                    } catch (JSONException e) {
                        // Parsing errors are only printed; the user sees no message, and the
                        // spinner has already been turned off above.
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
     * Filtering happens on every keystroke; submit is handled by returning true, so it does
     * nothing further.
     */
    public void setQueryListener() {

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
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
     * Filters only the rows already loaded, through the adapter's own filter. Text typed before
     * the first successful load has no effect because no adapter exists yet.
     */
    public void filterResults(String text) {
        if (adapter != null) {
            adapter.getFilter().filter(text);
        }
    }

    /**
     * Scroll listener that drives paging. It triggers only on downward scrolls that reveal the
     * last row, and it stops once the loaded count matches the server total.
     */
    private void LoadmoreElements() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the last item is fully visible while scrolling down
                if (dy > 0) {
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == orderResponseArrayList.size() - 1) {
                        // Compares loaded rows against the server total: with total_count 8 and
                        // one full page of 8, it shows the no-more toast instead of asking for
                        // page 1.
                        if (orderResponseArrayList.size() == counts) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.no_more_orders), Toast.LENGTH_SHORT).show();
                        } else if (!swipe_refresh_layout.isRefreshing()) {
                            // A page still loading keeps the spinner on, and no other page is asked
                            // for until it answers.
                            swipe_refresh_layout.setRefreshing(true);
                            // Increments the shared page index before the request; the response is
                            // appended because the page is not 0.
                            offset++;
                            buyer_order(offset, false);
                        }
                    }
                }
            }
        });
    }


}
