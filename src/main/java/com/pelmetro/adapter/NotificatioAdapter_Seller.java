/*
 * Shows a seller's notifications in a RecyclerView, lets the list be narrowed by message text, and
 * opens the screen or message that matches a tapped notification. Each bound row gets a click
 * listener. A type "0" row shows its own text in a local dialog. The other handled types call
 * getNotificationData, which sends the notification id and type, together with the saved user id
 * and auth token, to the notification-detail endpoint. The reply, handled in the GetAsync
 * callback, is dispatched on the notification type and, for some types, on the body's status, to
 * start an activity, swap a fragment or show a dialog.
 */
package com.pelmetro.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.R;
import com.pelmetro.activity.AvailableJobDetail;
import com.pelmetro.activity.DeclinedJobActivity;
import com.pelmetro.activity.LoginActivity;
import com.pelmetro.activity.MainActivity;
import com.pelmetro.activity.OrderSummeryActivity;
import com.pelmetro.activity.OrderSummerySellerActivity;
import com.pelmetro.activity.PostedJobsDetailActivity;
import com.pelmetro.activity.RequestSummaryPushActivity;
import com.pelmetro.activity.SellerAceeptRejectJobActivity;
import com.pelmetro.activity.SellerWorkDoneActivity;
import com.pelmetro.activity.ShowRating;
import com.pelmetro.activity.ViewRefundActivity;
import com.pelmetro.activity.WithdrawHistoryActivity;
import com.pelmetro.fragment.JobRequestFragment;
import com.pelmetro.fragment.NotificationsFragment;
import com.pelmetro.fragment.ProvideQuotesFragment;
import com.pelmetro.model.NotificationResponse;
import com.pelmetro.model.SellerAvailableJobsResponse;
import com.pelmetro.parser.AllFangApis;
import com.pelmetro.parser.AllFangParameters;
import com.pelmetro.parser.GetAsync;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notification adapter for seller module
 */
public class NotificatioAdapter_Seller extends RecyclerView.Adapter<NotificatioAdapter_Seller.MyViewHolder>  implements Filterable {
    /**
     * Used for resources, dialogs and starting activities; several reply branches also cast it to
     * MainActivity for transitions, so those branches require a MainActivity context.
     */
    private Context context;
    /**
     * The list currently displayed; binding and getItemCount read it, and publishResults replaces
     * it with each new filtered list.
     */
    private ArrayList<NotificationResponse> arrayList = new ArrayList<NotificationResponse>();
    /**
     * Source list for filtering. The constructor points it at the same list as arrayList, and
     * filtering builds new lists instead of changing this one, so every filter pass starts again
     * from the full constructor list.
     */
    private ArrayList<NotificationResponse> searchList = new ArrayList<NotificationResponse>();
    /**
     * Supplies the user type for colors and the user id and auth token for requests; it is cleared
     * when the server reports the token as invalid.
     */
    private SavePref savePref;
    /**
     * Created on first use by getFilter so one Filter instance is reused for every search.
     */
    private NotificationFilter mFilter;
    /**
     * Only its fragment manager is used, for the fragment swaps of notification types "10" and
     * "12", so those branches depend on the fragment still being attached when the reply arrives.
     */
    private NotificationsFragment notificationsFragment;

