/*
 * Loads the signed-in user's chat from GET_CHAT and lists it through ChattingAdapter, titled with
 * the opponent name the server returns. The adapter is bound once in initUi to chatList. getChat
 * refills that same list in place and notifies the adapter, so the list object is never replaced.
 * After a load an empty list shows the error view; otherwise the list scrolls to its last item.
 */
package com.pelmetro.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmetro.R;
import com.pelmetro.adapter.ChattingAdapter;
import com.pelmetro.model.GetChatResponse;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.FormBody;

/**
 * Shows the signed-in user's latest chat thread from the backend with ChattingAdapter, titled
 * with the other party's name.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    ChatActivity context;
    SavePref savePref;
    ImageView back;
    TextView title, error_layout;
    ListView chat_list;
    /**
     * Shared with the adapter bound in initUi, so it is cleared and refilled rather than
     * reassigned.
     */
    ArrayList<GetChatResponse> chatList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        initUi();
        clickListener();
        getChat();
    }

    private void initUi() {
        context = this;
        savePref = new SavePref(this);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        error_layout = findViewById(R.id.error_layout);
        chat_list = findViewById(R.id.chat_list);
        // Bound before any data arrives, so the list starts empty and fills when getChat's reply
        // is parsed.
        chat_list.setAdapter(new ChattingAdapter(context, chatList));
    }

    private void clickListener() {
        back.setOnClickListener(this);
    }

    private void getChat() {
        // Shown with the default text from Utils and dismissed first thing in the callback.
        final ProgressDialog progressDialog = Utils.initializeProgress(context);
        progressDialog.show();
        FormBody formBody = new FormBody.Builder()
                .add(AllFangParameters.USER_ID, savePref.getUserId())
                .add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken())
                .build();
        new GetAsync(context, AllFangApis.GET_CHAT, formBody) {
            @Override
            public void getValueParse(String result) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null or empty reply is treated as a network failure, and the list keeps its
                // previous content.
                if (result == null || result.equals("")) {
                    Utils.showToast(context, getString(R.string.internet_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject status = jsonObject.getJSONObject("status");
                    if (status.getString("code").equals("1")) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        title.setText(body.getString("opponent_name"));
                        JSONArray chat = body.getJSONArray("chat");
                        // Cleared before refilling so a second load does not append duplicates.
                        chatList.clear();
                        for (int i = 0; i < chat.length(); i++) {
                            JSONObject item = chat.getJSONObject(i);
                            GetChatResponse getChatResponse = new GetChatResponse();
                            getChatResponse.setSender(item.getString("sender"));
                            getChatResponse.setMessage_type(item.getString("message_type"));
                            getChatResponse.setMessage(item.getString("message"));
                            getChatResponse.setThumb(item.getString("thumb"));
                            getChatResponse.setCreated(item.getString("created"));
                            getChatResponse.setUser_image(item.getString("user_image"));
                            chatList.add(getChatResponse);
                        }
                        ((ChattingAdapter) chat_list.getAdapter()).notifyDataSetChanged();
                        if (chatList.isEmpty()) {
                            error_layout.setVisibility(View.VISIBLE);
                        } else {
                            error_layout.setVisibility(View.GONE);
                            // Jumps to the last item; with five messages that is index 4.
                            chat_list.setSelection(chatList.size() - 1);
                        }
                    } else {
                        // On a non-success code the status's auth_token and message go to
                        // Utils.checkAuthToken, and the list is left unchanged.
                        Utils.checkAuthToken(context, status.getString("auth_token"), status.getString("message"), savePref);
                    }
                } catch (Exception e) {
                    // Any missing key or parse error is only printed, with the dialog already
                    // closed.
                    e.printStackTrace();
                }
            }

            @Override
            public void retry() {

            }
        }.execute();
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
