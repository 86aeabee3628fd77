package com.pelmetro.activity;

import com.pelmetro.R;

/**
 * A seller's order summary, opened with from_my_order and req_id.
 */
public class OrderSummerySellerActivity extends ExtrasScreenActivity {

    @Override
    int titleRes() {
        return R.string.order_summary;
    }
}
