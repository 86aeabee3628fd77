/*
 * Fetches the signed-in user's saved cards from GET_CARDS and lists them. Tapping a row returns
 * that card. cardList holds the parsed cards and rows holds the strings shown; both are filled in
 * the same loop, so a row's position indexes straight into cardList in the click listener. The
 * card whose number equals the "card_number" extra is marked with a check.
 */
package com.pelmetro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetro.R;
import com.pelmetro.model.CardListResponse;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.FormBody;

/**
 * The user's saved cards (GET_CARDS); the card tapped is handed back as "result" with RESULT_OK.
 */
public class CardListActivity extends BaseActivity implements View.OnClickListener {

    Context context;
    SavePref savePref;
    ImageView back;
    TextView empty;
    ListView card_list;
    /**
     * Parsed cards in server order. The list view's rows line up with this list by index.
     */
    ArrayList<CardListResponse> cardList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        initUi();
        clickListener();
        getCards();
    }

    private void initUi() {
        context = this;
        savePref = new SavePref(this);
        back = findViewById(R.id.back);
        empty = findViewById(R.id.empty);
        card_list = findViewById(R.id.card_list);
    }

    private void clickListener() {
        back.setOnClickListener(this);
        card_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position can index cardList directly because the adapter rows were built in the
                // same order.
                intent.putExtra("result", cardList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Runs once from onCreate with no progress dialog. The list stays empty until the reply
     * arrives.
     */
    private void getCards() {
        FormBody formBody = new FormBody.Builder()
                .add(AllFangParameters.USER_ID, savePref.getUserId())
                .add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken())
                .build();
        new GetAsync(context, AllFangApis.GET_CARDS, formBody) {
            @Override
            public void getValueParse(String result) {
                if (result == null || result.isEmpty()) {
                    Utils.showToast(context, getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject status = jsonObject.getJSONObject("status");
                    // On a non-success code nothing is listed; the status's auth_token and message
                    // are handed to Utils.checkAuthToken.
                    if (!status.getString("code").equals("1")) {
                        Utils.checkAuthToken(context, status.getString("auth_token"), status.getString("message"), savePref);
                        return;
                    }
                    JSONArray body = jsonObject.getJSONArray("body");
                    ArrayList<String> rows = new ArrayList<>();
                    // When the extra is absent this is null, and number.equals(null) is false, so
                    // no row gets the check mark.
                    String current = getIntent().getStringExtra("card_number");
                    for (int i = 0; i < body.length(); i++) {
                        JSONObject object = body.getJSONObject(i);
                        CardListResponse card = new CardListResponse();
                        card.setId(object.getString("id"));
                        card.setUser_id(object.getString("user_id"));
                        card.setCard_name(object.getString("card_name"));
                        card.setCard_number(object.getString("card_number"));
                        card.setExpiry_month(object.getString("expiry_month"));
                        card.setExpiry_year(object.getString("expiry_year"));
                        card.setStatus(object.getString("status"));
                        cardList.add(card);
                        String number = card.getCard_number();
                        // Only the last four digits are shown. The substring starts at length
                        // minus four, or at 0 when the number is shorter, so "1234567890" shows as
                        // "•••• 7890" and "123" shows whole.
                        rows.add("•••• " + number.substring(Math.max(0, number.length() - 4)) + "  " + card.getExpiry_month() + "/"
                                + card.getExpiry_year() + "  " + card.getCard_name() + (number.equals(current) ? "  ✓" : ""));
                    }
                    // The empty view shows when the server returned no cards.
                    empty.setVisibility(cardList.isEmpty() ? View.VISIBLE : View.GONE);
                    card_list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
                } catch (JSONException e) {
                    // A missing key or malformed JSON is only printed, leaving the list unset.
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {
            }
        }.execute();
    }
}
