/*
 * Callbacks for a Dialog's create, show and dismiss stages.
 */
package com.baidu.mgame.onesdk.callbacks;

import android.app.Dialog;

public interface DialogLifeCycleListener {
    void onShow(Dialog dialog);

    void onCreate(Dialog dialog);

    void onDismiss();
}
