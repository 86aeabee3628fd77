/*
 * Shows a list of image locations as thumbnails between one header row and one footer row, using
 * HFRecyclerView's separate factories for each kind of row. The superclass decides which factory
 * serves each position, and onBindViewHolder tells the three holder types apart with instanceof.
 * Item rows load their string into an ImageView with Glide. When the footer row is tapped, it
 * calls popupPickImage on the UploadDocumentActivity passed to the constructor.
 */
package com.pelmetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelmetro.R;
import com.pelmetro.activity.UploadDocumentActivity;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import java.util.ArrayList;

public class PhotoAdapter extends HFRecyclerView<String> {
    Context context;
    ArrayList<String> photo_array;
    UploadDocumentActivity uploadDocumentActivity;


    public PhotoAdapter(Context context, ArrayList<String> photo_array, UploadDocumentActivity uploadDocumentActivity) {
        // The list goes to the superclass, which supplies getItem(position) in onBindViewHolder.
        // The two flags set which extra rows it places around the items, and this class provides
        // the header and footer views for them.
        super(photo_array, false, true);
        this.context = context;
        this.photo_array = photo_array;
        this.uploadDocumentActivity = uploadDocumentActivity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PhotoAdapter.ItemViewHolder) {
            PhotoAdapter.ItemViewHolder holder1 = (PhotoAdapter.ItemViewHolder) holder;

            String item = getItem(position);

            // The same drawable is both the placeholder while loading and the error image, so a
            // failed load looks the same as one still in progress. dontAnimate skips the
            // transition when the image arrives.
            Glide.with(context).load(item)
                    .dontAnimate()
                    .placeholder(R.drawable.placeholder_new)
                    .error(R.drawable.placeholder_new)
                    .into(holder1.item_image);
        } else if (holder instanceof PhotoAdapter.HeaderViewHolder) {
            // The header has nothing to bind
        } else if (holder instanceof PhotoAdapter.FooterViewHolder) {

            // The listener is set again on every bind of the footer. Each bind replaces the
            // previous listener rather than adding another.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadDocumentActivity.popupPickImage();
                }
            });
        }
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        return new HeaderViewHolder(inflater.inflate(R.layout.row_document_header, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        return new PhotoAdapter.ItemViewHolder(inflater.inflate(R.layout.row_document_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        return new FooterViewHolder(inflater.inflate(R.layout.row_document_footer, parent, false));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView item_image;

        public ItemViewHolder(View view) {
            super(view);
            item_image = view.findViewById(R.id.item_image);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

}
