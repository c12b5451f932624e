/*
 * Lets the cached user set a new password after confirming a verification code requested from the
 * server. Tapping the get-code text requests a code for the user's username; only on success does
 * a countdown start that disables that text for about sixty seconds. Tapping confirm validates the
 * inputs, posts the change, then logs in again with the new password, stores the returned token
 * and phone, and closes the screen. The countdown state is shared by two threads: a background
 * Timer only posts tick messages, and the main-thread Handler decrements mCount and relabels the
 * button.
 */
package com.belmedor.tmbus.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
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

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码DE二次验证页面
 */
public class ChangePassActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.ed_new_password)
    EditText edNewPassword;
    @BindView(R.id.cb_new_pass_see)
    CheckBox cbNewPassSee;
    @BindView(R.id.ed_sure_password)
    EditText edSurePassword;
    @BindView(R.id.cb_sure_pass_see)
    CheckBox cbSurePassSee;
    /**
     * 有关定时器
     */
    private int mCount = 60;
    /**
     * This message code marks a countdown tick; handleMessage ignores messages with any other
     * code.
     */
    private static final int UPDATE_COUNTS_TEXTVIEW = 100;
    /**
     * The first tick comes one second after scheduling, then one tick per second, so sixty ticks
     * take the count from 60 to 0 in about a minute.
     */
    private static final int DELAY_TIME = 1000;
    private static final int PERIOD_TIME = 1000;
    /**
     * Both objects are rebuilt for every countdown, because a cancelled Timer or TimerTask cannot
     * be scheduled again.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * The cached user is read in onCreate and may be null. Its username, not its mobile, is sent
     * as the phone argument of the code and change requests.
     */
    UserModel userModel;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_COUNTS_TEXTVIEW) {
                mCount--;
                updateTextView();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_layout);
        ButterKnife.bind(this);
        titleView.setText("修改密码");

        // The user comes from the base class cache under the key "user". The mobile label is
        // filled only when a non-empty mobile exists.
        userModel = (UserModel) mCache.getAsObject("user");
        if (userModel != null && !StringUtils.isEmpty(userModel.getMobile())) {
            userPhone.setText(userModel.getMobile());
        }

        // Checking the box shows the password as plain text and unchecking masks it again. Both
        // branches put the cursor back at the end of the text after the display switch.
        cbNewPassSee.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                edNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                edNewPassword.setSelection(edNewPassword.getText().toString().length());
            } else {
                edNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                edNewPassword.setSelection(edNewPassword.getText().toString().length());
            }
        });
        //确认密码可见与不可见
        cbSurePassSee.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                edSurePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                edSurePassword.setSelection(edSurePassword.getText().toString().length());
            } else {
                edSurePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                edSurePassword.setSelection(edSurePassword.getText().toString().length());
            }
        });


    }

    /**
     * 开始倒计时
     */
    private void startTimer() {
        // stopTimer runs first to cancel any running countdown and reset mCount to 60. Because it
        // also re-enables the button, the disable must come after it.
        stopTimer();
        tvGetCode.setEnabled(false);
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = Message.obtain(handler, UPDATE_COUNTS_TEXTVIEW);
                    handler.sendMessage(message);
                }
            };
        }
        if (mTimer != null && mTimerTask != null) {
            // run only posts a message rather than touching views, because it executes on the
            // Timer's background thread.
            mTimer.schedule(mTimerTask, DELAY_TIME, PERIOD_TIME);
        }
    }

    /**
     * 停止倒计时
     */
    private void stopTimer() {
        // Puts the button back in its initial state: enabled and showing the get-code label.
        tvGetCode.setEnabled(true);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        // Resetting the count here means the next countdown starts again from 60.
        mCount = 60;
        tvGetCode.setText("获取验证码");
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        // Drops ticks that are already queued, so none reach updateTextView after the views are
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * For example, the first tick lowers mCount to 59 and shows "重新发送\n(59秒)"; the sixtieth tick
     * reaches 0 and stopTimer restores the button. The else branch handles a stale tick that
     * arrives after stopTimer cleared the timer: it just shows the default label.
     */
    private void updateTextView() {
        if (mCount > 0) {
            if (mTimer != null && mTimerTask != null) {
                tvGetCode.setText(String.format("重新发送\n(" + mCount + "秒)"));
            } else {
                tvGetCode.setText("获取验证码");
            }
        } else {
            stopTimer();
        }
    }

    @OnClick({R.id.login_btn,R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // Checks run in order and stop at the first failure, showing a toast and sending
                // nothing. Every value is trimmed before it is checked.
                if (TextUtils.isEmpty(edCode.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入验证码！");
                    return;
                }
                if (TextUtils.isEmpty(edNewPassword.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入密码！");
                    return;
                }
                // The trimmed password must be 6 to 20 characters long: 5 characters are rejected,
                // 6 and 20 are accepted, and 21 are rejected.
                if (edNewPassword.getText().toString().trim().length() < 6) {
                    ToastUtils.showCSToast("密码长度不能少于6位");
                    return;
                }
                if (edNewPassword.getText().toString().trim().length() > 20) {
                    ToastUtils.showCSToast("密码长度不能多于20位");
                    return;
                }
                if (TextUtils.isEmpty(edSurePassword.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入确认密码！");
                    return;
                }
                // The confirmation must equal the new password after both are trimmed.
                if (!edNewPassword.getText().toString().trim().equals(edSurePassword.getText().toString().trim())) {
                    ToastUtils.showCSToast("两次密码输入不一致！");
                    return;
                }
                // The cached username is passed as the phone argument. If it is missing, the
                // phone-error toast shows and no request is sent.
                if (userModel != null && !StringUtils.isEmpty(userModel.getUsername())) {
                    changePass(userModel.getUsername(),edNewPassword.getText().toString().trim(),edCode.getText().toString().trim());
                } else {
                    ToastUtils.showCSToast("手机号错误");
                }
                break;
            case R.id.tv_get_code:
                if (userModel != null && !StringUtils.isEmpty(userModel.getUsername())) {
                    requestVerificationCode(userModel.getUsername());
                } else {
                    ToastUtils.showCSToast("手机号错误");
                }
                break;
        }
    }
    /**
     * 修改密码
     *
     * @param phone    手机号
     * @param passWord 密码
     */
    private void changePass(final String phone, final String passWord,final String code) {
        // onFinished closes the loading indicator however the request ends. Only onCommonError
        // with a non-empty message gives the user feedback; onError and onCancelled stay silent.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerAppURL.getchangePassParams(phone, passWord,code), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("密码修改成功");
                // After a successful change, the same username and new password are used to log in
                // again, so a fresh token replaces the stored one.
                requestLogin(phone,passWord);
            }
            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast(ex.getMessage() + "");
                }
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

        });
    }
    /**
     * 请求登陆
     *
     * @param phone    手机号
     * @param password 密码
     */
    private void requestLogin( String phone, String password) {
        // The username is sent with a "1:" prefix as the login parameter.
        HttpUtils.getSington().post(ServerAppURL.getLoginParams("1:" + phone, password), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                // getExpires is added directly to the current time in milliseconds, and the sum is
                // formatted as text. For example, a value of 3600000 gives a time one hour from
                // now.
                AssessTokenAndRefreshTokenModel assess = new Gson().fromJson(response, AssessTokenAndRefreshTokenModel.class);
                assess.setExpiresTime(DateTimeUitl.long2String(System.currentTimeMillis() + assess.getExpires(), "yyyy-MM-dd HH:mm:ss"));
                AppCacheUtil.saveLoginToken(new Gson().toJson(assess));
                AppCacheUtil.saveUserPhone(phone);
                // The screen closes only after this login succeeds. If the login fails, the
                // password is already changed but the activity stays open.
                AppManager.getAppManager(ChangePassActivity.this).finishActivity(ChangePassActivity.this);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast(ex.getMessage() + "");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }
        });

    }

    /**
     * 发送验证码
     *
     * @param phone 手机号
     */
    private void requestVerificationCode(String phone) {
        showLoadingProgressBar("加载中...");
        // The code is requested with type Contects.FORGETPASSCODETYPE. The countdown starts only
        // in onSuccess, so a failed request leaves the button enabled for another try.
        HttpUtils.getSington().get(ServerAppURL.getCodeParams(phone, Contects.FORGETPASSCODETYPE), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("验证码发送成功");
                startTimer();
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    ToastUtils.showCSToast(ex.getMessage() + "");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }
        });

    }

}
