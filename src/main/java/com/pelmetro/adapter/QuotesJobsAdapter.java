package com.pelmetro.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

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
public class QuotesJobsAdapter extends AvailableJobsAdapter {

    public static final int REQUEST_QUOTED_JOB = 304;

    public QuotesJobsAdapter(Context context, ArrayList<SellerAvailableJobsResponse> arrayList, ProvideQuotesFragment fragment) {
        super(context, arrayList, fragment);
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
    String searchText(SellerAvailableJobsResponse job) {
        return super.searchText(job) + " " + job.getPrice();
    }
}
