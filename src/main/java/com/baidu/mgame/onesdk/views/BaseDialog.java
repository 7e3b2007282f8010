package com.baidu.mgame.onesdk.views;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the dialogs that are shown, so that a page that is destroyed can remove them all at once.
 */
public abstract class BaseDialog {
    protected static List<DialogHelper> dialogList = new ArrayList<>();

    public static void unloadAllDialog() {
        for (DialogHelper dialogHelper : dialogList) {
            dialogHelper.dismissAllowingStateLoss();
        }
        dialogList.clear();
    }
}
