package com.pelmetro.activity;

import com.pelmetro.R;

/**
 * A buyer's rating and review of a job, opened from a notification.
 */
public class ShowRating extends ExtrasScreenActivity {

    @Override
    int titleRes() {
        return R.string.rating_review;
    }
}
