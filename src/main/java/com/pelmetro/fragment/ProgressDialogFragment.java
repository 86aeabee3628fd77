/*
 * Builds a ProgressDialog showing a caller-chosen string resource. Neither back nor an outside
 * touch can dismiss it.
 */
package com.pelmetro.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A non-cancelable progress dialog with the message given, shown while a payment is processed.
 */
public class ProgressDialogFragment extends DialogFragment {

    /**
     * message is a string resource id. It is kept in the arguments bundle, which the framework
     * restores when it recreates the fragment, so the text survives recreation.
     */
    public static ProgressDialogFragment newInstance(int message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putInt("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set on the DialogFragment rather than on the dialog, so it covers the dialog returned
        // below.
        setCancelable(false);
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(getArguments().getInt("message")));
        return dialog;
    }
}
