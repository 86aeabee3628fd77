/*
 * Binds each earning, a String array read by fixed index, to one sales_management_row. The row
 * shows the avatar through Glide, the name, the rating, the amount paid, the date, the scheduling,
 * the checkout time, the request type and the price. Numeric and timestamp slots are parsed during
 * binding, so a slot that is not a number throws while that row is bound, not when the list is
 * built.
 */
package com.pelmetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelmetro.R;
import com.pelmetro.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * One row per earning in SalesManagmentActivity: the buyer, the rating, the date, what was sold
 * and the seller's price. Each item holds the ten slots in the order the activity fills them:
 * first name, last name, image, rating, main amount, created date, is scheduled, checkout time,
 * request type, price.
 */
public class SalesManagementAdapter extends RecyclerView.Adapter<SalesManagementAdapter.ViewHolder> {

    private Context context;
    /**
     * Each array needs at least ten entries, because binding reads indexes 0 to 9.
     */
    private ArrayList<String[]> earningList;

    public SalesManagementAdapter(Context context, ArrayList<String[]> earningList) {
        this.context = context;
        this.earningList = earningList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.sales_management_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String[] earning = earningList.get(position);
        // Built once per row with a leading space, so an amount of "150" ends as "150", a space
        // and the currency string.
        String sar = " " + context.getString(R.string.sar);
        // Loads the image URL in slot 2 into the round view. The same placeholder is shown while
        // loading and when the load fails.
        Glide.with(context)
                .load(earning[2])
                .dontAnimate()
                .placeholder(R.drawable.user_placeholder_seller)
                .error(R.drawable.user_placeholder_seller)
                .into(holder.user_image);
        holder.name.setText(earning[0] + " " + earning[1]);
        // Slot 3 is parsed as a float, so "4.5" gives four and a half stars.
        holder.rating.setRating(Float.parseFloat(earning[3]));
        holder.paid.setText(context.getString(R.string.buyer_paid) + " " + earning[4] + sar);
        // Slots 5 and 7 are parsed as long timestamps; Utils formats the first as a date and the
        // second as a time.
        holder.date.setText(Utils.convertTimeStampDate(Long.parseLong(earning[5])));
        // Only the exact string "0" selects the service-now label; any other value, such as "1",
        // shows the scheduled label. This setText takes a string resource id.
        holder.scheduled.setText(earning[6].equals("0") ? R.string.service_now : R.string.scheduled);
        holder.checkout.setText(context.getString(R.string.checked_out) + " " + Utils.convertTimeStampTime(Long.parseLong(earning[7])));
        // Same rule for slot 8: "0" selects the package-request label, and any other value selects
        // the posted-jobs label.
        holder.request_type.setText(earning[8].equals("0") ? R.string.package_request : R.string.post_jobs);
        // The price gets only the currency suffix, without the buyer_paid prefix that the slot-4
        // amount carries.
        holder.price.setText(earning[9] + sar);
    }

    @Override
    public int getItemCount() {
        return earningList.size();
    }

    /**
     * Static, since it uses nothing from the adapter. Each view is found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView user_image;
        TextView name, paid, date, scheduled, checkout, request_type, price;
        AppCompatRatingBar rating;

        ViewHolder(View itemView) {
            super(itemView);
            user_image = itemView.findViewById(R.id.user_image);
            name = itemView.findViewById(R.id.name);
            rating = itemView.findViewById(R.id.rating);
            paid = itemView.findViewById(R.id.paid);
            date = itemView.findViewById(R.id.date);
            scheduled = itemView.findViewById(R.id.scheduled);
            checkout = itemView.findViewById(R.id.checkout);
            request_type = itemView.findViewById(R.id.request_type);
            price = itemView.findViewById(R.id.price);
        }
    }
}
