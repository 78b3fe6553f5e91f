package com.belredex.allysian.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A won badge: its name and description.
 */
public class BadgeDetailDialog extends DialogFragment {

    static final String ARG_NAME = "name";
    static final String ARG_DESCRIPTION = "description";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(requireArguments().getString(ARG_NAME))
                .setMessage(requireArguments().getString(ARG_DESCRIPTION))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
