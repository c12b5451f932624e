/*
 * Runs the forgot-password screen: the user asks for an SMS code for a phone number, then submits
 * that code with a new password, and on success the app logs straight in with the new credentials.
 * Tapping the code button checks the phone and calls requestVerificationCode. If the server
 * confirms the send, a once-per-second countdown starts: a java.util.Timer thread posts messages
 * to the main-thread handler, which lowers mCount and redraws the button through updateTextView
 * until stopTimer enables it again. The submit button runs a chain of field checks and then
 * changePass, whose success calls requestLogin, which stores the token and phone, sets RESULT_OK
 * and closes the activity.
 */
package com.belmedor.tmbus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.user_name)
    EditText userName;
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
     * Seconds left on the resend countdown. Each timer tick lowers it by one on the handler's thread, and
     * stopTimer resets it to 60.
     */
    private int mCount = 60;

    /**
     * Both are non-null only while a countdown runs, and updateTextView uses that to pick the
     * label. stopTimer nulls both so the next startTimer builds new ones, since a cancelled Timer
     * or TimerTask cannot be scheduled again.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * The first tick fires one second after scheduling and then every second, so a full countdown
     * from 60 takes about 60 seconds.
     */
    private static final int DELAY_TIME = 1000;
    private static final int PERIOD_TIME = 1000;
    /**
     * Message code the timer thread posts; the handler ignores every other code.
     */
    private static final int UPDATE_COUNTS_TEXTVIEW = 100;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_COUNTS_TEXTVIEW) {
                // Each message carries the task that posted it, and only ticks from the current
                // task count down. A tick queued by a task that stopTimer already cancelled
                // therefore cannot take a second off a new countdown; the label is still redrawn
                // either way.
                if (msg.obj == mTimerTask) {
                    mCount--;
                }
                updateTextView();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass_layout);
        ButterKnife.bind(this);
        titleView.setText("找回密码");

        cbNewPassSee.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // 显示密码
                edNewPassword.setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance());
                // Setting a transformation method moves the cursor, so it is put back at the end
                // of the text.
                edNewPassword.setSelection(edNewPassword.getText().toString().length());
            } else {
                // 隐藏密码
                edNewPassword.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
                edNewPassword.setSelection(edNewPassword.getText().toString().length());
            }
        });

        // Same show/hide handling as the new-password box, for the confirm box.
        cbSurePassSee.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                // 显示密码
                edSurePassword.setTransformationMethod(
                        HideReturnsTransformationMethod.getInstance());
                edSurePassword.setSelection(edSurePassword.getText().toString().length());
            } else {
                // 隐藏密码
                edSurePassword.setTransformationMethod(
                        PasswordTransformationMethod.getInstance());
                edSurePassword.setSelection(edSurePassword.getText().toString().length());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so it stops posting, then messages already queued are
        // dropped so handleMessage cannot touch views after destruction.
        stopTimer();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startTimer() {
        // Clears any running countdown and resets mCount to 60 first, so a second successful code
        // request restarts at 60 instead of running two timers.
        stopTimer();
        // Disabled after stopTimer, which enables it, so the button stays unclickable until the
        // countdown ends.
        tvGetCode.setEnabled(false);
        if (mTimer == null)
            mTimer = new Timer();
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // 需要做的事:发送消息
                    Message message = Message.obtain(handler, UPDATE_COUNTS_TEXTVIEW, this);
                    handler.sendMessage(message);
                }
            };
        }

        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, DELAY_TIME, PERIOD_TIME);
        }
    }

    /**
     * Puts the button back to idle: enabled, label reset, count back to 60, timer and task
     * cancelled. It is called from startTimer, from updateTextView when the count runs out, and
     * from onDestroy.
     */
    private void stopTimer() {
        tvGetCode.setEnabled(true);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        mCount = 60;
        tvGetCode.setText("获取验证码");
    }

    /**
     * Worked tick: with mCount at 60, the first tick lowers it to 59 and shows 重新发送 with (59秒);
     * the sixtieth tick reaches 0 and calls stopTimer. A stale tick that arrives with no timer
     * running and the count above zero just shows the idle label.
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

    @OnClick({R.id.login_btn, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // Checks run in order and the first failure shows its toast and returns, so one
                // tap gives at most one message. Every value is trimmed, and the trimmed strings
                // are what changePass receives.
                if (StringUtils.isEmpty(userName.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入手机号码！");
                    return;
                }
                if (!StringUtils.isPhoneValidate(userName.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入正确的手机号码！");
                    return;
                }
                if (TextUtils.isEmpty(edCode.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入验证码！");
                    return;
                }
                if (TextUtils.isEmpty(edNewPassword.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入密码！");
                    return;
                }
                // Length is counted after trimming, so 6 to 20 characters inclusive pass: a
                // 5-character password is rejected and a 20-character one is accepted.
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
                if (edSurePassword.getText().toString().trim().length() < 6) {
                    ToastUtils.showCSToast("确认密码长度不能少于6位");
                    return;
                }
                if (edSurePassword.getText().toString().trim().length() > 20) {
                    ToastUtils.showCSToast("确认密码长度不能多于20位");
                    return;
                }
                // Compared only after both pass their own checks, so the mismatch message appears
                // only when each password is valid alone.
                if (!edNewPassword.getText().toString().trim()
                        .equals(edSurePassword.getText().toString().trim())) {
                    ToastUtils.showCSToast("两次密码输入不一致！");
                    return;
                }
                changePass(userName.getText().toString().trim(), edNewPassword.getText().toString().trim(),edCode.getText().toString().trim());
                break;
            case R.id.tv_get_code:
                // A code request needs only a valid phone. The countdown starts when the server
                // confirms the send, not on the tap.
                if (TextUtils.isEmpty(userName.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入手机号码！");
                    return;
                }
                if (!StringUtils.isPhoneValidate(userName.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入正确的手机号码！");
                    return;
                }
                requestVerificationCode(userName.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    private void changePass(String phone, String pass, String code) {
        showLoadingProgressBar("加载中...");
        // On success the same phone and password log in at once. The loading bar opened here is
        // closed in onFinished, and requestLogin opens none of its own.
        HttpUtils.getSington().post(ServerAppURL.getchangePassParams(phone, pass, code), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                requestLogin(phone, pass);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Shown only when the server gave a message; onError and onCancelled show nothing.
                if (!TextUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast("" + errorResultModel.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    private void requestLogin(String name, String pass) {
        // The login name sent is the phone with a 1: prefix, while the phone saved through
        // AppCacheUtil below is the bare number.
        HttpUtils.getSington().post(ServerAppURL.getLoginParams("1:" + name, pass), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AssessTokenAndRefreshTokenModel assessTokenAndRefreshTokenModel = new Gson().fromJson(result, AssessTokenAndRefreshTokenModel.class);
                // The expiry is the current time plus getExpires(), so getExpires is treated as
                // milliseconds. With an expires of 7200000 the stored time is two hours ahead,
                // written as yyyy-MM-dd HH:mm:ss.
                assessTokenAndRefreshTokenModel.setExpiresTime(DateTimeUitl.long2String(System.currentTimeMillis() + assessTokenAndRefreshTokenModel.getExpires(), "yyyy-MM-dd HH:mm:ss"));
                AppCacheUtil.saveLoginToken(new Gson().toJson(assessTokenAndRefreshTokenModel));
                AppCacheUtil.saveUserPhone(name);
                Intent intent = new Intent();
                // The caller receives RESULT_OK with an empty intent, and the activity is then
                // closed through AppManager.
                setResult(RESULT_OK, intent);
                AppManager.getAppManager(ForgetPassActivity.this).finishActivity(ForgetPassActivity.class);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!TextUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast("" + errorResultModel.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    // 获取验证码
    private void requestVerificationCode(String phone) {
        showLoadingProgressBar("加载中...");
        // Only a success toasts and starts the countdown; a failed request leaves the button
        // enabled with no countdown.
        HttpUtils.getSington().get(ServerAppURL.getCodeParams(phone, Contects.FORGETPASSCODETYPE), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("验证码发送成功");
                startTimer();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!TextUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast("" + errorResultModel.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }
}
