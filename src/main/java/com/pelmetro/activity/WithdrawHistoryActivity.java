/*
 * Supplies the withdraw-history title to ExtrasScreenActivity through titleRes.
 */
package com.pelmetro.activity;

import com.pelmetro.R;

/**
 * The seller's withdrawal history.
 */
public class WithdrawHistoryActivity extends ExtrasScreenActivity {

    @Override
    int titleRes() {
        return R.string.withdraw_history;
    }
}
