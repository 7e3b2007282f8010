/*
 * Wraps an already built Dialog in a DialogFragment so the fragment manager hosts it, and forwards
 * fragment dismissal to a callback. setAlertDialog must be called before show, because
 * onCreateDialog simply returns the stored dialog.
 */
package com.baidu.mgame.onesdk.views;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;

import com.baidu.mgame.onesdk.callbacks.OnDismissListener;

public class DialogHelper extends DialogFragment {
    private Dialog alertDialog;
    private OnDismissListener onDismissListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Null when setAlertDialog was never called, for example when the framework recreates this
        // fragment, since these fields are not saved.
        return alertDialog;
    }

    public DialogHelper setAlertDialog(Dialog alertDialog, OnDismissListener onDismissListener) {
        this.alertDialog = alertDialog;
        this.onDismissListener = onDismissListener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null)
            onDismissListener.onDismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            // commitAllowingStateLoss lets the dialog be added even after the Activity has saved
            // its state; an IllegalStateException is printed rather than thrown.
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Without a dialog, turning off showsDialog before super makes DialogFragment skip
        // attaching a view to a dialog.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }
}
