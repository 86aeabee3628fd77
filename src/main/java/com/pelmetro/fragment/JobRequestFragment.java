/*
 * Supplies SearchListFragment's hooks for the seller's job requests: the layout, the toolbar
 * title, the endpoint to load and the model each body item is parsed into.
 */
package com.pelmetro.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.R;
import com.pelmetro.adapter.JobRequestAdapter;
import com.pelmetro.model.SellerJobRequestResponse;
import com.pelmetro.parser.AllFangApis;

/**
 * The seller's job requests, searchable by buyer name; a row opens by its status (JobRequestAdapter).
 */
public class JobRequestFragment extends SearchListFragment<SellerJobRequestResponse> {

    @Override
    int layoutRes() {
        return R.layout.fragment_job_request;
    }

    @Override
    int titleRes() {
        return R.string.job_requests;
    }

    @Override
    String endpoint() {
        return AllFangApis.SELLER_JOB_REQUESTS;
    }

    @Override
    Class<SellerJobRequestResponse> itemClass() {
        return SellerJobRequestResponse.class;
    }

    /**
     * Built over the inherited arrayList, so rows appear once the load fills it. It must also be
     * Filterable for the search box.
     */
    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return new JobRequestAdapter(context, arrayList);
    }
}
