/*
 * Supplies an AdapterView such as a ListView with one row per review, showing the reviewer's
 * photo, first name, comment, star rating and date. getView reuses a recycled row when one is
 * passed in and finds its views through a ViewHolder kept in the row's tag. It inflates a layout
 * and looks up the views only for new rows. The placeholder images depend on the saved user type.
 */
package com.pelmetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelmetro.R;
import com.pelmetro.model.AllReviewsResponse;
import com.pelmetro.utils.SavePref;
import com.pelmetro.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RatingReviewsAdapter extends BaseAdapter {

    /**
     * The empty list set here is replaced by the constructor's argument. The adapter keeps that
     * reference, so it shows later changes to the list once the view is notified.
     */
    private ArrayList<AllReviewsResponse> arrayList = new ArrayList<AllReviewsResponse>();
    private Context context;
    private SavePref savePref;


    public RatingReviewsAdapter(Context context, ArrayList<AllReviewsResponse> arrayList) {

        this.arrayList = arrayList;
        this.context = context;
        this.savePref = new SavePref(context);
    }


    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so the same review can have a different id after the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        AllReviewsResponse allReviewsResponse = arrayList.get(position);
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is stored in the tag. Otherwise the tag holds the holder created when that row was first
        // inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.rating_list_row, parent, false);
            holder.user_image = convertView.findViewById(R.id.user_image);
            holder.username = convertView.findViewById(R.id.username);
            holder.usercomment = convertView.findViewById(R.id.usercomment);
            holder.date = convertView.findViewById(R.id.date);
            holder.rating = convertView.findViewById(R.id.rating);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // User type "1" uses the seller placeholder for both loading and error, and any other
        // value uses the general one. Both branches resize to 150 by 150 and cache on disk.
        if (savePref.getUserType().equals("1")) {
            Glide.with(context)
                    .load(allReviewsResponse.getUser_image())
                    .override(150, 150).centerCrop()
                    .error(R.drawable.user_placeholder_seller)
                    .placeholder(R.drawable.user_placeholder_seller)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))

                    .into(holder.user_image);
        } else {

            Glide.with(context)
                    .load(allReviewsResponse.getUser_image())
                    .override(150, 150).centerCrop()
                    .error(R.drawable.user_placeholder)
                    .placeholder(R.drawable.user_placeholder)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))

                    .into(holder.user_image);
        }


        holder.username.setText(allReviewsResponse.getFirst_name());
        holder.usercomment.setText(allReviewsResponse.getComment());
        // The rating and the rating date are parsed from strings. A null, empty or non-numeric
        // value throws, and the row is never returned.
        holder.rating.setRating(Float.parseFloat(allReviewsResponse.getRating()));
        holder.date.setText(Utils.convertTimeStampDateTime(Long.parseLong(allReviewsResponse.getRating_date())));


        return convertView;
    }

    static class ViewHolder {
        CircleImageView user_image;
        TextView username, usercomment, date;
        AppCompatRatingBar rating;
    }
}