    /**
     * Both list fields receive the caller's list reference, not a copy, so later changes the
     * caller makes to that list show up both in the display and in the filter source.
     */
    public NotificatioAdapter_Seller(Context context, ArrayList<NotificationResponse> arrayList,NotificationsFragment notificationsFragment) {
        this.context = context;
        savePref = new SavePref(context);
        this.arrayList = arrayList;
        this.searchList = arrayList;
        this.notificationsFragment = notificationsFragment;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Passing the parent with false gives the row the RecyclerView's layout params without
        // attaching it, since RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // User type "1" gets one time color and every other value gets the other; getUserType must
        // not return null here or equals throws.
        if (savePref.getUserType().equals("1")) {
            holder.notify_time.setTextColor(context.getResources().getColor(R.color.tab_bg_color));
        } else {
            holder.notify_time.setTextColor(context.getResources().getColor(R.color.green_text_ntify));
        }
        // The row is read by position from arrayList, so after filtering, positions refer to the
        // filtered list, not the full one.
        final NotificationResponse response = arrayList.get(position);
        holder.notify_msg.setText(response.getNottification_message());
        // The stored time must be a numeric string; a non-numeric value throws
        // NumberFormatException while the row is bound.
        long stamp = Long.parseLong(response.getNottification_time());
        String date = Utils.convertTimeStampDateTime(stamp);
        holder.notify_time.setText(date);
        // A new listener is set on each bind, so a recycled row always acts on the response
        // captured for its current position.
        holder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "0" needs no server call because its own message is shown. Types "1" to "3"
                // and "5" to "15" all fetch details with the same two arguments, while "4" and any
                // other value do nothing on tap.
                if (response.getNotification_type().equals("0")) {
                    openDialog(response.getNottification_message());
                } else if (response.getNotification_type().equals("1")) {
                    getNotificationData(response.getId(), response.getNotification_type());
                } else if (response.getNotification_type().equals("2")) {
                    getNotificationData(response.getId(), response.getNotification_type());
                } else if (response.getNotification_type().equals("3")) {
                    getNotificationData(response.getId(), response.getNotification_type());
                } else if (response.getNotification_type().equals("5")) {
                    getNotificationData(response.getId(), response.getNotification_type());
                } else if (response.getNotification_type().equals("6")) {
                    getNotificationData(response.getId(), response.getNotification_type());
                } else if (response.getNotification_type().equals("7")) {
                    getNotificationData(response.getId(), response.getNotification_type());
                } else if (response.getNotification_type().equals("8")) {
                    getNotificationData(response.getId(), response.getNotification_type());
                } else if (response.getNotification_type().equals("9")) {
                    getNotificationData(response.getId(), response.getNotification_type());
                } else if (response.getNotification_type().equals("10")) {
                    getNotificationData(response.getId(), response.getNotification_type());
                } else if (response.getNotification_type().equals("11")) {
                    getNotificationData(response.getId(), response.getNotification_type());
                } else if (response.getNotification_type().equals("12")) {
                    getNotificationData(response.getId(), response.getNotification_type());
                } else if (response.getNotification_type().equals("13")) {
                    getNotificationData(response.getId(), response.getNotification_type());
                } else if (response.getNotification_type().equals("14")) {
                    getNotificationData(response.getId(), response.getNotification_type());
                } else if (response.getNotification_type().equals("15")) {
                    getNotificationData(response.getId(), response.getNotification_type());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the displayed, possibly filtered, list, not searchList.
        return arrayList.size();
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new NotificationFilter();
        }
        return mFilter;
    }

    private class NotificationFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Matching is a case-insensitive substring test on the message. With five
            // notifications, an empty constraint keeps all five, while "job" keeps only those
            // whose message contains "job", "Job" or "JOB". The constraint must be non-null
            // because toString is called on it.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Reading from searchList means narrowing from "jo" to "job" and then clearing back to
            // "" restores the full list, rather than filtering the previous result.
            ArrayList<NotificationResponse> list = searchList;

            int count = list.size();
            // Sized to the source count because at most every item can match.
            final ArrayList<NotificationResponse> nlist = new ArrayList<NotificationResponse>(count);

            NotificationResponse notification;
            for (int i = 0; i < count; i++) {
                notification = list.get(i);
                // Every item's message must be non-null, or the loop throws during filtering.
                if (notification.getNottification_message().toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }
            // Results are always a fresh list, so searchList itself is never altered by filtering.
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            arrayList = (ArrayList<NotificationResponse>) results.values;
            // Filter runs performFiltering on a worker thread and publishResults on the UI thread,
            // so replacing the displayed list and notifying here happen where RecyclerView
            // expects. The whole set is refreshed because any number of rows may have changed.
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the three row views once per inflated row so that binding does not search the view
     * tree each time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView notify_msg, notify_time;
        public RelativeLayout parent_layout;

        public MyViewHolder(View view) {
            super(view);
            parent_layout = view.findViewById(R.id.parent_layout);
            notify_msg = view.findViewById(R.id.notify_msg);
            notify_time = view.findViewById(R.id.notify_time);
        }
    }


