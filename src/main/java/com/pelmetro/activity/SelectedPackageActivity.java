/*
 * Builds a read-only summary of a chosen package from intent extras and shows it in one text view.
 * initUi reads the parcelable seller with its package list, the package tile key, the title and
 * the service_now flag. It then composes the title, seller name, package price and hours, and the
 * timing line.
 */
package com.pelmetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmetro.R;
import com.pelmetro.model.AllPackageResponse;
import com.pelmetro.model.SellerDetailResponse;

import java.util.Arrays;

/**
 * The package a buyer picked on a seller's profile: it shows the service, the seller, the package
 * behind the tile (50, 80 or 120 for the first, second or third) and when the work is wanted.
 */
public class SelectedPackageActivity extends BaseActivity implements View.OnClickListener {

    ImageView back;
    TextView detail_text;
    SellerDetailResponse selected_package;
    String package_type, title;
    boolean service_now;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_package);

        initUi();
        clickListener();
    }

    private void initUi() {
        back = findViewById(R.id.back);
        detail_text = findViewById(R.id.detail_text);

        selected_package = getIntent().getParcelableExtra("selected_package");
        package_type = getIntent().getStringExtra("package");
        title = getIntent().getStringExtra("title");
        service_now = getIntent().getBooleanExtra("service_now", false);

        // The "package" extra picks the list entry by its place in {"50","80","120"}, so "80"
        // gives index 1, the second package. Any other value gives index -1 and get throws, so the
        // extra must be one of the three and the list must hold that many entries.
        AllPackageResponse allPackageResponse = selected_package.getAllpackage()
                .get(Arrays.asList("50", "80", "120").indexOf(package_type));
        // With service_now false, the line reads date, time, then the start-end window, such as
        // "date time (09:00 - 11:00)"; an absent extra appears as "null".
        String when = service_now ? getString(R.string.service_now)
                : getIntent().getStringExtra("date") + " " + getIntent().getStringExtra("time")
                + " (" + getIntent().getStringExtra("start_time") + " - " + getIntent().getStringExtra("end_time") + ")";
        detail_text.setText(title
                + "\n" + selected_package.getFirst_name() + " " + selected_package.getLast_name()
                + "\n" + allPackageResponse.getPackage_name() + ": " + getString(R.string.sar) + " " + allPackageResponse.getNormal_charges()
                + ", " + allPackageResponse.getMain_hours() + " " + getString(R.string.hour)
                + "\n" + when);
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
