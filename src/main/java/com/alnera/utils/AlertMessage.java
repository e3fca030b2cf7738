/*
 * Shows a modal alert whose only way out is its OK button. Tapping OK closes the dialog and then
 * finishes the activity that was passed in.
 */
package com.alnera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class AlertMessage {

    /**
     * Shows a dialog whose OK button closes the given activity.
     */
    public static void showMessage_closeActivity(Context context, final Activity activity, String title, String message) {
        // The dialog is built on context, while activity is what gets finished; the two may
        // differ. Because the dialog is not cancelable, Back and taps outside it do nothing.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before finish(), so it is not left attached to
                        // the window of an activity that is finishing.
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .show();
    }
}
