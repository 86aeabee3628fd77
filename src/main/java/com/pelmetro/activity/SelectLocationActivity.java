package com.pelmetro.activity;

import android.os.Bundle;

import com.pelmetro.R;
import com.pelmetro.fragment.MapFragment;

/**
 * Picks a service location. Started for a result with the extras selected_lat, selected_long and
 * selected_place (the current choice); its MapFragment returns the picked place in the same
 * extras.
 */
public class SelectLocationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.map_container, new MapFragment()).commit();
        }
    }
}
