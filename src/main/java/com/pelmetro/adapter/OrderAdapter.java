/*
 * Shows a list of OrderResponse records as RecyclerView rows, turning numeric status, category and
 * request-type codes into localized labels, and sends a row tap to a dialog or a summary screen
 * depending on request type and status. The adapter holds two list references: searchList keeps
 * the list given to the constructor, while orderResponseArrayList is the list rows are counted and
 * bound from. getFilter lazily creates one MyOrderFilter. That filter builds a lowercased text for
 * each record from its name and its category, status and order-type labels, and keeps the records
 * whose text contains the query. Its publishResults swaps the displayed list and redraws every
 * row. The layout direction comes from Utils, and SavePref's user type picks the text colours and
 * image placeholder.
 */
package com.pelmetro.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelmetro.R;
import com.pelmetro.activity.MainActivity;
import com.pelmetro.activity.OrderSummeryActivity;
import com.pelmetro.activity.RequestSummaryActivity;
import com.pelmetro.model.OrderResponse;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> implements Filterable {

    /**
     * Used for inflation, resources, Glide, dialogs and starting activities. The summary-screen
     * branches cast it to MainActivity, so for taps on those statuses it has to be a MainActivity.
     */
    private Context context;
    /**
     * orderResponseArrayList is the displayed list that getItemCount and onBindViewHolder read.
     * searchList is what the filter scans every time, so each new query starts from the full set
     * rather than from the previous result.
     */
    ArrayList<OrderResponse> orderResponseArrayList, searchList;
    /**
     * Read on every bind. A user type of "1" gives blue amount text and the seller placeholder;
     * any other value gives green text and the default placeholder.
     */
    SavePref savePref;
    /**
     * Stays null until the first getFilter call, then is reused for every later filter.
     */
    private MyOrderFilter mFilter;

    /**
     * Both fields start as the same list object, so until a filter publishes, the displayed list
     * and the search source are one list. After publishResults, orderResponseArrayList points at
     * the filter's new list, while searchList still points at the list passed in here.
     */
    public OrderAdapter(Context context, ArrayList<OrderResponse> orderResponseArrayList) {
        this.context = context;
        this.orderResponseArrayList = orderResponseArrayList;
        this.searchList = orderResponseArrayList;

        savePref = new SavePref(context);

    }

    /**
     * Chooses the right-to-left row layout when Utils.isConfigRtl says so. Both layouts must
     * contain every id that MyViewHolder looks up. The view-type argument is not used, so all rows
     * share one holder type.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        if (Utils.isConfigRtl(context)) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_row_rtl, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_row, viewGroup, false);
        }
        return new MyViewHolder(view);
    }

    /**
     * Holders are recycled, so every view is set again on each bind. A status or category code
     * that matches none of the listed values sets nothing, and that view keeps whatever text it
     * already had.
     */
    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int position) {
        // Captured as final so the click listener below acts on the record bound at this moment,
        // without looking the position up again later.
        final OrderResponse orderResponse = orderResponseArrayList.get(position);
        // User type "1" colours the amount and the txt_sar label blue; every other user type
        // colours them green.
        if (savePref.getUserType().equals("1")) {
            viewHolder.basic_value.setTextColor(context.getResources().getColor(R.color.colorBlueTextLight));
            viewHolder.txt_sar.setTextColor(context.getResources().getColor(R.color.colorBlueTextLight));
        } else {
            viewHolder.basic_value.setTextColor(context.getResources().getColor(R.color.colorGreen));
            viewHolder.txt_sar.setTextColor(context.getResources().getColor(R.color.colorGreen));
        }
        // Joins first and last name with one space, so "Sara" and "Lee" show as "Sara Lee".
        viewHolder.username.setText(orderResponseArrayList.get(position).getFirst_name() + " " + orderResponseArrayList.get(position).getLast_name());

        // Maps status codes "0" to "12" to string resources; for example, "6" shows
        // en_route_status. MyOrderFilter uses the same table, so a search on the visible status
        // label finds the row.
        if (orderResponseArrayList.get(position).getStatus().equals("0"))
            viewHolder.status.setText(context.getResources().getString(R.string.pending));
        else if (orderResponseArrayList.get(position).getStatus().equals("1"))
            viewHolder.status.setText(context.getResources().getString(R.string.not_paid));
        else if (orderResponseArrayList.get(position).getStatus().equals("2"))
            viewHolder.status.setText(context.getResources().getString(R.string.decline));
        else if (orderResponseArrayList.get(position).getStatus().equals("3"))
            viewHolder.status.setText(context.getResources().getString(R.string.progress));
        else if (orderResponseArrayList.get(position).getStatus().equals("4"))
            viewHolder.status.setText(context.getResources().getString(R.string.complete));
        else if (orderResponseArrayList.get(position).getStatus().equals("5"))
            viewHolder.status.setText(context.getResources().getString(R.string.paid));
        else if (orderResponseArrayList.get(position).getStatus().equals("6"))
            viewHolder.status.setText(context.getResources().getString(R.string.en_route_status));
        else if (orderResponseArrayList.get(position).getStatus().equals("7"))
            viewHolder.status.setText(context.getResources().getString(R.string.finished));
        else if (orderResponseArrayList.get(position).getStatus().equals("8"))
            viewHolder.status.setText(context.getResources().getString(R.string.canceled));
        else if (orderResponseArrayList.get(position).getStatus().equals("9"))
            viewHolder.status.setText(context.getResources().getString(R.string.refunded));
        else if (orderResponseArrayList.get(position).getStatus().equals("10"))
            viewHolder.status.setText(context.getResources().getString(R.string.seller_canceled));
        else if (orderResponseArrayList.get(position).getStatus().equals("11"))
            viewHolder.status.setText(context.getResources().getString(R.string.on_hold));
        else if (orderResponseArrayList.get(position).getStatus().equals("12"))
            viewHolder.status.setText(context.getResources().getString(R.string.refund_initiated));

        // The category is compared with id strings stored in resources rather than literals, and
        // the matching id picks the label resource. The filter repeats this mapping.
        if (orderResponseArrayList.get(position).getCategory().equals(context.getResources().getString(R.string.plumber_id))) {
            viewHolder.category_name.setText(context.getResources().getString(R.string.plumber));
        } else if (orderResponseArrayList.get(position).getCategory().equals(context.getResources().getString(R.string.electrician_id))) {
            viewHolder.category_name.setText(context.getResources().getString(R.string.electrician));
        } else if (orderResponseArrayList.get(position).getCategory().equals(context.getResources().getString(R.string.carpenter_id))) {
            viewHolder.category_name.setText(context.getResources().getString(R.string.carpenter));
        } else if (orderResponseArrayList.get(position).getCategory().equals(context.getResources().getString(R.string.ac_id))) {
            viewHolder.category_name.setText(context.getResources().getString(R.string.ac));
        } else if (orderResponseArrayList.get(position).getCategory().equals(context.getResources().getString(R.string.satellite_id))) {
            viewHolder.category_name.setText(context.getResources().getString(R.string.satellite));
        } else if (orderResponseArrayList.get(position).getCategory().equals(context.getResources().getString(R.string.painter_id))) {
            viewHolder.category_name.setText(context.getResources().getString(R.string.painter));
        }
        // created_date must be a numeric string. Long.parseLong throws NumberFormatException for
        // anything else, including an empty string. Utils then formats the value as a date and
        // time.
        viewHolder.order_date.setText(Utils.convertTimeStampDateTime(Long.parseLong(orderResponseArrayList.get(position).getCreated_date())));

        if (savePref.getUserType().equals("1")) {

            // Loads the user's image at 100x100 with no fade animation and caches all variants on
            // disk. The placeholder changes with user type.
            Glide.with(context).load(orderResponseArrayList.get(position).getUser_image())
                    .placeholder(R.drawable.user_placeholder_seller).override(100, 100).dontAnimate()
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(viewHolder.user_image);

        } else {

            // Same load as above with the non-seller placeholder.
            Glide.with(context).load(orderResponseArrayList.get(position).getUser_image())
                    .placeholder(R.drawable.user_placeholder).override(100, 100).dontAnimate()
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(viewHolder.user_image);
        }

        // Request type "0" shows main_amount and the record's name. Other types show price and
        // clear text_basic, so a recycled row doesn't keep a name from an earlier record.
        if (orderResponseArrayList.get(position).getRequest_type().equals("0")) {
            viewHolder.basic_value.setText(orderResponseArrayList.get(position).getMain_amount());
            viewHolder.text_basic.setText(orderResponseArrayList.get(position).getName());

        } else {
            viewHolder.basic_value.setText(orderResponseArrayList.get(position).getPrice());
            viewHolder.text_basic.setText("");

        }

        // Request type "0" is labelled request_now when is_scheduled is "0" and scheduled
        // otherwise; every other request type is labelled post_job. The filter uses the same rule.
        if (orderResponseArrayList.get(position).getRequest_type().equals("0")) {

            if (orderResponseArrayList.get(position).getIs_scheduled().equals("0"))
                viewHolder.order_type.setText(context.getResources().getString(R.string.request_now));
            else
                viewHolder.order_type.setText(context.getResources().getString(R.string.scheduled));

        } else {
            viewHolder.order_type.setText(context.getResources().getString(R.string.post_job));

        }

        // Each bind sets a new listener on the row and replaces the one from the previously bound
        // record.
        viewHolder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The two request-type branches nearly match. In the other-type branch, status "9"
                // joins the summary-screen group, and status "8" passes a null button listener.
                if (orderResponse.getRequest_type().equals("0")) {

                    // Status "0" shows a dialog the user can't cancel, telling them to wait for
                    // the named person to accept. The empty listener only gives the button
                    // something to call; pressing it closes the dialog.
                    if (orderResponse.getStatus().equals("0")) {
                        new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.app_name)).setCancelable(false)
                                .setMessage(context.getResources().getString(R.string.wait_untill) + " " + orderResponse.getFirst_name() + " " + orderResponse.getLast_name()
                                        + " " + context.getResources().getString(R.string.accept_your_job))
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    } else if (orderResponse.getStatus().equals("1")) {

                        // Status "1" opens RequestSummaryActivity. service_now is false when
                        // is_scheduled is "0" and true otherwise, and the raw is_scheduled string
                        // is sent as well.
                        Intent intent = new Intent(context, RequestSummaryActivity.class);
                        if (orderResponse.getIs_scheduled().equals("0"))
                            intent.putExtra("service_now", false);
                        else
                            intent.putExtra("service_now", true);

                        intent.putExtra("from_my_order", true);

                        // The start date and time go with the request so the summary screen can
                        // show the schedule.
                        intent.putExtra("start_date", orderResponse.getStart_date());
                        intent.putExtra("start_time", orderResponse.getStart_time());
                        intent.putExtra("is_scheduled", orderResponse.getIs_scheduled());

                        // Request id and type let the summary screen identify the request.
                        intent.putExtra("req_id", orderResponse.getId());
                        intent.putExtra("req_type", orderResponse.getRequest_type());
                        // Processing fee and VAT are passed as strings read from the record.
                        intent.putExtra("processing_fee", orderResponse.getProcessing_fee());
                        intent.putExtra("vat_tax", orderResponse.getVat_tax());
                        // The whole record goes as seller_data. putExtra only accepts it because
                        // OrderResponse is Serializable or Parcelable.
                        intent.putExtra("seller_data", orderResponse);

                        // Unlike the summary-screen branches, no transition override follows this
                        // start.
                        context.startActivity(intent);

                    } else if (orderResponse.getStatus().equals("2")) {
                        // Status "2" shows that the named person (first name only) has rejected
                        // the job.
                        new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.app_name)).setCancelable(false)
                                .setMessage(orderResponse.getFirst_name() + " " + context.getResources().getString(R.string.already_rejected_job))
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();

                    } else if (orderResponse.getStatus().equals("3") || orderResponse.getStatus().equals("4") || orderResponse.getStatus().equals("5") ||
                            orderResponse.getStatus().equals("6") || orderResponse.getStatus().equals("7")) {

                        // Statuses "3" to "7" open OrderSummeryActivity with only the request id
                        // and the from_my_order flag.
                        Intent intent = new Intent(context, OrderSummeryActivity.class);
                        intent.putExtra("from_my_order", true);
                        intent.putExtra("req_id", orderResponse.getId());
                        // overridePendingTransition comes right after startActivity so the slide
                        // animation applies to this launch.
                        context.startActivity(intent);
                        ((MainActivity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    } else if (orderResponse.getStatus().equals("8")) {
                        // Status "8" tells the user that they cancelled the job.
                        new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.app_name)).setCancelable(false)
                                .setMessage(context.getResources().getString(R.string.you_cancel_job))
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();


                    } else if (orderResponse.getStatus().equals("9")) {

                        // In this branch, status "9" is handled on its own but does the same as
                        // "3" to "7": it opens the order summary with the same animation.
                        Intent intent = new Intent(context, OrderSummeryActivity.class);
                        intent.putExtra("from_my_order", true);
                        intent.putExtra("req_id", orderResponse.getId());
                        context.startActivity(intent);
                        ((MainActivity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);


                    } else if (orderResponse.getStatus().equals("10")) {

                        // Status "10" tells the user that the named person cancelled this job.
                        new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.app_name)).setCancelable(false)
                                .setMessage(orderResponse.getFirst_name() + " " + context.getResources().getString(R.string.seller_cancel_this_job))
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();

                    } else if (orderResponse.getStatus().equals("11")) {

                        // Status "11" shows the on-hold refund message.
                        new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.app_name)).setCancelable(false)
                                .setMessage(context.getResources().getString(R.string.on_hold_refund))
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();

                    } else if (orderResponse.getStatus().equals("12")) {

                        // Status "12" shows the refund-requested message.
                        new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.app_name)).setCancelable(false)
                                .setMessage(context.getResources().getString(R.string.refund_requested))
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    }


                } else {

                    // Every request type other than "0" is handled here, with the same status
                    // rules as above except for "8" and "9".
                    if (orderResponse.getStatus().equals("0")) {
                        new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.app_name)).setCancelable(false)
                                .setMessage(context.getResources().getString(R.string.wait_untill) + " " + orderResponse.getFirst_name() + " " + orderResponse.getLast_name()
                                        + " " + context.getResources().getString(R.string.accept_your_job))
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    } else if (orderResponse.getStatus().equals("1")) {

                        // Builds the same extras as the request-type "0" branch.
                        Intent intent = new Intent(context, RequestSummaryActivity.class);
                        if (orderResponse.getIs_scheduled().equals("0"))
                            intent.putExtra("service_now", false);
                        else
                            intent.putExtra("service_now", true);

                        intent.putExtra("from_my_order", true);

                        intent.putExtra("start_date", orderResponse.getStart_date());
                        intent.putExtra("start_time", orderResponse.getStart_time());
                        intent.putExtra("is_scheduled", orderResponse.getIs_scheduled());

                        // Request id and type identify the request for the summary screen.
                        intent.putExtra("req_id", orderResponse.getId());
                        intent.putExtra("req_type", orderResponse.getRequest_type());


                        // Fees and the full record are passed the same way as in the first branch.
                        intent.putExtra("processing_fee", orderResponse.getProcessing_fee());
                        intent.putExtra("vat_tax", orderResponse.getVat_tax());
                        intent.putExtra("seller_data", orderResponse);


                        // Starts without a transition override.
                        context.startActivity(intent);

                    } else if (orderResponse.getStatus().equals("2")) {
                        // Rejection message with the first name.
                        new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.app_name)).setCancelable(false)
                                .setMessage(orderResponse.getFirst_name() + " " + context.getResources().getString(R.string.already_rejected_job))
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();

                    } else if (orderResponse.getStatus().equals("3") || orderResponse.getStatus().equals("4") || orderResponse.getStatus().equals("5") ||
                            orderResponse.getStatus().equals("6") || orderResponse.getStatus().equals("7") || orderResponse.getStatus().equals("9")) {

                        // Here status "9" shares the summary-screen path with "3" to "7".
                        Intent intent = new Intent(context, OrderSummeryActivity.class);
                        intent.putExtra("from_my_order", true);
                        intent.putExtra("req_id", orderResponse.getId());
                        context.startActivity(intent);
                        ((MainActivity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                    } else if (orderResponse.getStatus().equals("8")) {
                        // A null positive-button listener still closes the dialog when the button
                        // is pressed, which matches the empty listeners used elsewhere.
                        new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.app_name)).setCancelable(false)
                                .setMessage(context.getResources().getString(R.string.you_cancel_job))
                                .setPositiveButton(android.R.string.yes, null).show();


                    } else if (orderResponse.getStatus().equals("10")) {

                        // Seller-cancelled message with the first name.
                        new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.app_name)).setCancelable(false)
                                .setMessage(orderResponse.getFirst_name() + " " + context.getResources().getString(R.string.seller_cancel_this_job))
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();

                    } else if (orderResponse.getStatus().equals("11")) {

                        // On-hold refund message.
                        new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.app_name)).setCancelable(false)
                                .setMessage(context.getResources().getString(R.string.on_hold_refund))
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();

                    } else if (orderResponse.getStatus().equals("12")) {

                        // Refund-requested message.
                        new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.app_name)).setCancelable(false)
                                .setMessage(context.getResources().getString(R.string.refund_requested))
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    }

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so after filtering the row count matches the matches found.
        return orderResponseArrayList.size();
    }

    @Override
    public Filter getFilter() {
        // Creating the filter lazily means each later call returns the same instance.
        if (mFilter == null) {
            mFilter = new MyOrderFilter();
        }
        return mFilter;
    }

    /**
     * Matches records against a query by looking at the labels a row shows, not the raw codes.
     */
    private class MyOrderFilter extends Filter {

        /**
         * Filter runs this method on a worker thread. It only reads searchList and resources and
         * builds a new list, so the displayed list is untouched until publishResults. An empty
         * query keeps every record, because every string contains "".
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            // Set to "" again inside the loop, so a record whose category or status matches no
            // code gets an empty label rather than the previous record's label.
            String categoryName = "", statusName = "", orderType = "";
            FilterResults results = new FilterResults();
            // Always scans searchList, the list given to the constructor, whatever the last filter
            // result was.
            final ArrayList<OrderResponse> list = OrderAdapter.this.searchList;
            int count = list.size();
            // The capacity is the source size, since no more than every record can match.
            final ArrayList<OrderResponse> nlist = new ArrayList<>(count);


            for (int i = 0; i < count; i++) {
                categoryName = "";
                statusName = "";
                orderType = "";

                // Same category mapping as onBindViewHolder, so the search matches the labels
                // users see.
                if (list.get(i).getCategory().equals(context.getResources().getString(R.string.plumber_id)))
                    categoryName = context.getResources().getString(R.string.plumber);
                else if (list.get(i).getCategory().equals(context.getResources().getString(R.string.electrician_id)))
                    categoryName = context.getResources().getString(R.string.electrician);
                else if (list.get(i).getCategory().equals(context.getResources().getString(R.string.carpenter_id)))
                    categoryName = context.getResources().getString(R.string.carpenter);
                else if (list.get(i).getCategory().equals(context.getResources().getString(R.string.ac_id)))
                    categoryName = context.getResources().getString(R.string.ac);
                else if (list.get(i).getCategory().equals(context.getResources().getString(R.string.satellite_id)))
                    categoryName = context.getResources().getString(R.string.satellite);
                else if (list.get(i).getCategory().equals(context.getResources().getString(R.string.painter_id)))
                    categoryName = context.getResources().getString(R.string.painter);

                // Same status mapping as onBindViewHolder.
                if (list.get(i).getStatus().equals("0"))
                    statusName = context.getResources().getString(R.string.pending);
                else if (list.get(i).getStatus().equals("1"))
                    statusName = context.getResources().getString(R.string.not_paid);
                else if (list.get(i).getStatus().equals("2"))
                    statusName = context.getResources().getString(R.string.decline);
                else if (list.get(i).getStatus().equals("3"))
                    statusName = context.getResources().getString(R.string.progress);
                else if (list.get(i).getStatus().equals("4"))
                    statusName = context.getResources().getString(R.string.complete);
                else if (list.get(i).getStatus().equals("5"))
                    statusName = context.getResources().getString(R.string.paid);
                else if (list.get(i).getStatus().equals("6"))
                    statusName = context.getResources().getString(R.string.en_route_status);
                else if (list.get(i).getStatus().equals("7"))
                    statusName = context.getResources().getString(R.string.finished);
                else if (list.get(i).getStatus().equals("8"))
                    statusName = context.getResources().getString(R.string.canceled);
                else if (list.get(i).getStatus().equals("9"))
                    statusName = context.getResources().getString(R.string.refunded);
                else if (list.get(i).getStatus().equals("10"))
                    statusName = context.getResources().getString(R.string.seller_canceled);
                else if (list.get(i).getStatus().equals("11"))
                    statusName = context.getResources().getString(R.string.on_hold);
                else if (list.get(i).getStatus().equals("12"))
                    statusName = context.getResources().getString(R.string.refund_initiated);

                // Same order-type rule as onBindViewHolder.
                if (list.get(i).getRequest_type().equals("0")) {

                    if (list.get(i).getIs_scheduled().equals("0"))
                        orderType = context.getResources().getString(R.string.request_now);
                    else
                        orderType = context.getResources().getString(R.string.scheduled);

                } else {
                    orderType = context.getResources().getString(R.string.post_job);

                }

                // Joins first name, last name, category, status and order type with spaces. With
                // first name "Sara" and last name "Lee", the query "a le" matches across the
                // space, because the check is a plain substring test over the whole line.
                String str = list.get(i).getFirst_name() + " " + list.get(i).getLast_name() + " " + categoryName + " " + statusName + " " + orderType;
                str = str.toLowerCase();
                // filterString was already lowercased above, so both sides are compared in lower
                // case.
                if (str.contains(filterString.toLowerCase()))
                    nlist.add(list.get(i));
            }

            // The results carry the new list and its size for publishResults.
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        /**
         * Runs on the main thread. It points the displayed list at the filtered list and leaves
         * searchList as it was. notifyDataSetChanged then rebinds every visible row.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            orderResponseArrayList = (ArrayList<OrderResponse>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up each row view once when the row is inflated; onBindViewHolder then only sets values
     * on these fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView username, category_name, order_date, order_type, status, basic_value, text_basic, txt_sar;
        public CircleImageView user_image;
        public RelativeLayout parent_layout;

        public MyViewHolder(View view) {
            super(view);

            parent_layout = view.findViewById(R.id.parent_layout);
            username = view.findViewById(R.id.username);
            category_name = view.findViewById(R.id.category_name);
            status = view.findViewById(R.id.status);
            order_type = view.findViewById(R.id.order_type);
            // The layout id is userimage; the field is named user_image.
            user_image = view.findViewById(R.id.userimage);
            order_date = view.findViewById(R.id.order_date);
            basic_value = view.findViewById(R.id.basic_value);
            txt_sar = view.findViewById(R.id.txt_sar);
            text_basic = view.findViewById(R.id.text_basic);
        }
    }
}
