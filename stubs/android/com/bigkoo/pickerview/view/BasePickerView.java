// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview.view; not served): holds a
// picker's content (the picker's own layout, with title, 取消 and 确定, or the app's custom one) and
// shows it in a Dialog (isDialog) or over the bottom of the activity's screen.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {
    final PickerOptions options;
    private final FrameLayout contentContainer;
    private final View content;
    private Dialog dialog;
    private FrameLayout overlay;
    private View clickView;

    BasePickerView(PickerOptions options, int ownLayout) {
        this.options = options;
        contentContainer = new FrameLayout(options.context);
        contentContainer.setClickable(true);
        LayoutInflater inflater = LayoutInflater.from(options.context);
        if (options.layoutRes != 0) {
            content = inflater.inflate(options.layoutRes, contentContainer, false);
        } else {
            content = inflater.inflate(ownLayout, contentContainer, false);
            wireOwnLayout();
        }
        contentContainer.addView(content);
        if (options.isDialog) {
            FrameLayout dialogView = new FrameLayout(options.context);
            dialogView.addView(contentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            dialog = new Dialog(options.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogView);
            dialog.setCancelable(options.outSideCancelable);
            dialog.setCanceledOnTouchOutside(options.outSideCancelable);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            overlay = new FrameLayout(options.context);
            overlay.setBackgroundColor(Color.parseColor("#60000000"));
            overlay.setOnClickListener(v -> {
                if (options.outSideCancelable) {
                    dismiss();
                }
            });
            overlay.addView(contentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    private void wireOwnLayout() {
        TextView submit = content.findViewById(R.id.btnSubmit);
        TextView cancel = content.findViewById(R.id.btnCancel);
        TextView title = content.findViewById(R.id.tvTitle);
        if (options.submitColor != 0) {
            submit.setTextColor(options.submitColor);
        }
        if (options.cancelColor != 0) {
            cancel.setTextColor(options.cancelColor);
        }
        if (options.titleColor != 0) {
            title.setTextColor(options.titleColor);
        }
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        cancel.setOnClickListener(v -> {
            if (options.cancelListener != null) {
                options.cancelListener.onClick(v);
            }
            dismiss();
        });
    }

    /** Called once the content views exist: custom layouts are handed to the app's CustomListener. */
    void contentReady() {
        setTitleText(options.titleText);
        if (options.layoutRes != 0 && options.customListener != null) {
            options.customListener.customLayout(content);
        }
    }

    View content() {
        return content;
    }

    /** Applies the look settings to a wheel. */
    void style(WheelView wheel) {
        wheel.setTextSize(options.textSizeContent);
        wheel.setItemsVisibleCount(options.itemsVisibleCount);
        wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
        wheel.setAlphaGradient(options.alphaGradient);
        if (options.dividerColor != 0) {
            wheel.setDividerColor(options.dividerColor);
        }
        if (options.textColorCenter != 0) {
            wheel.setTextColorCenter(options.textColorCenter);
        }
    }

    /** Hands the wheels' choice to the picker's select listener. */
    public abstract void returnData();

    /** The view that show(View) was given, passed on to the select listener. */
    View clickView() {
        return clickView;
    }

    public void setTitleText(String text) {
        TextView title = content.findViewById(R.id.tvTitle);
        if (title != null) {
            title.setText(text);
        }
    }

    public void show() {
        show(null);
    }

    /**
     * Outside dialog mode the overlay is added here, and removed in dismiss, at once with no slide
     * animation. Android-PickerView's BasePickerView, by contrast, animates the content in from
     * the bottom and animates it out again before removing it.
     */
    public void show(View v) {
        clickView = v;
        if (dialog != null) {
            dialog.show();
        } else if (overlay.getParent() == null && options.context instanceof Activity) {
            ViewGroup decor = ((Activity) options.context).findViewById(android.R.id.content);
            decor.addView(overlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    /** The Dialog in dialog mode, else null. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The view holding the picker's content (its parent is a FrameLayout). */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
