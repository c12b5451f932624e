/*
 * Shows the settings screen, with entries for about, feedback and logout. The logout button is
 * shown only when a login token is cached at creation. Logging out stops push delivery, blanks the
 * cached token and phone, drops the cached user and closes the screen. The feedback entry first
 * fetches the list of feedback types and then opens the feedback screen with the raw response.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.library.util.utils.AppManager;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.out_login_btn)
    TextView outLoginBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        titleView.setText("设置");

        // This runs only in onCreate, so the visibility reflects the token as it was when the
        // screen opened.
        if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
            outLoginBtn.setVisibility(View.GONE);
        } else {
            outLoginBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_about_us, R.id.tv_feed_back, R.id.out_login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_about_us:
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                break;
            case R.id.tv_feed_back:
                //意见反馈
                getFeedBackTypeList();
                break;
            case R.id.out_login_btn:
                // Push is stopped before the cached login data is blanked.
                JPushInterface.stopPush(this);
                // Saving empty strings instead of removing the entries makes the isEmpty check in
                // onCreate treat the user as logged out on the next visit.
                AppCacheUtil.saveLoginToken("");
                AppCacheUtil.saveUserPhone("");
                // mCache comes from BaseActivity; its user entry is removed together with the
                // token and phone.
                mCache.remove("user");
                ToastUtils.showCSToast("退出登录成功");
                AppManager.getAppManager(SettingActivity.this).finishActivity(SettingActivity.this);
                break;
            default:
                break;
        }
    }

    /**
     * 意见类型列表
     */
    private void getFeedBackTypeList() {
        showLoadingProgressBar("加载中...");

        HttpUtils.getSington().get(ServerAppURL.getFeedBackTypeListParams(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Intent intent = new Intent();
                // The response body is passed on unparsed as a string extra under the FeedBackType
                // key.
                intent.putExtra("FeedBackType", result);
                intent.setClass(SettingActivity.this, FeedBackActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFinished() {
                // Closes the loading bar that was shown before the request.
                closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                ToastUtils.showCSToast("" + ex.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }
}
