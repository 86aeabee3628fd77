package com.pelmetro.activity;

import com.pelmetro.R;

/**
 * The job the seller has started after the buyer accepted the check-in, opened with the request,
 * the seller, the package and the check-in time.
 */
public class TrackJobStartedActivity extends ExtrasScreenActivity {

    @Override
    int titleRes() {
        return R.string.job_started;
    }
}
