/*
 * Single-method callback interface that receives the affected AlertDialog.
 */
package com.baidu.mgame.onesdk.callbacks;

import android.app.AlertDialog;

public interface OnBackPressListener {
    /**
     * 返回按钮被点击了
     *
     * @param dialog
     */
    void OnBackPress(AlertDialog dialog);
}
