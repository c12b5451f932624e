/*
 * Shows a centred dialog with a title, an image, an info line and one confirm button. The setters
 * only store values; builder() inflates the layout and creates the Dialog, and show() copies the
 * stored values into the views just before displaying it. builder() must run before
 * setOnClickListener() or show(), because the views and the dialog are created there. Empty
 * strings and a zero image resource leave the layout's own defaults in place.
 */
package com.belmedor.boardingcode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmedor.boardingcode.R;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;

/**
 * 自定义DIalog
 *
 */
public class VerifiedDialog {

    private Context mContext;
    private Dialog dialog;

    TextView tvTitle;
    ImageView ivType;
    TextView tvSure;
    TextView tvInfo;

    /**
     * Zero means no image was chosen, so setLayout leaves the layout's own image.
     */
    int ivBgType = 0;
    String strTitle;
    String strBtn;
    String strInfo;
    View.OnClickListener onClickListener;

    public VerifiedDialog(Context mContext) {
        this.mContext = mContext;
    }

    public VerifiedDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_verified, null);
        // Gives the content view at least the full screen width when it is laid out in the dialog.
        view.setMinimumWidth(ScreenUtils.getScreenWidth(mContext));

        initViews(view);

        // 定义Dialog布局和参数
        dialog = new Dialog(mContext, R.style.alertDialogStyle);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setContentView(view);
        return this;
    }

    private void initViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivType = (ImageView) view.findViewById(R.id.iv_type);
        tvSure = (TextView) view.findViewById(R.id.btn_sure);
        tvInfo = (TextView) view.findViewById(R.id.tv_info);
    }

    /**
     * 设置标题
     */
    public VerifiedDialog setTitle(String title) {
        this.strTitle = title;
        return this;
    }

    /**
     * 设置背景
     */
    public VerifiedDialog setIvType(int bgType) {
        this.ivBgType = bgType;
        return this;
    }

    /**
     * 设置按钮
     */
    public VerifiedDialog setBtnStr(String str) {
        this.strBtn = str;
        return this;
    }

    /**
     * 设置详情
     */
    public VerifiedDialog setInfo(String str) {
        this.strInfo = str;
        return this;
    }

    /**
     * Needs builder() to have run first, since tvSure is only assigned there. The wrapper calls
     * the caller's listener and then dismisses the dialog, so the listener runs while the dialog
     * is still showing.
     */
    public VerifiedDialog setOnClickListener(final View.OnClickListener listener) {
        onClickListener = listener;
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dialog.dismiss();
            }
        });

        return this;
    }

    private void setLayout() {
        // Each value is applied only if it was set and is non-empty, so unset fields keep the text
        // and image from the layout.
        if (!StringUtils.isEmpty(strTitle)) {
            tvTitle.setText(strTitle);
        }

        if (ivBgType != 0) {
            ivType.setImageResource(ivBgType);
        }

        if (!StringUtils.isEmpty(strBtn)) {
            tvSure.setText(strBtn);
        }

        if (!StringUtils.isEmpty(strInfo)) {
            tvInfo.setText(strInfo);
        }
    }

    public void show() {
        // The stored values are applied here, at show time, so setters called after builder() but
        // before show() still take effect.
        setLayout();
        dialog.show();
    }

}
