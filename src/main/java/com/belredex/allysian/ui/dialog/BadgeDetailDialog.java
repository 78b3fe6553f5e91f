/*
 * Reads the name and description that DialogFactory.showBadgeDetailDialog put under the two keys
 * below. It shows them in a cancelable AlertDialog with only an OK button.
 */
package com.belredex.allysian.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** A won badge: its name and description. */
public class BadgeDetailDialog extends DialogFragment {

    static final String ARG_NAME = "name";
    static final String ARG_DESCRIPTION = "description";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return DialogFactory.showConfirmDialog(requireActivity(), requireArguments().getString(ARG_NAME),
                requireArguments().getString(ARG_DESCRIPTION), true);
    }
}
