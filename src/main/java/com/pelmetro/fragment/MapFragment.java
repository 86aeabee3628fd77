/*
 * Turns the text typed in search_text into up to five Geocoder matches and lists them through
 * SearchLocationAdapter. When the adapter reports a pick, the activity finishes with that place
 * and its coordinates as the result. Every text change starts a lookup. Results that arrive while
 * the fragment is attached rebuild resultList on the UI thread. resultList is the state shared
 * with the adapter: the adapter displays it and SetSelectLocation reads coordinates from it by
 * position.
 */
package com.pelmetro.fragment;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.R;
import com.pelmetro.adapter.SearchLocationAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The place search of SelectLocationActivity: the places the Geocoder finds for the typed text
 * are listed with SearchLocationAdapter, and the one picked is returned to the screen that asked.
 */
public class MapFragment extends Fragment {

    /**
     * The cap passed to every Geocoder lookup.
     */
    private static final int MAX_RESULTS = 5;

    private View view;
    private EditText search_text;
    private RecyclerView recycler_view;
    private SearchLocationAdapter adapter;
    Geocoder geocoder;
    /** Each entry: place text, latitude, longitude. */
    private ArrayList<String[]> resultList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_map, container, false);
        // Uses the device locale, so address lines come back in the user's language.
        geocoder = new Geocoder(getActivity(), Locale.getDefault());
        initialize();
        return view;
    }

    private void initialize() {
        search_text = view.findViewById(R.id.search_text);
        recycler_view = view.findViewById(R.id.recycler_view);
        // The caller's current place prefills the box. The watcher is added after this line, so
        // the prefill starts no lookup.
        search_text.setText(getActivity().getIntent().getStringExtra("selected_place"));
        adapter = new SearchLocationAdapter(getActivity(), resultList, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setAdapter(adapter);
        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchPlaces(s.toString().trim());
            }
        });
    }

    private void searchPlaces(String text) {
        // Text that is empty after trimming clears the list at once, without calling the Geocoder.
        if (text.isEmpty()) {
            showPlaces(new ArrayList<Address>());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the listener form does the lookup without blocking. Its callback may
            // arrive off the UI thread, so it goes through showPlacesOnUiThread.
            geocoder.getFromLocationName(text, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    showPlacesOnUiThread(addresses);
                }
            });
        } else {
            // Older versions have only the blocking call, so each change runs it on a new thread.
            // An IOException, such as no network, is printed and the list keeps its last results.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        showPlacesOnUiThread(geocoder.getFromLocationName(text, MAX_RESULTS));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    private void showPlacesOnUiThread(final List<Address> addresses) {
        // If the fragment was detached before the lookup finished, getActivity returns null and
        // the results are dropped.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPlaces(addresses);
                }
            });
        }
    }

    private void showPlaces(List<Address> addresses) {
        // Cleared first, so each lookup replaces the previous matches instead of adding to them.
        resultList.clear();
        for (Address address : addresses) {
            // Each match is stored as strings: first address line, latitude, longitude. A match at
            // 24.7, 46.7 becomes {line, "24.7", "46.7"}.
            resultList.add(new String[]{address.getAddressLine(0),
                    String.valueOf(address.getLatitude()), String.valueOf(address.getLongitude())});
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * position must index resultList as last shown. The place text comes from the adapter, while
     * the coordinates are read here.
     */
    public void SetSelectLocation(String place, int position) {
        Intent data = new Intent();
        data.putExtra("selected_lat", resultList.get(position)[1]);
        data.putExtra("selected_long", resultList.get(position)[2]);
        data.putExtra("selected_place", place);
        // RESULT_OK with these extras lets the caller read selected_lat, selected_long and
        // selected_place; finish then closes the search.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }
}
