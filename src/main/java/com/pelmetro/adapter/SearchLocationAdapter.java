/*
 * Shows location search results as tappable rows and passes the tapped result back to the screen
 * that built the adapter. Each result is a String array whose first element is both the text shown
 * and the text returned. The constructor used decides who receives the result: a MapFragment, a
 * ScheduleServiceFragment, or, when neither is given, the Context itself cast to AddJobActivity.
 */
package com.pelmetro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.R;
import com.pelmetro.activity.AddJobActivity;
import com.pelmetro.fragment.MapFragment;
import com.pelmetro.fragment.ScheduleServiceFragment;
import com.pelmetro.utils.SavePref;

import java.util.ArrayList;

public class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.MyViewHolder> {
    private Context context;
    SavePref savePref;
    MapFragment fragment = null;
    ScheduleServiceFragment scheduleFragment = null;
    /**
     * Each entry must have at least one element, since only index 0 is read.
     */
    ArrayList<String[]> resultList;

    public SearchLocationAdapter(Context context, ArrayList<String[]> resultList) {
        this.context = context;
        this.savePref = new SavePref(context);
        this.resultList = resultList;
    }

    public SearchLocationAdapter(Context context, ArrayList<String[]> resultList, MapFragment fragment) {
        this.context = context;
        this.savePref = new SavePref(context);
        this.resultList = resultList;
        this.fragment = fragment;
    }

    public SearchLocationAdapter(Context context, ArrayList<String[]> resultList, ScheduleServiceFragment fragment) {
        this.context = context;
        this.savePref = new SavePref(context);
        this.resultList = resultList;
        this.scheduleFragment = fragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_location_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.search_location.setText(resultList.get(position)[0]);
        // The map fragment is checked first, then the schedule fragment. Each constructor sets at
        // most one of them, so only one branch can apply. When neither is set, the Context must be
        // an AddJobActivity, otherwise the click throws ClassCastException. In every branch, the
        // position captured at bind time is sent together with the label.
        if (fragment != null) {
            holder.parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    fragment.SetSelectLocation(resultList.get(position)[0], position);
                }
            });
        } else if (scheduleFragment != null) {
            holder.parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    scheduleFragment.SetSelectLocation(resultList.get(position)[0], position);
                }
            });
        } else {
            holder.parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AddJobActivity) context).SetSelectLocation(resultList.get(position)[0], position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView search_location;
        public LinearLayout parent_layout;

        public MyViewHolder(View view) {
            super(view);
            // The click listener goes on the whole row layout, not just the text, so a tap
            // anywhere on the row selects the result.
            parent_layout = view.findViewById(R.id.parent_layout);
            search_location = view.findViewById(R.id.search_location);
        }
    }
}
