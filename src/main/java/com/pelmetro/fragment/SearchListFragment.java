/*
 * Runs one fixed flow for its subclasses. It inflates the subclass layout, finds the shared views
 * and installs the subclass adapter. It then posts the user id and auth token to the subclass
 * endpoint and parses each body item with Gson into the subclass item class. The load callback
 * refills arrayList and notifies; the adapter reads the same list. Typing in the search view
 * passes the text to the adapter's filter, and onResume sets the host's title.
 */
package com.pelmetro.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelmetro.R;
import com.pelmetro.activity.MainActivity;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list of the signed-in user's items from one backend endpoint, shown with a searchable
 * adapter: the shape NotificationsFragment and JobRequestFragment share.
 */
public abstract class SearchListFragment<T> extends Fragment {

    View view;
    Context context;
    SavePref savePref;
    TextView error_layout;
    SearchView search;
    RecyclerView recycle;
    RecyclerView.Adapter<?> adapter;
    /**
     * Only cleared and refilled in this class, never reassigned, so the adapter built over it in
     * initUi keeps seeing the loaded items.
     */
    ArrayList<T> arrayList = new ArrayList<>();

    abstract int layoutRes();

    abstract int titleRes();

    abstract String endpoint();

    abstract Class<T> itemClass();

    /** The list's adapter over arrayList; it filters the rows on the search text. */
    abstract RecyclerView.Adapter<?> createAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initUi must run before the load, because the load callback uses adapter and
        // error_layout, which initUi assigns.
        view = inflater.inflate(layoutRes(), container, false);
        initUi();
        getListApi();
        return view;
    }

    private void initUi() {
        context = getActivity();
        savePref = new SavePref(context);
        error_layout = view.findViewById(R.id.error_layout);
        search = view.findViewById(R.id.search);
        recycle = view.findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        // Created only after the views exist, over arrayList while it is still empty.
        adapter = createAdapter();
        recycle.setAdapter(adapter);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ((Filterable) adapter).getFilter().filter(newText);
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // These are static views of MainActivity, so the host must be a MainActivity whose views
        // are already set.
        MainActivity.toolbar_title.setText(getString(titleRes()));
        MainActivity.filter.setVisibility(View.GONE);
    }

    private void getListApi() {
        final ProgressDialog progressDialog = Utils.initializeProgress(context);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
        FormBody.Builder builder = new FormBody.Builder();
        // Every endpoint receives the same two fields; which list comes back depends only on
        // endpoint().
        builder.add(AllFangParameters.USER_ID, savePref.getUserId());
        builder.add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken());
        new GetAsync(context, endpoint(), builder.build()) {
            @Override
            public void getValueParse(String result) {
                // Dismissed before any parsing, so the dialog also closes when the result is empty
                // or fails to parse.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null or empty result is treated as a connection failure: a toast is shown and
                // the list is left unchanged.
                if (result == null || result.isEmpty()) {
                    Utils.showToast(context, getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject status = object.getJSONObject("status");
                    // Only status code "1" counts as success. Clearing first makes a repeat load
                    // replace the items instead of duplicating them. An empty body leaves the list
                    // empty and shows error_layout.
                    if (status.getString("code").equals("1")) {
                        JSONArray body = object.getJSONArray("body");
                        arrayList.clear();
                        for (int i = 0; i < body.length(); i++) {
                            arrayList.add(new Gson().fromJson(body.getJSONObject(i).toString(), itemClass()));
                        }
                        error_layout.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Any other code goes to Utils together with the status's auth_token and
                        // message.
                        Utils.checkAuthToken(context, status.getString("auth_token"), status.getString("message"), savePref);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed. Items added before it stay in the list, and
                    // neither the adapter nor error_layout is updated.
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {
            }
        }.execute();
    }
}
