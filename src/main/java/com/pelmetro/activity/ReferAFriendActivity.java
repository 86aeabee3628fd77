/*
 * Shows the user's stored referral code and shares it as plain text through any app that accepts
 * ACTION_SEND. The code is read from SavePref once when the screen is built and again on each
 * share tap.
 */
package com.pelmetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmetro.R;
import com.pelmetro.utils.SavePref;

public class ReferAFriendActivity extends AppCompatActivity implements View.OnClickListener {

    ReferAFriendActivity context;
    SavePref savePref;
    ImageView back;
    TextView refer_code_text,share_intent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_afriend);

        initUi();
        clickListener();

    }

    private void clickListener() {
        back.setOnClickListener(this);
        share_intent.setOnClickListener(this);

    }

    private void initUi() {
        context = this;
        savePref = new SavePref(this);
        back = findViewById(R.id.back);
        refer_code_text = findViewById(R.id.refer_code_text);
        share_intent = findViewById(R.id.share_intent);

        // Set only here, so the text view keeps the code that was stored when the screen was
        // created.
        refer_code_text.setText(savePref.getRefferal_code());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.share_intent:
                // Implicit send intent that carries only the code as its text; no chooser is
                // wrapped around it, so the system picks or asks for the target app.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, savePref.getRefferal_code());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
        }
    }
}
