/*
 * Shows step two of the seller wizard. It picks the step-indicator image by layout direction and
 * sets the toolbar title from a static flag on SellerFirstFormFragment. Save replaces the
 * container with the third step.
 */
package com.pelmetro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelmetro.R;
import com.pelmetro.activity.MainActivity;
import com.pelmetro.utils.Utils;

/**
 * Step 2 of the become-seller / update-services wizard, between SellerFirstFormFragment and
 * SellerThirdFromFragment. It shows where the user is in the wizard; save goes on to step 3.
 */
public class SellerSecondFormFragment extends Fragment implements View.OnClickListener {

    private View view;
    ImageView header_image;
    private TextView save;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_seller_second_form, container, false);
        initialize();
        // Right-to-left configurations get the mirrored indicator image.
        if (Utils.isConfigRtl(getActivity())) {
            header_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.steps2_rtl));
        } else {
            header_image.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.steps2));
        }
        return view;
    }

    private void initialize() {
        header_image = view.findViewById(R.id.header_image);
        save = view.findViewById(R.id.save);
        save.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.filter.setVisibility(View.GONE);
        // The static flag selects the title, so this step shows the same mode as the first.
        if (SellerFirstFormFragment.is_update_service) {
            MainActivity.toolbar_title.setText(getResources().getString(R.string.update_services));
        } else {
            MainActivity.toolbar_title.setText(getResources().getString(R.string.become_seller));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the save view is registered, so this switch has a single case.
        switch (v.getId()) {
            case R.id.save:
                // Uses replace instead of add and puts the transaction on the back stack, so back
                // returns to this step.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.container, new SellerThirdFromFragment());
                ft.addToBackStack(null);
                ft.commit();
                break;
        }
    }
}