    /**
     * open Dialog
     */
    private void openDialog(String message) {
        // Used both for type "0" taps and for many server replies. Back, a tap outside, or the ok
        // button all close it.
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.show_message_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // These lookups work because setContentView has already set the dialog's layout.
        TextView text_message = dialog.findViewById(R.id.notify_message);
        TextView ok = dialog.findViewById(R.id.ok);
        if (savePref.getUserType().equals("1")) {
            ok.setBackground(ContextCompat.getDrawable(context, R.drawable.round_black));

        } else {
            ok.setBackground(ContextCompat.getDrawable(context, R.drawable.round_black));
        }
        text_message.setText(message);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ok button only closes the dialog and takes no other action.
                dialog.dismiss();
            }
        });
    }

    /**
     * Get notification data
     */
    private void getNotificationData(String notification_id, final String notification_type) {
        // The progress dialog cannot be cancelled, which blocks further taps on the list until the
        // reply callback dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The form carries the user id and auth token from SavePref plus the notification id and
        // type; the fields in the reply body depend on the type sent.
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add(AllFangParameters.USER_ID, savePref.getUserId());
        formBuilder.add(AllFangParameters.AUTH_TOKEN, savePref.getAUthToken());
        formBuilder.add(AllFangParameters.NOTIFY_ID, notification_id);
        formBuilder.add(AllFangParameters.NOTIFY_TYPE, notification_type);
        FormBody body = formBuilder.build();
        // getValueParse receives the raw response text and does all of the reply handling below.
        GetAsync getAsync = new GetAsync(context, AllFangApis.NOTIFICATION_DETAIL, body) {
            @Override
            public void getValueParse(String result) {
                Log.e("data", "here " + result);
                try {
                    // Dismissal sits in its own try so that a failure while closing the dialog
                    // does not stop the reply from being handled. It runs before the result check,
                    // so the dialog closes for empty replies too.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                // A null or empty result skips parsing and leads to the internet-error toast at
                // the end.
                if (result != null && !result.equalsIgnoreCase("")) {
                    try {
                        // The expected shape is an object with a "status" object holding "code"
                        // (and, on failure, "auth_token" and "message") and, on success, a "body"
                        // object whose keys depend on the type. Any missing key makes getString or
                        // getJSONObject throw; the catch blocks then only print the trace, so no
                        // screen opens.
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject jsonObject_status = jsonObject.getJSONObject("status");
                        // Code "1" is success. Any other code goes to the failure handling further
                        // down.
                        if (jsonObject_status.getString("code").equalsIgnoreCase("1")) {
                            JSONObject jsonObject_data = jsonObject.getJSONObject("body");

                            // For type "1" the body status selects the action. "0" opens the
                            // accept/reject screen with the request fields. "1", "2" and "8" show
                            // a message. "3" to "7" open the seller order summary. Any other
                            // status does nothing.
                            if (notification_type.equals("1")) {
                                if (jsonObject_data.getString("status").equals("0")) {
                                    //new job request
                                    Intent intent = new Intent(context, SellerAceeptRejectJobActivity.class);
                                    // Some extra names differ from the body keys: "req_lng" goes
                                    // in as "req_long", "created_date" as "created" and
                                    // "package_name" as "package_selected". Renaming either side
                                    // must keep this mapping.
                                    intent.putExtra("request_id", jsonObject_data.getString("id"));
                                    intent.putExtra("req_lat", jsonObject_data.getString("req_lat"));
                                    intent.putExtra("req_long", jsonObject_data.getString("req_lng"));
                                    intent.putExtra("first_name", jsonObject_data.getString("first_name"));
                                    intent.putExtra("last_name", jsonObject_data.getString("last_name"));
                                    intent.putExtra("mobile", jsonObject_data.getString("mobile"));
                                    intent.putExtra("created", jsonObject_data.getString("created_date"));
                                    intent.putExtra("total_rating_user", jsonObject_data.getString("total_rating_user"));
                                    intent.putExtra("avgrating", jsonObject_data.getString("avgrating"));
                                    intent.putExtra("req_location", jsonObject_data.getString("req_location"));
                                    intent.putExtra("request_waiting_time", jsonObject_data.getString("request_waiting_time"));
                                    intent.putExtra("is_scheduled", jsonObject_data.getString("is_scheduled"));
                                    intent.putExtra("start_date", jsonObject_data.getString("start_date"));
                                    intent.putExtra("start_time", jsonObject_data.getString("start_time"));
                                    intent.putExtra("distance", jsonObject_data.getString("distance"));
                                    intent.putExtra("package_selected", jsonObject_data.getString("package_name"));
                                    intent.putExtra("request_type", jsonObject_data.getString("request_type"));
                                    intent.putExtra("normal_charges", jsonObject_data.getString("normal_charges"));
                                    intent.putExtra("price", jsonObject_data.getString("price"));
                                    // All nineteen fields are read before startActivity, so a
                                    // single missing key skips the launch entirely.
                                    context.startActivity(intent);
                                } else if (jsonObject_data.getString("status").equals("1")) {
                                    //job accepted but payment not made
                                    openDialog(context.getResources().getString(R.string.wait_untill) + " " + jsonObject_data.getString("first_name") + " " + context.getResources().getString(R.string.made_payment_this_job));

                                } else if (jsonObject_data.getString("status").equals("2")) {
                                    //job rejected
                                    openDialog(context.getResources().getString(R.string.you_decline_request));
                                } else if (jsonObject_data.getString("status").equals("3") ||
                                        jsonObject_data.getString("status").equals("4") ||
                                        jsonObject_data.getString("status").equals("5") ||
                                        jsonObject_data.getString("status").equals("6") ||
                                        jsonObject_data.getString("status").equals("7")) {
                                    Intent intent = new Intent(context, OrderSummerySellerActivity.class);
                                    intent.putExtra("from_my_order", true);
                                    // Only the request id and the from_my_order flag are passed to
                                    // the order summary here.
                                    intent.putExtra("req_id", jsonObject_data.getString("id"));
                                    context.startActivity(intent);
                                } else if (jsonObject_data.getString("status").equals("8")) {
                                    // The cancel text is fixed and does not use any field from the
                                    // body.
                                    openDialog(context.getResources().getString(R.string.you_cancel_job));
                                }
                            } else if (notification_type.equals("2")) {
                                // Type "2" handles only statuses "3" to "7" and "8"; any other
                                // status does nothing.
                                if (jsonObject_data.getString("status").equals("3") ||
                                        jsonObject_data.getString("status").equals("4") ||
                                        jsonObject_data.getString("status").equals("5") ||
                                        jsonObject_data.getString("status").equals("6") ||
                                        jsonObject_data.getString("status").equals("7")) {
                                    Intent intent = new Intent(context, OrderSummerySellerActivity.class);
                                    intent.putExtra("from_my_order", true);
                                    intent.putExtra("req_id", jsonObject_data.getString("id"));
                                    // The transition that follows casts the context to
                                    // MainActivity, and the activity has already been started by
                                    // the time the cast runs.
                                    context.startActivity(intent);
                                    ((MainActivity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                } else if (jsonObject_data.getString("status").equals("8")) {
                                    // The body's buyer_name starts the cancellation message,
                                    // joined to the fixed text with one space.
                                    openDialog(jsonObject_data.getString("buyer_name") + " " + context.getResources().getString(R.string.job_canceled));
                                }
                            } else if (notification_type.equals("3")) {
                                //accepted or decline by seller
                                if (jsonObject_data.getString("status").equals("0")) {
                                    //waiting for the seller to accept
                                    openDialog(context.getResources().getString(R.string.wait_untill) + " " + jsonObject_data.getString("first_name") + " " + jsonObject_data.getString("last_name") + " " + context.getResources().getString(R.string.accept_your_job));
                                } else if (jsonObject_data.getString("status").equals("1")) {
                                    // Status "1" opens the request summary with the body's
                                    // scheduling, pricing and seller fields.
                                    Intent intent = new Intent(context, RequestSummaryPushActivity.class);
                                    intent.putExtra("start_date", jsonObject_data.getString("start_date"));
                                    intent.putExtra("start_time", jsonObject_data.getString("start_time"));
                                    intent.putExtra("is_scheduled", jsonObject_data.getString("is_scheduled"));
                                    intent.putExtra("req_id", jsonObject_data.getString("id"));
                                    intent.putExtra("req_type", jsonObject_data.getString("request_type"));
                                    intent.putExtra("processing_fee", jsonObject_data.getString("processing_fee"));
                                    intent.putExtra("seller_image", jsonObject_data.getString("seller_image"));
                                    intent.putExtra("package_name", jsonObject_data.getString("package_name"));
                                    intent.putExtra("total_rating_user", jsonObject_data.getString("total_rating_user"));
                                    intent.putExtra("avgrating", jsonObject_data.getString("avgrating"));
                                    intent.putExtra("total_rating_user", jsonObject_data.getString("total_rating_user"));
                                    intent.putExtra("category", jsonObject_data.getString("category"));//seller category
                                    intent.putExtra("extra_hours", jsonObject_data.getString("extra_hours"));
                                    intent.putExtra("main_hours", jsonObject_data.getString("main_hours"));
                                    intent.putExtra("additional_charges", jsonObject_data.getString("additional_charges"));
                                    intent.putExtra("seller_id", jsonObject_data.getString("seller_id"));
                                    intent.putExtra("normal_charges", jsonObject_data.getString("normal_charges"));
                                    intent.putExtra("vat_tax", jsonObject_data.getString("vat_tax"));
                                    intent.putExtra("price", jsonObject_data.getString("price"));
                                    // "language" is a string holding a JSON array, so it is parsed
                                    // a second time. Each entry's "language" value is appended
                                    // with a comma: two entries, "English" and "French", give
                                    // "English,French,", and the substring then drops the last
                                    // comma to leave "English,French". An empty array skips both
                                    // the loop and the trim, leaving "".
                                    JSONArray jsonArray_language = new JSONArray(jsonObject_data.getString("language"));
                                    String language_text = "";
                                    if (jsonArray_language.length() > 0) {
                                        for (int i = 0; i < jsonArray_language.length(); i++) {
                                            JSONObject jsonObject_language = jsonArray_language.getJSONObject(i);
                                            language_text = language_text + jsonObject_language.getString("language") + ",";
                                        }
                                        // The trim runs only when at least one entry was appended,
                                        // so the substring end is never negative.
                                        language_text = language_text.substring(0, language_text.length() - 1);
                                    }
                                    intent.putExtra("language", language_text);
                                    intent.putExtra("job_description", jsonObject_data.getString("job_description"));
                                    intent.putExtra("seller_name", jsonObject_data.getString("first_name") + " " + jsonObject_data.getString("last_name"));
                                    // is_scheduled "0" sets service_now to true; any other value,
                                    // including an unexpected one, sets it to false.
                                    if (jsonObject_data.getString("is_scheduled").equals("0")) {
                                        //immediate job
                                        intent.putExtra("service_now", true);
                                    } else {
                                        intent.putExtra("service_now", false);
                                    }
                                    context.startActivity(intent);
                                } else if (jsonObject_data.getString("status").equals("2")) {
                                    // The body's first_name starts the rejection message.
                                    openDialog(jsonObject_data.getString("first_name") + " " + context.getResources().getString(R.string.already_rejected_job));
                                } else if (jsonObject_data.getString("status").equals("3") ||
                                        jsonObject_data.getString("status").equals("4") ||
                                        jsonObject_data.getString("status").equals("5") ||
                                        jsonObject_data.getString("status").equals("6") ||
                                        jsonObject_data.getString("status").equals("7")) {
                                    // Unlike the same statuses under types "1" and "2", statuses
                                    // "3" to "7" here open OrderSummeryActivity rather than the
                                    // seller version.
                                    Intent intent = new Intent(context, OrderSummeryActivity.class);
                                    intent.putExtra("from_my_order", true);
                                    intent.putExtra("req_id", jsonObject_data.getString("id"));
                                    context.startActivity(intent);
                                } else if (jsonObject_data.getString("status").equals("8")) {
                                    openDialog(context.getResources().getString(R.string.you_cancel_job));
                                }
                            } else if (notification_type.equals("5")) {
                                //new available job request
                                ArrayList<SellerAvailableJobsResponse> arrayList = new ArrayList<>();
                                SellerAvailableJobsResponse response = new SellerAvailableJobsResponse();
                                response.setJob_id(jsonObject_data.getString("id"));
                                response.setBuyer_id(jsonObject_data.getString("buyer_id"));
                                response.setRequest_title(jsonObject_data.getString("request_title"));
                                response.setJob_type(jsonObject_data.getString("job_type"));
                                response.setJob_description(jsonObject_data.getString("job_description"));
                                response.setWork_date(jsonObject_data.getString("work_date"));
                                response.setWork_time(jsonObject_data.getString("work_time"));
                                response.setPost_audio(jsonObject_data.getString("post_audio"));
                                response.setPost_video(jsonObject_data.getString("post_video"));
                                response.setLatitude(jsonObject_data.getString("latitude"));
                                response.setLongitude(jsonObject_data.getString("longitude"));
                                response.setCreated_date(jsonObject_data.getString("created_date"));
                                response.setDistance(jsonObject_data.getString("distance"));
                                response.setFirst_name(jsonObject_data.getString("first_name"));
                                response.setLast_name(jsonObject_data.getString("last_name"));
                                response.setBuyer_image(jsonObject_data.getString("user_image"));
                                // Several setters take differently named keys: "processing_fee"
                                // goes to setOmorni_processing_fee, "user_image" to setBuyer_image
                                // and "thumb_url" to setThumbnail.
                                response.setOmorni_processing_fee(jsonObject_data.getString("processing_fee"));
                                response.setTotal_rating_user(jsonObject_data.getString("total_rating_user"));
                                response.setAvgrating(jsonObject_data.getString("avgrating"));
                                response.setJob_location(jsonObject_data.getString("job_location"));
                                response.setThumbnail(jsonObject_data.getString("thumb_url"));
                                response.setOrder_status(jsonObject_data.getString("order_status"));
                                boolean quote_flag;
                                // quote_provided "0" gives false; any other value, for example
                                // "1", gives true.
                                if (jsonObject_data.getString("quote_provided").equals("0")) {
                                    quote_flag = false;
                                } else {
                                    quote_flag = true;
                                }
                                arrayList.add(response);
                                Intent intent = new Intent(context, AvailableJobDetail.class);
                                intent.putExtra("array", arrayList);
                                // With a single-item list, position "0", passed as a string,
                                // always points the detail screen at this job.
                                intent.putExtra("selected_position", "0");
                                intent.putExtra("flag", quote_flag);
                                context.startActivity(intent);
                                ((MainActivity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            } else if (notification_type.equals("6")) {
                                // Types "6" and "9" run identical code that passes the job id and
                                // job_status to the posted-job detail screen.
                                Intent intent = new Intent(context, PostedJobsDetailActivity.class);
                                intent.putExtra("job_id", jsonObject_data.getString("id"));
                                intent.putExtra("job_status", jsonObject_data.getString("job_status"));
                                context.startActivity(intent);
                                ((MainActivity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            } else if (notification_type.equals("7")) {
                                // Type "7" opens the seller order summary directly, without
                                // checking the body's status.
                                Intent intent = new Intent(context, OrderSummerySellerActivity.class);
                                intent.putExtra("from_my_order", true);
                                intent.putExtra("req_id", jsonObject_data.getString("id"));
                                context.startActivity(intent);
                                ((MainActivity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            } else if (notification_type.equals("8")) {
                                //work done
                                Intent intent = new Intent(context, SellerWorkDoneActivity.class);
                                intent.putExtra("req_id", jsonObject_data.getString("id"));
                                // The seller name is first_name and last_name joined with one
                                // space.
                                intent.putExtra("seller_name", jsonObject_data.getString("first_name") + " " + jsonObject_data.getString("last_name"));
                                intent.putExtra("seller_id", jsonObject_data.getString("seller_id"));
                                intent.putExtra("created_date", jsonObject_data.getString("created_date"));
                                intent.putExtra("checkin_time", jsonObject_data.getString("checkin_time"));
                                intent.putExtra("start_date", jsonObject_data.getString("start_date"));
                                intent.putExtra("is_scheduled", jsonObject_data.getString("is_scheduled"));
                                intent.putExtra("checkout_time", jsonObject_data.getString("checkout_time"));
                                // Besides the request id, both order_id and the check-in and
                                // check-out times are forwarded as strings, unchanged from the
                                // body.
                                intent.putExtra("order_id", jsonObject_data.getString("order_id"));
                                context.startActivity(intent);
                                ((MainActivity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            } else if (notification_type.equals("9")) {
                                Intent intent = new Intent(context, PostedJobsDetailActivity.class);
                                intent.putExtra("job_id", jsonObject_data.getString("id"));
                                intent.putExtra("job_status", jsonObject_data.getString("job_status"));
                                context.startActivity(intent);
                                ((MainActivity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            } else if (notification_type.equals("10")) {
                                //Provide Quotes Fragment
                                FragmentTransaction transaction = notificationsFragment.getFragmentManager().beginTransaction();
                                transaction.replace(R.id.container, new ProvideQuotesFragment());
                                transaction.addToBackStack(null);
                                transaction.commit();
                            } else if (notification_type.equals("11")) {
                                //Rating and review
                                Intent intent = new Intent(context, ShowRating.class);
                                // The rating screen gets the review fields copied one-to-one from
                                // body keys of the same names.
                                intent.putExtra("created_date", jsonObject_data.getString("created_date"));
                                intent.putExtra("start_date", jsonObject_data.getString("start_date"));
                                intent.putExtra("order_id", jsonObject_data.getString("order_id"));
                                intent.putExtra("rating", jsonObject_data.getString("rating"));
                                intent.putExtra("comment", jsonObject_data.getString("comment"));
                                intent.putExtra("first_name", jsonObject_data.getString("first_name"));
                                intent.putExtra("last_name", jsonObject_data.getString("last_name"));
                                intent.putExtra("user_image", jsonObject_data.getString("user_image"));
                                intent.putExtra("is_scheduled", jsonObject_data.getString("is_scheduled"));
                                intent.putExtra("review_date", jsonObject_data.getString("review_date"));
                                context.startActivity(intent);
                                ((MainActivity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            } else if (notification_type.equals("12")) {
                                //Job request fragment
                                FragmentTransaction transaction = notificationsFragment.getFragmentManager().beginTransaction();
                                transaction.replace(R.id.container, new JobRequestFragment());
                                transaction.addToBackStack(null);
                                transaction.commit();
                            } else if (notification_type.equals("13")) {
                                // Types "13" and "14" open the same refund screen and differ only
                                // in the "type" extra, "3" or "2"; neither branch reads the body.
                                Intent intent = new Intent(context, ViewRefundActivity.class);
                                intent.putExtra("type", "3");
                                context.startActivity(intent);
                                ((MainActivity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                            } else if (notification_type.equals("14")) {
                                Intent intent = new Intent(context, ViewRefundActivity.class);
                                intent.putExtra("type", "2");
                                context.startActivity(intent);
                                ((MainActivity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            } else if (notification_type.equals("15")) {
                                //withdraw history
                                Intent intent = new Intent(context, WithdrawHistoryActivity.class);
                                // Type "15" starts the withdraw history with no extras and does
                                // not read the body.
                                context.startActivity(intent);
                                ((MainActivity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            }
                        } else {
                            // On failure, auth_token "0" logs the user out: preferences are
                            // cleared and the login screen is started. If "auth_token" is absent,
                            // getString throws and only the stack trace is printed.
                            if (jsonObject_status.getString("auth_token").equals("0")) {
                                savePref.clearPreferences();
                                Intent i = new Intent(context, LoginActivity.class);
                                // NEW_TASK with CLEAR_TASK empties the existing task before the
                                // login screen starts, so back cannot return to earlier screens.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(i);
                                ((MainActivity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                            } else {
                                // When the token is still valid, the failure response depends on
                                // type. "1" opens the declined-jobs screen, "3" shows a fixed
                                // time-exceeded text, and "2" and "5" to "15" show the server's
                                // status message.
                                if (notification_type.equals("1")) {
                                    Intent intent = new Intent(context, DeclinedJobActivity.class);
                                    context.startActivity(intent);

                                } else if (notification_type.equals("2")) {
                                    openDialog(jsonObject_status.getString("message"));
                                } else if (notification_type.equals("3")) {
                                    openDialog(context.getResources().getString(R.string.time_exceeded));
                                } else if (notification_type.equals("5") || notification_type.equals("6") ||
                                        notification_type.equals("7") || notification_type.equals("8") ||
                                        notification_type.equals("9") || notification_type.equals("10") ||
                                        notification_type.equals("11") || notification_type.equals("12") ||
                                        notification_type.equals("13") || notification_type.equals("14")||notification_type.equals("15")) {
                                    // This condition covers every remaining type that
                                    // getNotificationData is called with, so each of them gets
                                    // some feedback on failure.
                                    openDialog(jsonObject_status.getString("message"));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Both catches only print the trace. The progress dialog was already
                        // dismissed above, so the user sees no message.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The toast covers both null and empty replies.
                    Utils.showToast(context, context.getResources().getString(R.string.internet_error));

                }
            }

            @Override
            public void retry() {

            }
        };
        // execute starts the request and returns at once. The reply arrives later in
        // getValueParse, so nothing after the tap can assume the reply has been handled yet.
        getAsync.execute();
    }

}
