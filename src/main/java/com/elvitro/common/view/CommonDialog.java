/*
 * Title-less dialog built from the dialog_common layout. Callers chain the setters, each of which
 * returns this, and then call showDialog. Each button dismisses first and only then calls the
 * single OnClickListener, so a listener that opens another screen or dialog does so after this one
 * has closed.
 */
package com.elvitro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elvitro.enlarge.R;

/**
 * A message with a cancel and a confirm button; each closes the dialog and calls its listener.
 */
public class CommonDialog extends Dialog {

    private final TextView tvContent;
    private final TextView tvCancel;
    private final TextView tvConfirm;
    /**
     * Must be set before either button is tapped, because both click handlers call it without a
     * null check.
     */
    private OnClickListener onClickListener;

    public CommonDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickListener.onClick();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickListener.onCancel();
            }
        });
    }

    public CommonDialog setDialogContentText(CharSequence text) {
        tvContent.setText(text);
        return this;
    }

    public CommonDialog setDialogConfirmText(String text) {
        tvConfirm.setText(text);
        return this;
    }

    public CommonDialog setDialogCancelText(String text) {
        tvCancel.setText(text);
        return this;
    }

    /**
     * With false, neither the back key nor a tap outside closes the dialog, so only the two
     * buttons can end it.
     */
    public CommonDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public CommonDialog setOnDialogClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public void showDialog() {
        show();
    }

    public interface OnClickListener {
        void onClick();

        void onCancel();
    }
}
