package com.baidu.mgame.onesdk.views;

/**
 * Dialog Settings
 * <p>
 * <p>
 * it's for you to set default settings for Dialog
 * </p>
 */
public class DialogSettings {

    /* -------debug mode------- */
    public static boolean DEBUGMODE = true;

    /* -------built in styles------- */
    @Deprecated
    public static final int TYPE_MATERIAL = 0;
    @Deprecated
    public static final int TYPE_KONGZUE = 1;
    @Deprecated
    public static final int TYPE_IOS = 2;

    /* You can remove all dialogs if you want to destroy context page */
    @Deprecated
    public static void unloadAllDialog() {
        BaseDialog.unloadAllDialog();
    }
}
