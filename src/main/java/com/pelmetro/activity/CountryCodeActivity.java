/*
 * Reads the country list bundled as a raw JSON array once, in initUi, keeping each element as a
 * Gson JsonObject. Tapping the country code field builds a new dialog whose list uses
 * CountryAdapter. That adapter is given the list, the field and the dialog itself.
 */
package com.pelmetro.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelmetro.R;
import com.pelmetro.adapter.CountryAdapter;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * A country code field: tapping it opens a dialog listing the countries shipped in
 * res/raw/countries.json, and the picked one is written into the field.
 */
public class CountryCodeActivity extends BaseActivity implements View.OnClickListener {

    CountryCodeActivity context;
    ImageView back;
    TextView country_code;
    /**
     * Filled once in initUi and reused by every dialog opened afterwards.
     */
    ArrayList<JsonObject> countryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code);
        initUi();
        clickListener();
    }

    private void initUi() {
        context = this;
        back = findViewById(R.id.back);
        country_code = findViewById(R.id.country_code);
        // The raw file is decoded as UTF-8. Its top level must be a JSON array of objects, or
        // Gson's getAsJsonArray and getAsJsonObject throw here.
        InputStreamReader reader = new InputStreamReader(getResources().openRawResource(R.raw.countries), StandardCharsets.UTF_8);
        for (JsonElement country : JsonParser.parseReader(reader).getAsJsonArray()) {
            countryList.add(country.getAsJsonObject());
        }
    }

    private void clickListener() {
        back.setOnClickListener(this);
        country_code.setOnClickListener(this);
    }

    private void showCountryDialog() {
        // A new dialog is built on each tap. The adapter receives this dialog alongside the field
        // it works with.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_country);
        ListView country_list = dialog.findViewById(R.id.country_list);
        country_list.setAdapter(new CountryAdapter(context, countryList, country_code, dialog));
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.country_code:
                showCountryDialog();
                break;
        }
    }
}
