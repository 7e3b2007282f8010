/*
 * Single no-argument callback interface, so it can be written as a lambda.
 */
package com.baidu.mgame.onesdk.callbacks;

public interface OnDismissListener {
    /**
     * 隐藏时的回调
     */
    void onDismiss();
}
