/*
 * Runs the sign-up screen: it validates the phone number, verification code, password pair and
 * agreement box, then posts the registration. Once registration succeeds it logs in with the same
 * phone and password, caches the returned token and phone, and finishes with RESULT_OK. A
 * successful code request starts a countdown in which a Timer thread posts one message per second
 * to a main-thread Handler. The handler lowers mCount and relabels the code button until the count
 * reaches zero, and stopTimer then restores the button. mTimer, mTimerTask and mCount are shared
 * by these steps, and onDestroy stops the timer and empties the handler queue.
 */
package com.belmedor.tmbus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.url.HttpUrl;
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

public class RegisteredActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.register_service_agreement)
    TextView registerServiceAgreement;
    @BindView(R.id.ckb_ok)
    CheckBox ckbOk;
    /**
     * Both are rebuilt for each countdown, because a cancelled Timer or TimerTask cannot be
     * scheduled again; stopTimer nulls them and startTimer creates new ones.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Seconds left in the countdown; only the handler lowers it, and stopTimer puts it back to 60.
     */
    private int mCount = 60;
    private static final int DELAY_TIME = 1000;
    private static final int PERIOD_TIME = 1000;
    private static final int UPDATE_COUNTS_TEXTVIEW = 100;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Comparing msg.obj with the current task drops ticks queued by a task that stopTimer
            // has since cancelled or replaced. Example: after a restart, a pending tick from the
            // first task fails this check and mCount stays at 60.
            if(msg.what == UPDATE_COUNTS_TEXTVIEW && msg.obj == mTimerTask){
                mCount--;
                updateTextView();
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_layout);
        ButterKnife.bind(this);
        titleView.setText("注册");
        // The spans are set on a copy of the layout's agreement text, and the copy is set back
        // afterwards. The offsets are fixed character positions in that text, so editing the
        // string means updating them, and an end past its length makes setSpan throw.
        SpannableStringBuilder builder = new SpannableStringBuilder(registerServiceAgreement.getText().toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(
                getResources().getColor(R.color.color_999999));
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(
                getResources().getColor(R.color.title_bar_color));
        builder.setSpan(redSpan, 1, 7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(blueSpan, 8, registerServiceAgreement.getText().toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The empty updateDrawState stops ClickableSpan from applying the link color and
        // underline, so the ForegroundColorSpan colors stay visible.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {

            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegisteredActivity.this, WebActivity.class);
                intent.putExtra("url", HttpUrl.url_agree_index);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        }, 8,13,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {

            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RegisteredActivity.this, WebActivity.class);
                intent.putExtra("url", HttpUrl.url_privacy_policy_service);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        }, 14,20,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


