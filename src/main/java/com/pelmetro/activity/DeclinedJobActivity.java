package com.pelmetro.activity;

import com.pelmetro.R;

/**
 * The seller's declined jobs, opened when a request can no longer be answered.
 */
public class DeclinedJobActivity extends ExtrasScreenActivity {

    @Override
    int titleRes() {
        return R.string.declined_jobs;
    }
}
