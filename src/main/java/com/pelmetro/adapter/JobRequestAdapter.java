/*
 * Shows a seller's incoming job requests as rows in a RecyclerView, each with the buyer's name and
 * photo, the category, the price, the order type, the creation time and a status label. Tapping a
 * row takes the next step for its status: it opens the accept or reject screen, opens the order
 * summary, or shows an information dialog. A name filter narrows the rows. It replaces arrayList
 * with matches taken from searchList, and then rebinds. searchList keeps the list passed to the
 * constructor, so each new search starts again from every request, not from the last result.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelmetro.R;
import com.pelmetro.activity.MainActivity;
import com.pelmetro.activity.OrderSummerySellerActivity;
import com.pelmetro.activity.SellerAceeptRejectJobActivity;
import com.pelmetro.model.SellerJobRequestResponse;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class JobRequestAdapter extends RecyclerView.Adapter<JobRequestAdapter.MyViewHolder> implements Filterable{

    /**
     * Rows being shown. After a search this is the filtered list, and every bind, click and count
     * reads from it.
     */
    ArrayList<SellerJobRequestResponse> arrayList;
    /**
     * List of all requests given to the constructor. The filter always reads from this list, so a
     * shorter query can bring back rows that an earlier query removed.
     */
    ArrayList<SellerJobRequestResponse> searchList;
    private Context context;
    SavePref savePref;
    /**
     * Created on the first getFilter call and reused after that.
     */
    private JobRequestAdapter.MyJobsFilter mFilter;

    public JobRequestAdapter(Context context, ArrayList<SellerJobRequestResponse> arrayList) {
        this.context = context;
        savePref = new SavePref(context);
        this.arrayList = arrayList;
        // Both fields point to the same list at first. They only differ once publishResults
        // assigns a new list to arrayList.
        this.searchList = arrayList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // Chooses the right-to-left row layout when Utils.isConfigRtl returns true. Both layouts
        // must contain every view id that MyViewHolder looks up.
        if(Utils.isConfigRtl(context)){
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.jobs_request_row_rtl, parent, false);
        }else{
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.jobs_request_row, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Reads from arrayList, the list of rows now shown, so the position matches the filtered
        // result.
        final SellerJobRequestResponse sellerJobRequestResponse = arrayList.get(position);
        holder.username.setText(sellerJobRequestResponse.getBuyer_name());

        // Loads the buyer image scaled to 160 by 160 pixels and center-cropped. It shows the
        // seller placeholder if loading fails, and caches both the original and the resized image
        // on disk.
        Glide
                .with(context)
                .load(sellerJobRequestResponse.getBuyer_image())
                .override(160, 160)
                .centerCrop()
                .error(R.drawable.user_placeholder_seller)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.user_image);

        // Request type "0" is a direct request with a named service and a main amount. Any other
        // value is shown as a posted job priced by getPrice, with no service name. A null type
        // throws here.
        if(sellerJobRequestResponse.getRequest_type().equals("0")){
            holder.text_basic.setText(sellerJobRequestResponse.getName());
            holder.basic_value.setText(sellerJobRequestResponse.getMain_amount());
            // An is_scheduled value of "0" is treated as an immediate request. Any other value
            // shows the scheduled start date and time.
            if(sellerJobRequestResponse.getIs_scheduled().equals("0")){
                holder.order_type.setText(context.getResources().getString(R.string.request_now));
            }else{
                holder.order_type.setText(context.getResources().getString(R.string.scheduled) + ": " + sellerJobRequestResponse.getStart_date() + " - " +
                        sellerJobRequestResponse.getStart_time());
            }

            // created_date must be a numeric string. A value such as "abc" throws
            // NumberFormatException while the row binds.
            holder.order_date.setText(Utils.convertTimeStampDateTime(Long.parseLong(sellerJobRequestResponse.getCreated_date())));
        }else{
            holder.text_basic.setText("");
            holder.basic_value.setText(sellerJobRequestResponse.getPrice());

            holder.order_type.setText(context.getResources().getString(R.string.post_job));
            holder.order_date.setText(Utils.convertTimeStampDateTime(Long.parseLong(sellerJobRequestResponse.getCreated_date())));
        }

        // The category code is matched against id strings from the resources. A code that matches
        // none of the six ids sets no text on category_name in this bind.
        if(sellerJobRequestResponse.getCategory().equals(context.getResources().getString(R.string.plumber_id))){
            holder.category_name.setText(context.getResources().getString(R.string.plumber));
        }else if(sellerJobRequestResponse.getCategory().equals(context.getResources().getString(R.string.electrician_id))){
            holder.category_name.setText(context.getResources().getString(R.string.electrician));
        }else if(sellerJobRequestResponse.getCategory().equals(context.getResources().getString(R.string.carpenter_id))){
            holder.category_name.setText(context.getResources().getString(R.string.carpenter));
        }else if(sellerJobRequestResponse.getCategory().equals(context.getResources().getString(R.string.ac_id))){
            holder.category_name.setText(context.getResources().getString(R.string.ac));
        }else if(sellerJobRequestResponse.getCategory().equals(context.getResources().getString(R.string.satellite_id))){
            holder.category_name.setText(context.getResources().getString(R.string.satellite));
        }else if(sellerJobRequestResponse.getCategory().equals(context.getResources().getString(R.string.painter_id))){
            holder.category_name.setText(context.getResources().getString(R.string.painter));
        }

        // Status codes "0" to "12" each map to one label. Any other value sets no text on status.
        // The same codes decide what a click does below.
        if(sellerJobRequestResponse.getStatus().equals("0")){
            holder.status.setText(context.getResources().getString(R.string.pending));
        }else if(sellerJobRequestResponse.getStatus().equals("1")){
            holder.status.setText(context.getResources().getString(R.string.not_paid));
        }else if(sellerJobRequestResponse.getStatus().equals("2")){
            holder.status.setText(context.getResources().getString(R.string.decline));
        }else if(sellerJobRequestResponse.getStatus().equals("3")){
            holder.status.setText(context.getResources().getString(R.string.progress));
        }else if(sellerJobRequestResponse.getStatus().equals("4")){
            holder.status.setText(context.getResources().getString(R.string.complete));
        }else if(sellerJobRequestResponse.getStatus().equals("5")){
            holder.status.setText(context.getResources().getString(R.string.paid));
        }else if(sellerJobRequestResponse.getStatus().equals("6")){
            holder.status.setText(context.getResources().getString(R.string.en_route_status));
        }else if(sellerJobRequestResponse.getStatus().equals("7")){
            holder.status.setText(context.getResources().getString(R.string.finished));
        }else if(sellerJobRequestResponse.getStatus().equals("8")){
            holder.status.setText(context.getResources().getString(R.string.canceled));
        }else if(sellerJobRequestResponse.getStatus().equals("9")){
            holder.status.setText(context.getResources().getString(R.string.refunded));
        }else if(sellerJobRequestResponse.getStatus().equals("10")){
            holder.status.setText(context.getResources().getString(R.string.seller_canceled));
        }else if(sellerJobRequestResponse.getStatus().equals("11")){
            holder.status.setText(context.getResources().getString(R.string.on_hold));
        }else if(sellerJobRequestResponse.getStatus().equals("12")){
            holder.status.setText(context.getResources().getString(R.string.refund_initiated));
        }

        // The listener captures this row's response object, so a click acts on the item that was
        // bound here.
        holder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pending request opens the accept or reject screen. The request's details are
                // passed as extras so that screen can show them and act on them.
                if (sellerJobRequestResponse.getStatus().equals("0")) {
                    Intent intent = new Intent(context, SellerAceeptRejectJobActivity.class);
                    intent.putExtra("request_id", sellerJobRequestResponse.getRequest_id());
                    intent.putExtra("req_lat", sellerJobRequestResponse.getReq_lat());
                    intent.putExtra("req_long", sellerJobRequestResponse.getReq_lng());
                    intent.putExtra("buyer_name", sellerJobRequestResponse.getBuyer_name());
                    intent.putExtra("mobile", sellerJobRequestResponse.getMobile());
                    intent.putExtra("created", sellerJobRequestResponse.getCreated_date());
                    intent.putExtra("total_rating_user", sellerJobRequestResponse.getTotal_rating_user());
                    intent.putExtra("avgrating", sellerJobRequestResponse.getAvgrating());
                    intent.putExtra("req_location", sellerJobRequestResponse.getReq_location());
                    intent.putExtra("request_waiting_time", sellerJobRequestResponse.getRequest_waiting_time());
                    intent.putExtra("is_scheduled", sellerJobRequestResponse.getIs_scheduled());
                    intent.putExtra("start_date", sellerJobRequestResponse.getStart_date());
                    intent.putExtra("start_time", sellerJobRequestResponse.getStart_time());
                    intent.putExtra("package_selected", sellerJobRequestResponse.getPackage_name());
                    intent.putExtra("request_type", sellerJobRequestResponse.getRequest_type());
                    intent.putExtra("normal_charges", sellerJobRequestResponse.getNormal_charges());
                    intent.putExtra("price", sellerJobRequestResponse.getPrice());
                    // Tells the accept or reject screen that it was opened from this list.
                    intent.putExtra("from_job_request",true);
                    context.startActivity(intent);
                    ((MainActivity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }else if(sellerJobRequestResponse.getStatus().equals("1")){
                    // Status "1" only shows a message that the seller must wait for the buyer's
                    // payment. Because the dialog cannot be cancelled, only the positive button
                    // closes it. Its listener does nothing beyond closing the dialog.
                    new AlertDialog.Builder(context)
                            .setTitle(context.getResources().getString(R.string.app_name))
                            .setCancelable(false)
                            .setMessage(context.getResources().getString(R.string.wait_untill) + " "+
                                                        sellerJobRequestResponse.getBuyer_name() + " " +
                                    context.getResources().getString(R.string.made_payment_this_job))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }else if(sellerJobRequestResponse.getStatus().equals("2")){
                    // Status "2" shows a message that the job was cancelled. Nothing else happens.
                    new AlertDialog.Builder(context)
                            .setTitle(context.getResources().getString(R.string.app_name))
                            .setCancelable(false)
                            .setMessage(context.getResources().getString(R.string.you_cancel_job))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }else if(sellerJobRequestResponse.getStatus().equals("3") ||
                        sellerJobRequestResponse.getStatus().equals("4") ||
                        sellerJobRequestResponse.getStatus().equals("5") ||
                        sellerJobRequestResponse.getStatus().equals("6") ||
                        sellerJobRequestResponse.getStatus().equals("7")){
                    // Statuses "3" to "7" open the order summary, keyed by the request id. The
                    // transition call after it casts context to MainActivity, so this adapter must
                    // be built with that activity.
                    Intent intent = new Intent(context, OrderSummerySellerActivity.class);
                    intent.putExtra("from_my_order", true);
                    intent.putExtra("req_id",sellerJobRequestResponse.getRequest_id());
                    context.startActivity(intent);
                    ((MainActivity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }else if (sellerJobRequestResponse.getStatus().equals("8")){
                    // Status "8" names the buyer in a message that the job was cancelled.
                    new AlertDialog.Builder(context)
                            .setTitle(context.getResources().getString(R.string.app_name))
                            .setCancelable(false)
                            .setMessage(sellerJobRequestResponse.getBuyer_name() + " " +
                                    context.getResources().getString(R.string.job_canceled))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }else if (sellerJobRequestResponse.getStatus().equals("9")){
                    // Status "9" also opens the order summary, in the same way as statuses "3" to
                    // "7".
                    Intent intent = new Intent(context, OrderSummerySellerActivity.class);
                    intent.putExtra("from_my_order", true);
                    intent.putExtra("req_id",sellerJobRequestResponse.getRequest_id());
                    context.startActivity(intent);
                    ((MainActivity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }else if(sellerJobRequestResponse.getStatus().equals("10")){
                    // Statuses "10", "11" and "12" each only show a message. Any status not
                    // handled in this chain does nothing on click.
                    new AlertDialog.Builder(context)
                            .setTitle(context.getResources().getString(R.string.app_name))
                            .setCancelable(false)
                            .setMessage(context.getResources().getString(R.string.you_cancel_request))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }else if(sellerJobRequestResponse.getStatus().equals("11")){
                    new AlertDialog.Builder(context)
                            .setTitle(context.getResources().getString(R.string.app_name))
                            .setCancelable(false)
                            .setMessage(context.getResources().getString(R.string.on_hold_refund))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }else if(sellerJobRequestResponse.getStatus().equals("12")){
                    new AlertDialog.Builder(context)
                            .setTitle(context.getResources().getString(R.string.app_name))
                            .setCancelable(false)
                            .setMessage(context.getResources().getString(R.string.refund_requested))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the rows now shown, not the full list. After a query with no matches this returns
        // 0.
        return arrayList.size();
    }

    @Override
    public Filter getFilter() {
        // Creates the filter on the first call only, so later calls return the same instance.
        if (mFilter == null) {
            mFilter = new JobRequestAdapter.MyJobsFilter();
        }

        return mFilter;
    }

    /**
     * Holds the row views found once by id, so rebinding a recycled row does not search the layout
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView text_basic, username, category_name,order_type,
                status,order_date, txt_sar,basic_value;
        public RelativeLayout parent_layout;
        public CircleImageView user_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            parent_layout = itemView.findViewById(R.id.parent_layout);
            username = itemView.findViewById(R.id.username);
            category_name = itemView.findViewById(R.id.category_name);
            status = itemView.findViewById(R.id.status);
            order_type = itemView.findViewById(R.id.order_type);
            user_image = itemView.findViewById(R.id.userimage);
            order_date = itemView.findViewById(R.id.order_date);
            basic_value = itemView.findViewById(R.id.basic_value);
            txt_sar = itemView.findViewById(R.id.txt_sar);
            text_basic = itemView.findViewById(R.id.text_basic);

        }
    }

    /**
     * Filters by buyer name, ignoring case. Filter runs performFiltering on a worker thread and
     * then delivers the result to publishResults on the main thread.
     */
    private class MyJobsFilter extends Filter {
        public MyJobsFilter() {
            super();
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // The query is turned into a string, so a null constraint throws here.
            String filterString = constraint.toString().toLowerCase();

            // Reads from searchList, the full list, not from the rows now shown.
            ArrayList<SellerJobRequestResponse> originalList = searchList;
            int count = originalList.size();
            // Sized for the worst case, in which every request matches.
            ArrayList<SellerJobRequestResponse> nlist = new ArrayList<SellerJobRequestResponse>(count);

            for (int i = 0; i < count; i++) {
                // Keeps an item when its lowercased buyer name contains the lowercased query. For
                // example, the query "Ali" becomes "ali", and "Khalid" becomes "khalid", which
                // contains it, so it is kept. An empty query matches every item. A null buyer name
                // throws.
                if ((originalList.get(i).getBuyer_name().toLowerCase()).contains(filterString.toLowerCase())) {
                    nlist.add(originalList.get(i));
                }
            }
            result.values = nlist;
            result.count = nlist.size();

            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the list of matches and redraws every row. searchList is left unchanged, so
            // the next query starts again from all requests.
            arrayList = (ArrayList<SellerJobRequestResponse>) results.values;
            notifyDataSetChanged();
        }
    }
}
