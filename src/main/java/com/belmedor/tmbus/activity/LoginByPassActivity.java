/*
 * Logs in with a phone number and password: onViewClicked checks the number and a 6 to 20
 * character password, then posts them. On success it saves the token and phone and closes with
 * RESULT_OK and a "phone" extra. The forgot-password screen is started with request 1001, and a
 * RESULT_OK from it is passed back as this screen's own RESULT_OK.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.library.util.utils.AppManager;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.base.model.AssessTokenAndRefreshTokenModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

public class LoginByPassActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields, so they stay non-private and are null
     * before that call.
     */
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.password)
    EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_pass_layout);
        // Must come after setContentView, because binding looks the views up in the content just
        // set.
        ButterKnife.bind(this);
        titleView.setText("密码登录");
    }

    @OnClick({R.id.login_btn, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Stops at the first failure: empty number, invalid number, empty password, then a
            // length outside 6 to 20. Both length failures show the same "密码错误" text, for example
            // for 5 or 21 characters. The password is trimmed first, so "  abc123  " counts as 6.
            case R.id.login_btn:
                if (StringUtils.isEmpty(userName.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入手机号码！");
                } else if (!StringUtils.isPhoneValidate(userName.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入正确的手机号码！");
                } else if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入密码！");
                } else if (password.getText().toString().trim().length() < 6) {
                    ToastUtils.showCSToast("密码错误");
                }else if (password.getText().toString().trim().length() >20) {
                    ToastUtils.showCSToast("密码错误");
                } else {
                    requestLogin(userName.getText().toString().trim(), password.getText().toString().trim());
                }
                break;
            case R.id.tv_forget_password:
                startActivityForResult(new Intent(this, ForgetPassActivity.class),1001);
                break;
        }
    }

    /**
     * Sends the number with the prefix "1:", where the code screen uses "0:".
     */
    private void requestLogin(final String phone, final String pwd) {
        showLoadingProgressBar("加载中...");
        HttpUtils.HttpCallback httpCallback = new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AssessTokenAndRefreshTokenModel accessTokenModel = new Gson().fromJson(result, AssessTokenAndRefreshTokenModel.class);
                // getExpires is added to the current milliseconds, and the formatted time is
                // stored with the token.
                accessTokenModel.setExpiresTime(DateTimeUitl.long2String(System.currentTimeMillis() + accessTokenModel.getExpires(), "yyyy-MM-dd HH:mm:ss"));
                AppCacheUtil.saveLoginToken(new Gson().toJson(accessTokenModel));
                AppCacheUtil.saveUserPhone(phone);
                Intent intent =new Intent();
                intent.putExtra("phone", phone);
                // The result is set before the screen closes, so the caller receives RESULT_OK
                // together with the phone.
                setResult(RESULT_OK,intent);
                AppManager.getAppManager(LoginByPassActivity.this).finishActivity(LoginByPassActivity.class);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!TextUtils.isEmpty(errorResultModel.getMessage())) {
                    // Only this exact server message is changed to "账号或密码错误". Any other non-empty
                    // message is shown as it is.
                    if (errorResultModel.getMessage().equals("密码或验证码不正确")) {
                        ToastUtils.showCSToast("账号或密码错误");
                    } else {
                        ToastUtils.showCSToast(errorResultModel.getMessage() + "");
                    }
                }
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }
        };


        HttpUtils.getSington().post(ServerAppURL.getLoginParams("1:" + phone, pwd), httpCallback);
    }

    /**
     * A RESULT_OK from forgot-password closes this screen as well, with RESULT_OK and an empty
     * intent, so the caller's check for RESULT_OK on request 1001 runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
            setResult(RESULT_OK,new Intent());
            finish();
        }
    }
}
