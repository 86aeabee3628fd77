/*
 * Supplies SearchListFragment's hooks for the notification list: the layout, the title, the
 * endpoint and the NotificationResponse model each item is parsed into.
 */
package com.pelmetro.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmetro.R;
import com.pelmetro.adapter.NotificatioAdapter_Seller;
import com.pelmetro.model.NotificationResponse;
import com.pelmetro.parser.AllFangApis;

/**
 * The user's notifications, searchable by their text; a row opens what its type says
 * (NotificatioAdapter_Seller).
 */
public class NotificationsFragment extends SearchListFragment<NotificationResponse> {

    @Override
    int layoutRes() {
        return R.layout.fragment_notifications;
    }

    @Override
    int titleRes() {
        return R.string.notifications;
    }

    @Override
    String endpoint() {
        return AllFangApis.GET_NOTIFICATIONS;
    }

    @Override
    Class<NotificationResponse> itemClass() {
        return NotificationResponse.class;
    }

    /**
     * Besides the shared list, this adapter also receives the fragment itself.
     */
    @Override
    RecyclerView.Adapter<?> createAdapter() {
        return new NotificatioAdapter_Seller(context, arrayList, this);
    }
}