//记得加上下面这两句，让点击事件能响应
        registerServiceAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the background that LinkMovementMethod paints behind a
        // span while it is pressed.
        registerServiceAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));


        registerServiceAgreement.setText(builder);


        // Changing the transformation method moves the cursor to the start, so both branches put
        // the selection back at the end of the text.
        cbNewPassSee.setOnCheckedChangeListener((buttonView, isChecked) -> {


            if (isChecked) {
                edNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                edNewPassword.setSelection(edNewPassword.getText().toString().length());
            } else {
                edNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                edNewPassword.setSelection(edNewPassword.getText().toString().length());
            }

        });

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
     * stopTimer runs first so that a running countdown is cancelled and mCount is reset to 60. The
     * button is disabled after that call because stopTimer re-enables it.
     */
    private void startTimer() {
        stopTimer();
        tvGetCode.setEnabled(false);
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread: each tick is handed to the handler, which drops the
                    // counter by one and updates the view. Once the handler sees 0, the countdown ends
                    // about 60 s after it started.
                    Message message = Message.obtain(handler, UPDATE_COUNTS_TEXTVIEW, this);
                    handler.sendMessage(message);
                }
            };
        }
        // The first tick comes after DELAY_TIME and the rest follow every PERIOD_TIME, both 1000
        // ms.
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, DELAY_TIME, PERIOD_TIME);
    }

    /**
     * Returns to the idle state; it is called on restart, when the count reaches zero and from
     * onDestroy. It does nothing harmful when no countdown is running, since each field is
     * null-checked.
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

    private void updateTextView() {
        // Example: one tick takes mCount from 2 to 1 and shows 1 second, and the next takes it to
        // 0 and calls stopTimer. If the timer fields are already null while the count is positive,
        // the idle label is shown instead.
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

    @Override
    protected void onDestroy() {
        stopTimer();
        // Clearing every pending message after stopTimer keeps queued ticks from reaching
        // handleMessage and touching views once the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.login_btn, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // The checks run in this order, and the first one that fails shows a toast and
                // returns without sending a request. Every value is trimmed first, so a
                // five-character password padded with spaces fails the 6-character minimum, and
                // lengths 6 to 20 inclusive pass.
                String accountNum = userName.getText().toString().trim();
                String password = edNewPassword.getText().toString().trim();
                String surePassword = edSurePassword.getText().toString().trim();
                String code = edCode.getText().toString().trim();
                if (StringUtils.isEmpty(accountNum)) {
                    ToastUtils.showCSToast("请输入手机号码！");
                    return;
                }
                if (!StringUtils.isPhoneValidate(accountNum)) {
                    ToastUtils.showCSToast("请输入正确的手机号码！");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showCSToast("请输入验证码！");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showCSToast("请输入密码！");
                    return;
                }
                if (edNewPassword.getText().toString().trim().length() < 6) {

                    ToastUtils.showCSToast("密码长度不能少于6位");
                    return;
                }
                if (edNewPassword.getText().toString().trim().length() > 20) {
                    ToastUtils.showCSToast("密码长度不能多于20位");
                    return;
                }

                if (TextUtils.isEmpty(surePassword)) {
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
                // The passwords are compared after trimming, so inputs that differ only in
                // surrounding spaces count as equal.
                if (!password.equals(surePassword)) {
                    ToastUtils.showCSToast("两次密码输入不一致！");
                    return;
                }
                if (!ckbOk.isChecked()) {
                    ToastUtils.showCSToast("抱歉！未勾选同意协议，暂不能注册");
                    return;
                }
                registered(accountNum, password, code);

                break;
            case R.id.tv_get_code:

                // Uses the same phone checks as registration; an empty or badly formed number
                // shows a toast and sends nothing.
                if (TextUtils.isEmpty(userName.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入手机号码！");
                } else {

                    if (!StringUtils.isPhoneValidate(userName.getText().toString().trim())) {
                        ToastUtils.showCSToast("请输入正确的手机号码！");
                    } else {
                        //获取验证码
                        requestVerificationCode(userName.getText().toString().trim());
                    }
                }

                break;
            default:
                break;
        }
    }

    private void registered(String accountNum, String password, String code) {
        showLoadingProgressBar("加载中...");

        // On success the login uses the phone and password read again from the input fields.
        HttpUtils.getSington().post(ServerAppURL.getRegisteredParams(accountNum, password, code), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                //注册成功执行直接登录
                requestLogin(userName.getText().toString().trim(), edNewPassword.getText().toString().trim());
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // The toast appears only when the error carries a non-empty message.
                if (!TextUtils.isEmpty(ex.getMessage()))
                    ToastUtils.showCSToast("" + ex.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }


    private void requestLogin(String accountNum, String password) {
        showLoadingProgressBar("加载中...");

        HttpUtils.getSington().post(ServerAppURL.getLoginParams("1:" + accountNum, password), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                AssessTokenAndRefreshTokenModel assessTokenAndRefreshTokenModel = new Gson().fromJson(result, AssessTokenAndRefreshTokenModel.class);
                // The expiry is the current time in milliseconds plus the response's expires
                // value, formatted as yyyy-MM-dd HH:mm:ss and stored inside the token JSON that is
                // cached next.
                assessTokenAndRefreshTokenModel.setExpiresTime(DateTimeUitl.long2String(System.currentTimeMillis() + assessTokenAndRefreshTokenModel.getExpires(), "yyyy-MM-dd HH:mm:ss"));
                AppCacheUtil.saveLoginToken(new Gson().toJson(assessTokenAndRefreshTokenModel));
                AppCacheUtil.saveUserPhone(accountNum);
                Intent intent = new Intent();
                // Sets RESULT_OK for the activity that started this one, then closes this screen
                // through AppManager.
                setResult(RESULT_OK, intent);
                AppManager.getAppManager(RegisteredActivity.this).finishActivity(RegisteredActivity.class);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                if (!TextUtils.isEmpty(ex.getMessage()))
                    ToastUtils.showCSToast("" + ex.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    /**
     * 获取验证码
     */
    private void requestVerificationCode(String accountNum) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerAppURL.getCodeParams(accountNum, Contects.REGISTEREDCODETYPE), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("验证码发送成功");
                // The countdown starts only after the server accepts the request, so a failed
                // request leaves the code button enabled.
                startTimer();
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
                if (!TextUtils.isEmpty(ex.getMessage()))
                    ToastUtils.showCSToast("" + ex.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

}
