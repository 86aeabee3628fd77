package com.pelmetro.activity;

import com.pelmetro.R;

/**
 * The work-done screen of a request, opened from a notification.
 */
public class SellerWorkDoneActivity extends ExtrasScreenActivity {

    @Override
    int titleRes() {
        return R.string.work_done;
    }
}
