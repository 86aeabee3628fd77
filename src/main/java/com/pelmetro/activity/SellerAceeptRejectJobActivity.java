package com.pelmetro.activity;

import com.pelmetro.R;

/**
 * A job request to accept or reject: the request's details, from the job requests list or a notification.
 */
public class SellerAceeptRejectJobActivity extends ExtrasScreenActivity {

    @Override
    int titleRes() {
        return R.string.accept_reject_job;
    }
}
