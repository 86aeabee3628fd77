package com.pelmetro.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pelmetro.R;

/**
 * Where a CashU payment goes on: shows the transaction code the server gave for it.
 */
public class CashUWebActivity extends BaseActivity {

    TextView transaction_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_u_web);
        initUi();
    }

    private void initUi() {
        transaction_code = findViewById(R.id.transaction_code);
        transaction_code.setText(getIntent().getStringExtra("transaction_code"));
    }
}
