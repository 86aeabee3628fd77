package com.pelmetro.activity;

import com.pelmetro.R;

/**
 * The refunds of the user, opened with the refund type.
 */
public class ViewRefundActivity extends ExtrasScreenActivity {

    @Override
    int titleRes() {
        return R.string.view_refund;
    }
}
