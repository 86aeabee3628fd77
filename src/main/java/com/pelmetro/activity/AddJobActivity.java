package com.pelmetro.activity;

/**
 * The job-posting screen, as far as SearchLocationAdapter needs it: it keeps the place picked
 * from the location suggestions.
 */
public class AddJobActivity extends BaseActivity {

    String selected_place = "";

    public void SetSelectLocation(String place, int position) {
        selected_place = place;
    }
}
