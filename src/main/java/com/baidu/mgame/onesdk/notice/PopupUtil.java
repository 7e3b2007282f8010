/*
 * Shows an optional privacy dialog and then an optional notice dialog, both built from one server
 * JSON string, and finally tells the caller that popup handling is done. showPopup parses the
 * string twice: element 0 of "list" holds the privacy data and element 1 holds the notice data. It
 * then chains checkPrivacyProtectionVersion into checkNoticePopup through the package-private
 * CallBack interface. Each check either shows a non-cancelable PopupCustomDialog and continues
 * when that dialog's callback fires, or continues at once when PopUpUtil says no dialog is due, so
 * the notice step never starts before the privacy step has finished.
 */
package com.baidu.mgame.onesdk.notice;

import android.app.Activity;
import android.view.View;

import com.baidu.mgame.onesdk.callbacks.OneSDKPopupCallBack;
import com.baidu.mgame.onesdk.model.RequestResultGetNoticePopup;
import com.baidu.mgame.onesdk.model.RequestResultGetPrivacyMsg;
import com.baidu.mgame.onesdk.utils.LogUtils;
import com.baidu.mgame.onesdk.utils.PopUpUtil;
import com.baidu.mgame.onesdk.views.PopupCustomDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopupUtil {

    /**
     * Both parse results are computed up front. The notice step runs inside the privacy
     * continuation, and popupCallBack.initPopupCallBack runs inside the notice continuation, so it
     * fires only after both steps complete, and not at all if a shown dialog never invokes its
     * callback.
     */
    public static void showPopup(OneSDKPopupCallBack popupCallBack, final Activity activity, String str) {

        final RequestResultGetPrivacyMsg privacyMsg = parsePrivacyPop(str);
        final RequestResultGetNoticePopup noticePopup = parseNoticePop(str);

        checkPrivacyProtectionVersion(activity, privacyMsg, new CallBack() {
            @Override
            public void onCallBack() {
                checkNoticePopup(activity, noticePopup, new CallBack() {
                    @Override
                    public void onCallBack() {
                        // A null popupCallBack is accepted; the chain still runs and simply ends
                        // without notifying anyone.
                        if (popupCallBack != null) {
                            popupCallBack.initPopupCallBack();
                        }
                    }
                });
            }
        });

    }

    // 解析返回的json
    public static RequestResultGetPrivacyMsg parsePrivacyPop(String str) {
        // Any failure is swallowed, such as invalid JSON, a missing "list" array or an empty
        // array, so the caller always gets a non-null object, left with its default field values.
        RequestResultGetPrivacyMsg msg = new RequestResultGetPrivacyMsg();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            JSONObject tmpOb = jsonArray.getJSONObject(0);

            msg.setIs_open(tmpOb.optString("is_open"));
            msg.setTitle(tmpOb.optString("title"));
            msg.setContent(tmpOb.optString("content"));
            msg.setUrl(tmpOb.optString("url"));
            msg.setUserRulesUrl(tmpOb.optString("user_rules_url"));
            // show_disagree falls back to "0" when absent, while the other keys fall back to
            // optString's empty string.
            msg.setDisagreeBtn(tmpOb.optString("show_disagree", "0"));

        } catch (Exception e) {
        }

        return msg;
    }

    public static RequestResultGetNoticePopup parseNoticePop(String str) {
        RequestResultGetNoticePopup msg = new RequestResultGetNoticePopup();
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            // Reads the second list entry, so a list with only one element leaves every notice
            // field at its default.
            JSONObject tmpOb = jsonArray.getJSONObject(1);

            // A missing id becomes -1 and a missing frequency becomes optInt's default of 0; both
            // then feed PopUpUtil.checkShowPopup to decide whether the notice appears.
            msg.setId(tmpOb.optInt("id", -1));
            msg.setTitle(tmpOb.optString("title"));
            msg.setText(tmpOb.optString("text"));
            msg.setUrl(tmpOb.optString("url"));
            msg.setFrequency(tmpOb.optInt("frequency"));

        } catch (Exception e) {
        }

        return msg;
    }

    /**
     * The decision rests on PopUpUtil.checkShowPrivacyProtection and the parsed is_open flag. Both
     * branches run the continuation and call pushPrivacyProtectionContent(activity, true), but on
     * the dialog path this happens only once the dialog invokes its callback.
     */
    public static void checkPrivacyProtectionVersion(final Activity activity, final RequestResultGetPrivacyMsg msg, final CallBack callBack) {
        if (PopUpUtil.checkShowPrivacyProtection(activity, msg.getIs_open())) {
            final PopupCustomDialog popupCustomDialog = new PopupCustomDialog(activity);
            // With cancel disabled, the back key cannot close the dialog, so the chain only moves
            // on through the dialog callback.
            popupCustomDialog.setCancelable(false);
            View privacyProtectionView = popupCustomDialog.setRootView(PopupCustomDialog.PRIVACY, msg.getTitle(),
                    msg.getContent(), msg.getUrl(), msg.getUserRulesUrl(), msg.getDisagreeBtn());
            popupCustomDialog.setContentView(privacyProtectionView);

            LogUtils.i("refuse private policy");
            popupCustomDialog.setDialogCallBack(new PopupCustomDialog.DialogCallBack() {

                @Override
                public void onCallBack() {
                    callBack.onCallBack();
                    LogUtils.i("refuse private policy");
                    PopUpUtil.pushPrivacyProtectionContent(activity, true);
                }
            });
            popupCustomDialog.show();
        } else {
            callBack.onCallBack();
            LogUtils.i("agree or skip private policy");
            PopUpUtil.pushPrivacyProtectionContent(activity, true);
        }

    }

    public static void checkNoticePopup(final Activity activity, final RequestResultGetNoticePopup msg, final CallBack callBack) {
        // The display is recorded with the current time before the dialog is built, so the record
        // exists even if the dialog is never closed.
        if (PopUpUtil.checkShowPopup(activity, PopUpUtil.NOTICEPOPUP_TYPE, msg.getId(), msg.getFrequency())) {

            PopUpUtil.pushNoticePopup(activity, msg.getId(), System.currentTimeMillis(), msg.getFrequency());
            final PopupCustomDialog popupCustomDialog = new PopupCustomDialog(activity);
            popupCustomDialog.setCancelable(false);
            View noticePopupView = popupCustomDialog.setRootView(PopupCustomDialog.NOTICEPOPUP, msg.getTitle(),
                    msg.getText(), msg.getUrl());
            popupCustomDialog.setContentView(noticePopupView);

            popupCustomDialog.setDialogCallBack(new PopupCustomDialog.DialogCallBack() {

                @Override
                public void onCallBack() {
                    callBack.onCallBack();
                }
            });
            popupCustomDialog.show();
        } else {
            callBack.onCallBack();
        }
    }

    /**
     * Continuation used to chain the two popup steps; each step calls it on whichever branch it
     * takes.
     */
    interface CallBack {
        void onCallBack();
    }

}
