/*
 * Shows each ShowLanguageResponse as one add_language_row with its name, its level and a remove
 * icon. The adapter holds the same ArrayList reference the caller passed in, not a copy of it.
 */
package com.pelmetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.R;
import com.pelmetro.fragment.SellerFirstFormFragment;
import com.pelmetro.model.ShowLanguageResponse;

import java.util.ArrayList;

/**
 * Language entries for SellerFirstFormFragment. A removal changes the list in place and then asks
 * the fragment to refresh its languages summary.
 */
public class DialogAddLanguageAdapter extends RecyclerView.Adapter<DialogAddLanguageAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ShowLanguageResponse> arrayList;
    private SellerFirstFormFragment firstFormFragment;

    public DialogAddLanguageAdapter(Context context, ArrayList<ShowLanguageResponse> arrayList, SellerFirstFormFragment firstFormFragment) {
        this.context = context;
        // Stored by reference, so a removal made here is also seen by any other holder of this
        // list.
        this.arrayList = arrayList;
        this.firstFormFragment = firstFormFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.add_language_row, parent, false));
    }

    /**
     * Fills a row from the entry at position and ties its remove icon to that same index.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.language.setText(arrayList.get(position).getLanguage_name());
        holder.level.setText(arrayList.get(position).getLanguage_level());
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index was captured when the row was bound. notifyDataSetChanged on the next
                // line rebinds every row, so each listener gets its new index. Without that full
                // refresh, rows after the removed one would keep stale indexes: with three
                // entries, removing index 0 and then tapping the old third row would ask for index
                // 2 of a two-entry list.
                arrayList.remove(position);
                notifyDataSetChanged();
                // Runs after the list has changed, so the fragment works from the shorter list.
                firstFormFragment.updateLanguageText();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so it drops by one right after each removal.
        return arrayList.size();
    }

    /**
     * Finds the three row views once per inflated row, so binding only sets text and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView language, level;
        ImageView remove;

        public MyViewHolder(View view) {
            super(view);
            language = view.findViewById(R.id.language);
            level = view.findViewById(R.id.level);
            remove = view.findViewById(R.id.remove);
        }
    }
}
