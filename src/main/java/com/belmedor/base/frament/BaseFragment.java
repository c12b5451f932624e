/*
 * Base fragment that gives subclasses a cache handle, a shared loading dialog, a status-bar
 * padding helper and a banner click counter. It also has empty hooks that a host can call. mCache
 * is available from onAttach onward. The loading dialog is created lazily on first show and reused
 * until it is closed while visible. onDestroy closes it so it does not outlive the fragment.
 */
package com.belmedor.base.frament;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.belmedor.base.R;
import com.belmedor.base.dialog.LoadingDialog;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.DisplayUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

/**
 * 各模块页面的基类，和 BaseActivity 相同的加载条、缓存和点击统计。
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    public CacheUtils mCache;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCache = CacheUtils.get(context);
    }

    @Override
    public void onDestroy() {
        closeLoadingProgressBar();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 切换到本页时由宿主调用，子类在这里刷新数据
     */
    public void CutScreenRefresh() {
    }

    /**
     * 宿主 Activity 收到的支付结果（onActivityResult）转给当前页，需要的子类覆盖
     */
    public void yiPayResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 标题栏留出状态栏的高度
     */
    public void setHeight(View titleLayout) {
        if (titleLayout != null && getActivity() != null) {
            // Top padding equals the status bar height, which pushes the title content below the
            // status bar. Other padding is reset to 0.
            titleLayout.setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0, 0);
        }
    }

    public void showLoadingProgressBar(String text) {
        showLoadingProgressBar(text, true);
    }

    /**
     * isshow becomes the dialog's back-key cancelable flag, but it applies only when the dialog is
     * first created. A later call reuses the existing dialog unchanged.
     */
    public void showLoadingProgressBar(String text, boolean isshow) {
        // Skipped when there is no host activity or it is finishing, since a dialog cannot be
        // shown on it.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), text, R.style.loading_dialog, isshow);
            loadingDialog.setTextColor("#ffffff");
            loadingDialog.setIndicatorName("BallSpinFadeLoaderIndicator");
            loadingDialog.setIndicatorColor("#ffffff");
            // Gives the dialog a translucent background with 8dp corners.
            GradientDrawable dialog_shap = new GradientDrawable();
            dialog_shap.setColor(Color.parseColor("#A0666666"));
            dialog_shap.setCornerRadius(DisplayUtils.dp2px(getActivity(), 8));
            loadingDialog.setMainLayoutBg(dialog_shap);
        }
        loadingDialog.show();
        // A non-empty text replaces the message. An empty text on a reused dialog keeps the
        // previous message.
        if (!StringUtils.isEmpty(text)) {
            loadingDialog.setMessage(text);
        }
    }

    public void closeLoadingProgressBar() {
        // The dialog is dropped only when it is showing. A dialog that was already dismissed stays
        // cached and is reused by the next show.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 统计点击量
     */
    public void saveBannnerOnClick(String id, String type) {
        // Fire and forget: every callback is empty, so success and failure are both ignored.
        HttpUtils.getSington().put(ServerBaseURL.saveBannerOnClickNum(id, type), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
            }
        });
    }
}
