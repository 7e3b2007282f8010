/*
 * A full-width Dialog with a transparent window background that shows either a privacy notice or a
 * general notice. setRootView inflates the layout for the type, wires the agree button to this
 * dialog's onClick, and fills in the title and content. popupContentBuilding turns the first two
 * double-quoted passages of the content into blue clickable spans. setRootView only returns the
 * inflated view, so the caller passes it to setContentView before show. Agreeing dismisses the
 * dialog and then runs dialogCallBack.
 */
package com.baidu.mgame.onesdk.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mgame.onesdklib.R;

public class PopupCustomDialog extends Dialog implements View.OnClickListener {

    public View rootView;
    public static final String SHOW_DISAGREE_BTN = "1";
    public static final int PRIVACY = 100001;
    public static final int NOTICEPOPUP = 100002;
    public DialogCallBack dialogCallBack;

    public void setDialogCallBack(DialogCallBack dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }

    /**
     * Setting the owner Activity here matters: setRootView passes getOwnerActivity() to the
     * clickable spans, and the protected constructors leave it unset.
     */
    public PopupCustomDialog(Activity context) {
        super(context, R.style.dialog);
        setOwnerActivity(context);
    }

    protected PopupCustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected PopupCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the window background leaves the inflated layout's own background as the only
        // visible one.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//注意添加这一句
    }

    @Override
    public void show() {
        super.show();
        // Attributes are changed after super.show() so the window exists; zero decor padding lets
        // MATCH_PARENT span the full screen width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    public View setRootView(int type, String contentTitle,
                             String contentText, String contentUrl) {
        // Passing "" hides the disagree button for PRIVACY and leaves the second quoted passage
        // without a link address.
        return setRootView(type, contentTitle, contentText, contentUrl, "", "");
    }

    public View setRootView(int type, String contentTitle,
                             String contentText, String contentUrl, String contentUrl_2, String disagreebtn) {
        // Both layouts must provide privacy_agree_btn, privacy_content and privacy_title, because
        // these ids are looked up below in whichever layout was inflated.
        if (type == PRIVACY) {
            rootView = getLayoutInflater().inflate(R.layout.privacy_dialog, null);
            Button btn = rootView.findViewById(R.id.privacy_disagree_btn);
            if (disagreebtn.equals(SHOW_DISAGREE_BTN)) {
                btn.setVisibility(View.VISIBLE);
            } else {
                btn.setVisibility(View.GONE);
            }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disagreeing ends the whole process with exit status 0 rather than just
                    // closing the dialog.
                    System.exit(0);
                }
            });

        } else {
            rootView = getLayoutInflater().inflate(R.layout.notice_popout_dialog, null);
        }

        Button btn = rootView.findViewById(R.id.privacy_agree_btn);
        btn.setOnClickListener(this);
        TextView popupContent = rootView.findViewById(R.id.privacy_content);
        TextView popupTitle = rootView.findViewById(R.id.privacy_title);
        // A StringIndexOutOfBoundsException while filling in the title or content is ignored,
        // leaving the views as far as they got.
        try {
            popupTitle.setText(contentTitle);
            popupContentBuilding(getOwnerActivity(), popupContent, contentText, contentUrl, contentUrl_2);
            popupContent.setMovementMethod(LinkMovementMethod.getInstance());

        } catch (StringIndexOutOfBoundsException e) {
        }

        return rootView;
    }

    public static void popupContentBuilding(Activity context, TextView popupContent,
                                            String contentText, String contentUrl, String contentUrl_2) throws RuntimeException {
        // Empty text and text shorter than three characters leave the TextView's current text
        // unchanged.
        if (TextUtils.isEmpty(contentText)) return;
        if (contentText.length() < 3) return;

        // 两段以引号包围的文字，各自连同引号标成可点击的链接
        int urlsymbol1 = contentText.indexOf("\"");
        // Each end index includes its closing quote. Example: for Read "Terms" and "Privacy". the
        // quotes sit at 5, 11, 17 and 25, giving spans [5,12) and [17,26).
        int urlsymbol2 = contentText.indexOf("\"", urlsymbol1 + 1) + 1;
        int urlsymbol3 = contentText.indexOf("\"", urlsymbol2);
        int urlsymbol4 = contentText.indexOf("\"", urlsymbol3 + 1) + 1;

        // With no quote at all, the text is set plainly, without spans.
        if (urlsymbol1 < 0) {
            popupContent.setText(contentText);
            return;
        }

        SpannableString ss = new SpannableString(contentText);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#28A2FF")), urlsymbol1, urlsymbol2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextClickableSpan(context, contentUrl), urlsymbol1, urlsymbol2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The second link is added only when a third quote exists.
        if (urlsymbol3 >= 0) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#28A2FF")), urlsymbol3, urlsymbol4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextClickableSpan(context, contentUrl_2), urlsymbol3, urlsymbol4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is what routes taps on the text to the ClickableSpan ranges.
        popupContent.setMovementMethod(LinkMovementMethod.getInstance());
        popupContent.setText(ss);

    }


    //点击协议的回调
    static class TextClickableSpan extends ClickableSpan {
        private String url;
        private Activity activity;

        public TextClickableSpan(Activity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        /**
         * Only removes the underline; the blue comes from the ForegroundColorSpan set on the same
         * range.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);//去掉下划线
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Bound to the agree button; the dialog is dismissed before the callback runs.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        if (dialogCallBack != null) dialogCallBack.onCallBack();

    }

    public interface DialogCallBack{
        void onCallBack();
    }

}
