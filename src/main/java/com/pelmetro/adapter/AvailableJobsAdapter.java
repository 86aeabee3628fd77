/*
 * Shows the jobs a seller can quote on and supports text search over them. arrayList is what the
 * rows show, and searchList is the whole list the constructor received. JobsFilter matches a
 * lowercased query against each job's title, buyer name and location, and swaps arrayList for the
 * matches. A row tap passes the whole list and the job's index in it to AvailableJobDetail. That
 * screen is started from the fragment, so its result returns to the fragment under REQUEST_QUOTE.
 */
package com.pelmetro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.R;
import com.pelmetro.activity.AvailableJobDetail;
import com.pelmetro.fragment.ProvideQuotesFragment;
import com.pelmetro.model.SellerAvailableJobsResponse;
import com.pelmetro.utils.Utils;

import java.util.ArrayList;

/**
 * The jobs a seller can quote on: title, buyer, posting date, distance. A tap opens the job in
 * AvailableJobDetail for a quote (request 303 of ProvideQuotesFragment). Filters on the shown text.
 */
public class AvailableJobsAdapter extends RecyclerView.Adapter<AvailableJobsAdapter.MyViewHolder> implements Filterable {

    /**
     * The request code under which the fragment receives the detail screen's result for a job
     * opened from these rows.
     */
    public static final int REQUEST_QUOTE = 303;

    Context context;
    ArrayList<SellerAvailableJobsResponse> arrayList;
    ArrayList<SellerAvailableJobsResponse> searchList;
    ProvideQuotesFragment fragment;
    private Filter mFilter;

    public AvailableJobsAdapter(Context context, ArrayList<SellerAvailableJobsResponse> arrayList, ProvideQuotesFragment fragment) {
        this.context = context;
        this.arrayList = arrayList;
        // Both fields start as the same list object, so until a search runs, changes to the
        // caller's list show in the rows.
        this.searchList = arrayList;
        this.fragment = fragment;
        // A job the fragment takes out of the whole list leaves the shown search result too.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // After a filter, arrayList is a separate copy, and retainAll drops from it any
                // job no longer in searchList. Before any filter the two are one list and the call
                // changes nothing. This also runs on the notifyDataSetChanged in publishResults.
                AvailableJobsAdapter.this.arrayList.retainAll(searchList);
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.seller_job_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final SellerAvailableJobsResponse job = arrayList.get(position);
        holder.job_title.setText(job.getRequest_title());
        holder.buyer_name.setText(job.getFirst_name() + " " + job.getLast_name());
        // created_date must be a numeric timestamp string; a non-number throws
        // NumberFormatException while binding.
        holder.job_date.setText(Utils.convertTimeStampDate(Long.parseLong(job.getCreated_date())));
        holder.job_value.setText(job.getDistance() + " " + context.getString(R.string.km_away));
        holder.job_status.setText(context.getString(R.string.open_for_quotes));
        holder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // searchList is sent, not the filtered rows, so the detail screen gets every job
                // and the index counts within that list.
                openDetail(context, fragment, searchList, job, false, REQUEST_QUOTE);
            }
        });
    }

    /** Opens the job with the extras AvailableJobDetail reads; the position is in the whole list. */
    static void openDetail(Context context, ProvideQuotesFragment fragment, ArrayList<SellerAvailableJobsResponse> list,
                           SellerAvailableJobsResponse job, boolean quoted, int requestCode) {
        Intent intent = new Intent(context, AvailableJobDetail.class);
        intent.putParcelableArrayListExtra("array", list);
        // The index is sent as a string; a job not in the list gives "-1".
        intent.putExtra("selected_position", String.valueOf(list.indexOf(job)));
        intent.putExtra("flag", quoted);
        // Started through the fragment so that onActivityResult reaches the fragment rather than
        // the host activity.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getItemCount() {
        // Counts the shown rows, which after a search are the filtered subset.
        return arrayList.size();
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new JobsFilter();
        }
        return mFilter;
    }

    /** The row text a search matches: title, buyer name and location. */
    String searchText(SellerAvailableJobsResponse job) {
        return (job.getRequest_title() + " " + job.getFirst_name() + " " + job.getLast_name() + " " + job.getJob_location()).toLowerCase();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parent_layout;
        TextView job_title, buyer_name, job_date, job_value, job_status;

        public MyViewHolder(View itemView) {
            super(itemView);
            parent_layout = itemView.findViewById(R.id.parent_layout);
            job_title = itemView.findViewById(R.id.job_title);
            buyer_name = itemView.findViewById(R.id.buyer_name);
            job_date = itemView.findViewById(R.id.job_date);
            job_value = itemView.findViewById(R.id.job_value);
            job_status = itemView.findViewById(R.id.job_status);
        }
    }

    private class JobsFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both sides are lowercased, so the match ignores case; an empty query matches every
            // job, because every text contains the empty string.
            String query = constraint.toString().toLowerCase();
            ArrayList<SellerAvailableJobsResponse> nlist = new ArrayList<>();
            // Each query searches the whole list, so narrowing or widening it starts from scratch
            // every time.
            for (SellerAvailableJobsResponse job : searchList) {
                if (searchText(job).contains(query)) {
                    nlist.add(job);
                }
            }
            FilterResults results = new FilterResults();
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list with the matches; searchList keeps the whole list for the
            // next query.
            arrayList = (ArrayList<SellerAvailableJobsResponse>) results.values;
            notifyDataSetChanged();
        }
    }
}
