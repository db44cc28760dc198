/*
 * Extends CommonDialog by building the message as one spannable sentence that holds two tappable
 * agreement titles, relabelling the buttons as agree and disagree, and forwarding those taps to an
 * OnPrivacyClick listener. Each title opens ArticleBrowserActivity with the matching asset URL and
 * title.
 */
package com.elvitro.common.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.elvitro.common.activity.ArticleBrowserActivity;
import com.elvitro.enlarge.R;

/**
 * First-launch dialog: links to the two agreements, which ship in the app's assets, and asks the
 * user to agree.
 */
public class PrivacyDialog extends CommonDialog {

    public static final String USER_AGREEMENT = "file:///android_asset/user_agreement.html";
    public static final String PRIVACY_AGREEMENT = "file:///android_asset/privacy_agreement.html";

    /**
     * Must be set through setOnPrivacyClick before either button is tapped, because the forwarding
     * handlers call it without a null check.
     */
    private OnPrivacyClick onPrivacyClick;

    public PrivacyDialog(Context context) {
        super(context);
        SpannableStringBuilder content = new SpannableStringBuilder("欢迎使用大字体！请阅读");
        appendLink(content, context, "用户协议", USER_AGREEMENT);
        content.append("和");
        appendLink(content, context, "隐私政策", PRIVACY_AGREEMENT);
        content.append("，同意后开始使用。");
        ((TextView) findViewById(R.id.tv_content)).setMovementMethod(LinkMovementMethod.getInstance());
        // Not cancelable, so the user has to choose agree or disagree.
        setDialogContentText(content)
                .setDialogConfirmText("同意")
                .setDialogCancelText("不同意")
                .setDialogCancelable(false)
                .setOnDialogClickListener(new OnClickListener() {
                    @Override
                    public void onClick() {
                        onPrivacyClick.onConfirmClick();
                    }

                    @Override
                    public void onCancel() {
                        onPrivacyClick.onCancelClick();
                    }
                });
    }

    /**
     * Wraps the title in 《》 and spans the whole bracketed run. For example, the 11-character
     * opening text gives start 11, and 《用户协议》 adds 6 characters, so the span covers 11 to 17.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as "和", out of the link.
     */
    private static void appendLink(SpannableStringBuilder content, final Context context, final String title, final String url) {
        int start = content.length();
        content.append("《").append(title).append("》");
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ArticleBrowserActivity.openBrowserActicity(context, url, title);
            }
        }, start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setOnPrivacyClick(OnPrivacyClick onPrivacyClick) {
        this.onPrivacyClick = onPrivacyClick;
    }

    public interface OnPrivacyClick {
        void onCancelClick();

        void onConfirmClick();
    }
}
