/*
 * Static helpers create the app's dialogs. The update dialog is a framework DialogFragment, the
 * badge dialog is an AndroidX DialogFragment, and the rest are plain AlertDialogs with only an OK
 * button. Every helper shows what it builds, except showConfirmDialog.
 */
package com.belredex.allysian.ui.dialog;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

import com.belredex.allysian.ui.home.contests.badges.Badge;

/** Builds the app's dialogs. */
public class DialogFactory {

    private static final String UPDATE_DIALOG_TAG = "update_dialog";

    /**
     * Takes a framework FragmentManager because CheckedUpdateDialog extends
     * android.app.DialogFragment. The arguments must hold the keys that dialog reads.
     */
    public static CheckedUpdateDialog showUpdateDialog(FragmentManager fragmentManager, Bundle arguments,
                                                       CheckedUpdateDialog.UpdateDialogListener listener) {
        CheckedUpdateDialog dialog = new CheckedUpdateDialog();
        dialog.setArguments(arguments);
        dialog.setListener(listener);
        dialog.show(fragmentManager, UPDATE_DIALOG_TAG);
        return dialog;
    }

    /**
     * Only builds the dialog. The caller must show it, as showSimpleDialog does, or return it from
     * onCreateDialog, as BadgeDetailDialog does. OK has no listener, so it only dismisses the
     * dialog.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, boolean cancelable) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public static AlertDialog showSimpleDialog(Context context, String message) {
        AlertDialog dialog = showConfirmDialog(context, null, message, true);
        dialog.show();
        return dialog;
    }

    /**
     * The badge's text goes into the arguments so that the dialog can rebuild its content after it
     * is recreated.
     */
    public static BadgeDetailDialog showBadgeDetailDialog(Badge badge, androidx.fragment.app.FragmentManager fragmentManager) {
        Bundle arguments = new Bundle();
        arguments.putString(BadgeDetailDialog.ARG_NAME, badge.getName());
        arguments.putString(BadgeDetailDialog.ARG_DESCRIPTION, badge.getDescription());
        BadgeDetailDialog dialog = new BadgeDetailDialog();
        dialog.setArguments(arguments);
        dialog.show(fragmentManager, "badge_detail_dialog");
        return dialog;
    }
}
