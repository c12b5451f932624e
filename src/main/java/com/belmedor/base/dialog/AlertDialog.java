/*
 * Builds a centred message dialog with an optional title, message, and up to two buttons.
 * builder() must be called first because it creates the views and the Dialog that every setter
 * uses. Setters only record text and set a show flag. show() applies the flags to visibility and
 * fills in defaults, a "提示" title when neither title nor message is set and a single "确定" button
 * when no button is set. Every button runs its listener and then dismisses.
 */
package com.belmedor.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmedor.base.R;

/**
 * 提示框：标题、内容和一到两个按钮，按钮点击后先回调再关闭。
 * new AlertDialog(ctx).builder().setTitle(..).setMsg(..).setPositiveButton(..).show()
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private TextView btn_neg;
    private TextView btn_pos;
    private View img_line;
    /**
     * These flags record what the setters asked for. Visibility is applied only in show().
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.baseui_alertdialog, null);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (TextView) view.findViewById(R.id.btn_neg);
        btn_pos = (TextView) view.findViewById(R.id.btn_pos);
        img_line = view.findViewById(R.id.img_line);
        txt_title.setVisibility(View.GONE);
        txt_msg.setVisibility(View.GONE);
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        // Everything starts hidden, and show() reveals only what was set.
        img_line.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // The card is 80% of the screen width, for example 864 px on a 1080 px screen.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        showTitle = true;
        txt_title.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg = true;
        txt_msg.setText(msg);
        return this;
    }

    /** 内容文字颜色（颜色资源） */
    public AlertDialog setMsg(int colorRes) {
        txt_msg.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    /** 内容文字大小（sp） */
    public AlertDialog setMsgSize(int size) {
        txt_msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /** 内容对齐方式（Gravity） */
    public AlertDialog setMsgGrary(int gravity) {
        txt_msg.setGravity(gravity);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        showPosBtn = true;
        setButton(btn_pos, text, listener);
        return this;
    }

    /**
     * Applies a raw colour value, not a resource id, then delegates to the two-argument overload.
     */
    public AlertDialog setPositiveButton(String text, int color, View.OnClickListener listener) {
        btn_pos.setTextColor(color);
        return setPositiveButton(text, listener);
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        showNegBtn = true;
        setButton(btn_neg, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, int color, View.OnClickListener listener) {
        btn_neg.setTextColor(color);
        return setNegativeButton(text, listener);
    }

    /**
     * A null listener is allowed, and the button then just closes the dialog.
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }

    public void show() {
        if (!showTitle && !showMsg) {
            txt_title.setText("提示");
            showTitle = true;
        }
        // The default title is filled in before visibility is applied, so a dialog with no text
        // still shows a title.
        txt_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txt_msg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        if (!showPosBtn && !showNegBtn) {
            // 没有按钮时给一个“确定”用来关闭
            setPositiveButton("确定", null);
        }
        btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        // The divider line appears only when both buttons are visible.
        img_line.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    public void dismiss() {
        // Safe to call before builder(), in which case it does nothing.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
