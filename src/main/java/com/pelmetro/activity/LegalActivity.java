/*
 * Builds a fixed list of three legal entries and shows it in a vertical RecyclerView through
 * LegalAdapterNew. Each entry has a string id, a title string and an icon. The back button closes
 * the screen.
 */
package com.pelmetro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.R;
import com.pelmetro.adapter.LegalAdapterNew;
import com.pelmetro.model.LegalModel;

import java.util.ArrayList;

/**
 * Lists the app's legal pages with LegalAdapterNew; a row opens the page in PrivacyActivity.
 */
public class LegalActivity extends BaseActivity implements View.OnClickListener {

    LegalActivity context;
    ImageView back;
    RecyclerView legal_list;
    /**
     * Filled once in initUi before the adapter is set, and not changed afterwards.
     */
    ArrayList<LegalModel> legalModelArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal);
        initUi();
        clickListener();
    }

    private void initUi() {
        context = this;
        back = findViewById(R.id.back);
        legal_list = findViewById(R.id.legal_list);
        // The ids "1" to "3" go to the adapter with each entry, and the order of these adds is the
        // order shown.
        legalModelArrayList.add(new LegalModel("1", getString(R.string.legal_terms), R.drawable.legal_terms));
        legalModelArrayList.add(new LegalModel("2", getString(R.string.legal_privacy), R.drawable.legal_privacy));
        legalModelArrayList.add(new LegalModel("3", getString(R.string.legal_refund), R.drawable.legal_refund));
        // A RecyclerView lays out nothing without a layout manager, so one is set before the
        // adapter.
        legal_list.setLayoutManager(new LinearLayoutManager(context));
        legal_list.setAdapter(new LegalAdapterNew(context, legalModelArrayList));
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
