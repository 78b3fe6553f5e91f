/*
 * Before the dialog is shown, the caller supplies a "required_update" flag and a "current_version"
 * string in the arguments, and sets a listener. Each button only calls one listener method. The
 * dialog can't be dismissed with back or by touching outside it.
 */
package com.belredex.allysian.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.belredex.allysian.R;

/** Update dialog: Update and Close for a required update, Update and Ignore for an alert. */
public class CheckedUpdateDialog extends DialogFragment {

    /**
     * Must be set before the dialog is shown. It isn't saved with the fragment's state, so a
     * recreated dialog has no listener until setListener is called again.
     */
    private UpdateDialogListener listener;

    public interface UpdateDialogListener {
        void ignore();

        void goToGooglePlay();

        void close();
    }

    public void setListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        boolean required = arguments.getBoolean("required_update");
        // Cancelable is turned off on the DialogFragment, not on the builder, so the only way to
        // close the dialog is through one of its two buttons.
        setCancelable(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.update_title)
                .setMessage(getString(R.string.update_message, arguments.getString("current_version")))
                .setPositiveButton(R.string.update_button, (dialog, which) -> listener.goToGooglePlay());
        if (required) {
            builder.setNegativeButton(R.string.close_button, (dialog, which) -> listener.close());
        } else {
            builder.setNegativeButton(R.string.ignore_button, (dialog, which) -> listener.ignore());
        }
        return builder.create();
    }
}
