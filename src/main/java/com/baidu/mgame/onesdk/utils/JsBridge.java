/*
 * Exposes two methods to page JavaScript through @JavascriptInterface. openUrl takes a JSON string
 * with a numeric type and a url and either launches an installed app, opens the url with
 * ACTION_VIEW, or does nothing. closeOneSDKDialog dismisses the dialog registered through
 * setDialog. One lazily created instance keeps the first Context it received, and the dialog is
 * held in a static field shared by every caller.
 */
package com.baidu.mgame.onesdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import org.json.JSONObject;

public class JsBridge {
    private static JsBridge jsBridge;
    private Context mContext;
    private static Dialog mDlg;

    private JsBridge(Context context) {
        mContext = context;
    }

    /**
     * Not synchronized; later calls ignore their context argument and return the instance bound to
     * the first one.
     */
    public static JsBridge getInstance(Context context) {
        if (jsBridge == null) {
            jsBridge = new JsBridge(context);
        }
        return jsBridge;
    }

    /**
     * Registering a dialog first dismisses the previously registered one if it is still showing,
     * so at most one registered dialog stays open.
     */
    public void setDialog(Dialog dlg) {
        if (mDlg != null && mDlg.isShowing()) {
            mDlg.dismiss();
        }
        mDlg = dlg;
    }

    @JavascriptInterface
    public void openUrl(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing type yields 0 and a missing url yields an empty string, so JSON without a
            // type takes the first branch.
            int type = jsonObject.optInt("type");
            String url = jsonObject.optString("url");

            LogUtils.d("onesdk", "js返回：type:" + type + "  url:" + url);
            switch (type) {
                case 0://qq
                    if (UtilTool.isQQInstall(mContext)) {
                        PackageManager packageManager = mContext.getPackageManager();
                        Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "请安装QQ客户端", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:

                    break;
                case 2:
                // Types 2 and 3 both hand the url to ACTION_VIEW; type 1 and any other value do
                // nothing.
                case 3:
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                    break;
                default:

                    break;
            }
        } catch (Exception e) {
            // Bad JSON or a failed startActivity only prints a stack trace.
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void closeOneSDKDialog() {
        LogUtils.e("onesdk", "to closeOneSDKDialog");
        // Clearing the field after dismissing makes a repeated call a no-op.
        if (mDlg != null && mDlg.isShowing()) {
            mDlg.dismiss();
            mDlg = null;
        }
    }
}
