package com.pelmetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetro.R;
import com.pelmetro.utils.Utils;

/**
 * The job the seller has started after the buyer accepted the check-in: it shows the request, the
 * seller, the package and the check-in time it was opened with.
 */
public class TrackJobStartedActivity extends BaseActivity implements View.OnClickListener {

    ImageView back;
    TextView detail_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_job_started);

        initUi();
        clickListener();
    }

    private void initUi() {
        back = findViewById(R.id.back);
        detail_text = findViewById(R.id.detail_text);

        String text = getString(R.string.summary_request) + " " + getIntent().getStringExtra("req_id")
                + "\n" + getString(R.string.summary_seller) + " " + getIntent().getStringExtra("seller_name");
        if (getIntent().hasExtra("order_id")) {
            text = text + "\n" + getString(R.string.summary_order) + " " + getIntent().getStringExtra("order_id")
                    + "\n" + getIntent().getStringExtra("post_title")
                    + "\n" + getString(R.string.summary_package) + " " + getIntent().getStringExtra("package_name")
                    + ", " + getString(R.string.sar) + " " + getIntent().getStringExtra("normal_charges")
                    + " + " + getIntent().getStringExtra("additional_charges");
        }
        text = text + "\n" + getString(R.string.checked_in_at) + " "
                + Utils.convertTimeStampDateTime(Long.parseLong(getIntent().getStringExtra("checkin_time")));
        detail_text.setText(text);
    }

    private void clickListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }
}
