/*
 * Dialog with a spinner and an optional message, built from baseui_loading_dialog in the
 * constructor. The cancelable flag controls the back key, while touches outside never close it.
 * The colour setters take colour strings parsed with Color.parseColor, which throws on a malformed
 * string.
 */
package com.belmedor.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmedor.base.R;

/**
 * 加载中提示框：转圈加文字。
 */
public class LoadingDialog extends Dialog {
    private LinearLayout mainLayout;
    private ProgressBar indicator;
    private TextView messageView;

    /**
     * @param cancelable 返回键能否关闭
     */
    public LoadingDialog(Context context, String message, int theme, boolean cancelable) {
        super(context, theme);
        setContentView(R.layout.baseui_loading_dialog);
        mainLayout = (LinearLayout) findViewById(R.id.loading_main_layout);
        indicator = (ProgressBar) findViewById(R.id.loading_indicator);
        messageView = (TextView) findViewById(R.id.loading_message);
        // Back-key cancel follows the argument, but outside touches are always ignored.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        setMessage(message);
    }

    public void setTextColor(String color) {
        messageView.setTextColor(Color.parseColor(color));
    }

    /** 只有一种转圈样式，任何名字都用它 */
    public void setIndicatorName(String name) {
        indicator.setContentDescription(name);
    }

    public void setIndicatorColor(String color) {
        // setIndeterminateTintList requires API 21 or higher.
        indicator.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(color)));
    }

    public void setMainLayoutBg(Drawable drawable) {
        mainLayout.setBackground(drawable);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // A null or empty message hides the text view, leaving only the spinner.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
