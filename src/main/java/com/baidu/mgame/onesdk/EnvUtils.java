package com.baidu.mgame.onesdk;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.baidu.mgame.onesdk.utils.ViewUtils;

/**
 * Checks that the game runs as installed by Google Play.
 */
public class EnvUtils {
    private static final String GOOGLE_PLAY = "com.android.vending";

    /**
     * An app that Google Play did not install counts as cracked: a notice is shown, and closing it
     * sends code 91 to the game, which then finishes.
     */
    public static void checkCrack(final Activity activity, final OneSDK oneSDK) {
        String installer = getInstaller(activity);
        Log.i("onesdk", "installer=" + installer);
        if (GOOGLE_PLAY.equals(installer)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewUtils.showDialog(activity, "Notice", "Close",
                        "This copy of the game was not installed from Google Play. Please install the game from Google Play.",
                        91, "not installed from Google Play", oneSDK.new LoginListener());
            }
        });
    }

    private static String getInstaller(Activity activity) {
        PackageManager packageManager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                return packageManager.getInstallSourceInfo(packageName).getInstallingPackageName();
            }
            return packageManager.getInstallerPackageName(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
