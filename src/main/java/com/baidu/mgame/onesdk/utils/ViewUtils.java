/*
 * Provides two Activity-bound helpers. The first is a non-cancelable notice dialog whose dismissal
 * reports a login failure to a listener. The second is a reflection routine that touches hidden
 * members of android.content.pm.PackageParser$Package and android.app.ActivityThread. The dialog
 * helper builds the view, shows it, then wires listeners and resizes the window; the reflection
 * helper runs two independent attempts whose failures are only printed.
 */
package com.baidu.mgame.onesdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mgame.onesdk.callbacks.OneSdkFunListener;
import com.baidu.mgame.onesdklib.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {

    public static void showDialog(Activity activity, String title, String close, String des, int loginFailCode, String loginFailMsg, OneSdkFunListener loginListener) {
        // setCancelable(false) means back presses and outside taps do not close the dialog; only
        // the confirm text calls dismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.login_dialog_style);
        builder.setCancelable(false);
        builder.setInverseBackgroundForced(true);
        View view = View.inflate(activity, R.layout.login_dialog, null);
        builder.setView(view);
        TextView tv_title = view.findViewById(R.id.titleTv);
        TextView tv_des = view.findViewById(R.id.contentTv);
        TextView tv_close = view.findViewById(R.id.confirmTv);
        tv_title.setText(title);
        tv_des.setText(des);
        tv_close.setText(close);
        // Listeners and window attributes are set on the AlertDialog returned by show(); the
        // dismiss listener still fires on any later dismiss, reporting loginFailCode and
        // loginFailMsg to onLoginFail.
        final AlertDialog dialog = builder.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(loginListener != null){
                    loginListener.onLoginFail(loginFailCode, loginFailMsg);
                }
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay(); //获取屏幕宽、高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // Example: on a display 1080 pixels wide the dialog becomes 702 pixels wide; the height
        // keeps the builder's value.
        lp.width = (int) (display.getWidth() * 0.65); //宽度设置为屏幕的0.65 （手动设置大小）
        dialogWindow.setAttributes(lp);
    }

    /**
     * 绕过android 9对反射的限制
     */
    public static void closeAndroidPDialog() {
        // Each step has its own try, so an exception in the first lookup does not skip the second.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Runs only when UtilTool.hasField reports the field. It then obtains the current
            // ActivityThread through the static currentActivityThread method, invoked with a null
            // receiver, and sets mHiddenApiWarningShown to true on that instance.
            if (UtilTool.hasField("android.app.ActivityThread", "mHiddenApiWarningShown")) {
                Class activityThreadClass = Class.forName("android.app.ActivityThread");
                Method declaredMethod = activityThreadClass.getDeclaredMethod("currentActivityThread", new Class[0]);
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null, new Object[0]);
                Field declaredField = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
                declaredField.setAccessible(true);
                declaredField.setBoolean(activityThread, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
