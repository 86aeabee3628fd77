/*
 * Subclasses supply only a title resource through titleRes. onCreate sets that title, wires the
 * back button, and prints every intent extra as a "key: value" line, sorted by key.
 */
package com.pelmetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelmetro.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A screen that the app only opens with extras: it shows its title and each extra it was given.
 */
public abstract class ExtrasScreenActivity extends BaseActivity {

    TextView screen_title, screen_details;

    /** The screen's title. */
    abstract int titleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extras_screen);
        screen_title = findViewById(R.id.screen_title);
        screen_details = findViewById(R.id.screen_details);
        screen_title.setText(getString(titleRes()));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        StringBuilder details = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The keys are copied into a list and sorted so the output order does not depend on
            // the Bundle. Extras req_id and from_my_order print from_my_order first.
            ArrayList<String> keys = new ArrayList<>(extras.keySet());
            Collections.sort(keys);
            for (String key : keys) {
                // Each value is shown through string concatenation, so any extra type prints,
                // including null.
                details.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        // The trim drops the last newline. An intent with no extras leaves the text empty.
        screen_details.setText(details.toString().trim());
    }
}
