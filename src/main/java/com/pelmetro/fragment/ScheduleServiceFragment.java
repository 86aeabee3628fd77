package com.pelmetro.fragment;

import androidx.fragment.app.Fragment;

/**
 * The service-scheduling screen, as far as SearchLocationAdapter needs it: it keeps the place
 * picked from the location suggestions.
 */
public class ScheduleServiceFragment extends Fragment {

    String selected_place = "";

    public void SetSelectLocation(String place, int position) {
        selected_place = place;
    }
}
