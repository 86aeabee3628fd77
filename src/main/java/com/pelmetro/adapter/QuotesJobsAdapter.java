package com.pelmetro.adapter;

import android.content.Context;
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
import com.pelmetro.fragment.ProvideQuotesFragment;
import com.pelmetro.model.SellerAvailableJobsResponse;
import com.pelmetro.utils.Utils;

import java.util.ArrayList;

/**
 * The seller's quotes: title, buyer, quote date, quoted price and the order's status. A tap opens
 * the job in AvailableJobDetail, where the quote can be withdrawn (request 304 of
 * ProvideQuotesFragment). Filters on the shown text.
 */
public class QuotesJobsAdapter extends RecyclerView.Adapter<QuotesJobsAdapter.MyViewHolder> implements Filterable {

    public static final int REQUEST_QUOTED_JOB = 304;

    Context context;
    ArrayList<SellerAvailableJobsResponse> arrayList;
    ArrayList<SellerAvailableJobsResponse> searchList;
    ProvideQuotesFragment fragment;
    private Filter mFilter;

    public QuotesJobsAdapter(Context context, ArrayList<SellerAvailableJobsResponse> arrayList, ProvideQuotesFragment fragment) {
        this.context = context;
        this.arrayList = arrayList;
        this.searchList = arrayList;
        this.fragment = fragment;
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
        holder.job_date.setText(Utils.convertTimeStampDate(Long.parseLong(job.getQuote_date())));
        holder.job_value.setText(context.getString(R.string.sar) + " " + job.getPrice());
        holder.job_status.setText(statusText(context, job.getOrder_status()));
        holder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvailableJobsAdapter.openDetail(context, fragment, searchList, job, true, REQUEST_QUOTED_JOB);
            }
        });
    }

    /** The quote's state: "0" waiting for the buyer, "1" chosen by the buyer, "2" completed. */
    public static String statusText(Context context, String orderStatus) {
        if ("1".equals(orderStatus)) {
            return context.getString(R.string.quote_accepted);
        } else if ("2".equals(orderStatus)) {
            return context.getString(R.string.complete);
        }
        return context.getString(R.string.quote_waiting);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new QuotesFilter();
        }
        return mFilter;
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

    private class QuotesFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String query = constraint.toString().toLowerCase();
            ArrayList<SellerAvailableJobsResponse> nlist = new ArrayList<>();
            for (SellerAvailableJobsResponse job : searchList) {
                if ((AvailableJobsAdapter.searchText(job) + " " + job.getPrice()).contains(query)) {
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
            arrayList = (ArrayList<SellerAvailableJobsResponse>) results.values;
            notifyDataSetChanged();
        }
    }
}
