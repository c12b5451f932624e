/*
 * Logs in with a phone number and an SMS code: the screen checks the number, requests a code, runs
 * a one-second countdown on the code button, then posts the number and code to get a token. The
 * countdown's Timer task only posts a message. The main-thread handler lowers mCount and refreshes
 * the button text, and stopTimer puts the button back. A successful login, or a RESULT_OK from the
 * password-login or registration screens started with request 1001, leads to getUserInfo, which
 * caches the user, registers a push alias with its id and closes this screen with a result.
 */
package com.belmedor.tmbus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.base.model.AssessTokenAndRefreshTokenModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.ServerAppURL;
import com.belmedor.tmbus.utils.TagAliasOperatorHelper;

import org.xutils.common.Callback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @con: 验证码登录
 */
@Route(path = "/main/LoginByCodeActivity")
public class LoginByCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message code that the timer task posts and the handler checks; the handler ignores any other
     * what value.
     */
    private static final int UPDATE_COUNTS_TEXTVIEW = 100;

    /**
     * Tick interval in milliseconds. With mCount starting at 60, the countdown lasts 60 ticks,
     * about one minute after the first one-second delay.
     */
    private static final int PERIOD_TIME = 1*1000;
    private static final int DELAY_TIME = 1 * 1000;

    /**
     * Seconds left on the countdown. Only the handler lowers it, and stopTimer resets it to 60.
     */
    private int mCount = 60;

    private TextView verification_code_view, register_service_agreement, login_btn, title_view;
    private ImageView back_view;
    private EditText password, user_name;
    private CheckBox ckb_ok;
    /**
     * Both are created again on every start, because a cancelled Timer cannot schedule again and a
     * TimerTask cannot be scheduled twice; stopTimer sets both to null for that reason.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Created while the activity is constructed on the main thread, so mCount and the button
     * change only on that thread even though the ticks come from the Timer thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (UPDATE_COUNTS_TEXTVIEW == msg.what){
                mCount--;
                updateTextView();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_code_layout);

        initView();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so no new ticks are queued. Pending tick messages are then
        // dropped so handleMessage cannot touch views after destroy.
        stopTimer();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        back_view = findViewById(R.id.back_view);
        title_view = findViewById(R.id.title_view);
        back_view.setOnClickListener(this);
        title_view.setText("验证码登录");

        user_name = findViewById(R.id.user_name);
        password = findViewById(R.id.password);
        verification_code_view = findViewById(R.id.verification_code_view);
        verification_code_view.setOnClickListener(this);
        ckb_ok = findViewById(R.id.ckb_ok);
        register_service_agreement = findViewById(R.id.register_service_agreement);
        login_btn = findViewById(R.id.login_btn);
        findViewById(R.id.tv_login_by_password).setOnClickListener(this);
        findViewById(R.id.tv_registered).setOnClickListener(this);

        login_btn.setOnClickListener(this);

        // Colors and links are placed by character offsets in the layout's agreement text: 1–7
        // gray, 8 to the end in the title-bar color, 8–13 opens the user agreement and 14–20 opens
        // the privacy policy. A text shorter than 20 characters makes setSpan throw.
        SpannableStringBuilder builder = new SpannableStringBuilder(register_service_agreement.getText().toString());
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_999999));
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(getResources().getColor(R.color.title_bar_color));
        builder.setSpan(blueSpan, 1, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//改变指定范围字体的颜色
        builder.setSpan(yellowSpan, 8, register_service_agreement.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginByCodeActivity.this, WebActivity.class);
                intent.putExtra("url", HttpUrl.url_agree_index);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            // This empty override replaces ClickableSpan's default styling, which sets the link
            // color and an underline. The span therefore shows only the colors set above.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        }, 8, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(LoginByCodeActivity.this, WebActivity.class);
                intent.putExtra("url", HttpUrl.url_privacy_policy_service);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        }, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps. The transparent
        // highlight hides the background shown on a pressed link.
        register_service_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        register_service_agreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        register_service_agreement.setText(builder);

    }

    /**
     * Calls stopTimer first so an earlier timer never keeps running. That call enables the button,
     * so disabling it must come after. The label stays "获取验证码" until the first tick one second
     * later shows 59.
     */
    @SuppressWarnings("deprecation")
    private void startTimer() {
        // 停止定时器
        stopTimer();
        // 设置计数器不可用
        verification_code_view.setEnabled(false);
        // 初始化定时器
        if (mTimer == null)
            mTimer = new Timer();

        if (mTimerTask == null){
            mTimerTask = new TimerTask() {
                // 定时器任务调用run()方法
                @Override
                public void run() {
                    // Runs on the Timer thread. It only sends the message; the handler decrements
                    // the count on the main thread. It never touches views itself.
                    Message message = Message.obtain(handler, UPDATE_COUNTS_TEXTVIEW);
                    handler.sendMessage(message);
                }
            };
        }

        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, DELAY_TIME, PERIOD_TIME);
    }

    /**
     * Shared reset for countdown end, restarts and onDestroy. It enables the button, cancels the
     * timer objects and drops them, then restores the count to 60 and the idle label.
     */
    private void stopTimer() {
        // 设置计数器再次可用
        verification_code_view.setEnabled(true);
        // 停止定时器
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        // 重置计数器并恢复按钮文字
        mCount = 60;
        verification_code_view.setText("获取验证码");
    }

    /**
     * Called from the handler after each decrement. The first tick takes mCount from 60 to 59 and
     * shows "重新发送\n(59秒)". The sixtieth tick takes it to 0, which calls stopTimer instead of
     * showing 0.
     */
    @SuppressLint("DefaultLocale")
    private void updateTextView() {
        // 每当计数减一时，计数TextView也随着改变内容
        if (mCount > 0) {
            // A tick that arrives after stopTimer still lowers the reset count from 60 to 59, but
            // with the timer objects set to null the idle label is kept.
            if (mTimer != null && mTimerTask != null)
                verification_code_view.setText(String.format("重新发送\n(" + mCount + "秒)"));
            else
                verification_code_view.setText("获取验证码");
        } else {
            // 计时为0时停止定时器，并且让计时器可用
            stopTimer();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            // The checks run in order and stop at the first failure: empty number, invalid number,
            // empty code, unchecked agreement. A login request is sent with the trimmed values
            // only when all of them pass.
            case R.id.login_btn:
                if (TextUtils.isEmpty(user_name.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入手机号码！");
                } else if (!StringUtils.isPhoneValidate(user_name.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入正确的手机号码！");
                } else if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入验证码！");
                } else if (!ckb_ok.isChecked()) {
                    ToastUtils.showCSToast("抱歉！未勾选同意协议，暂不能登录");
                } else {
                    requestLogin(user_name.getText().toString().trim(), password.getText().toString().trim());
                }
                break;
            case R.id.register_service_agreement:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", HttpUrl.url_agree_index);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            // Both screens use request 1001, and onActivityResult treats a RESULT_OK from either
            // one as a finished login.
            case R.id.tv_login_by_password:
                startActivityForResult(new Intent(this,LoginByPassActivity.class),1001);
                break;
            case R.id.tv_registered:
                startActivityForResult(new Intent(this,RegisteredActivity.class),1001);
                break;
            // Needs only a valid number. The countdown starts in the success callback, so a failed
            // request leaves the button enabled for another try.
            case R.id.verification_code_view:
                if (TextUtils.isEmpty(user_name.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入手机号码！");
                } else if (!StringUtils.isPhoneValidate(user_name.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入正确的手机号码！");
                } else {
                    requestVerificationCode(user_name.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * Posts the number with the prefix "0:" together with the code, while the password screen
     * sends "1:" through the same request builder.
     */
    private void requestLogin(final String phone,final String pwd) {
        showLoadingProgressBar("加载中...");
        HttpUtils.HttpCallback httpCallback = new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Expiry is stored as a formatted clock time: getExpires is added to the current
                // milliseconds, so a value of 3600000 stores the time one hour from now as
                // "yyyy-MM-dd HH:mm:ss". getUserInfo starts only after the token and phone are
                // saved.
                AssessTokenAndRefreshTokenModel accessTokenModel = new Gson().fromJson(result, AssessTokenAndRefreshTokenModel.class);
                accessTokenModel.setExpiresTime(DateTimeUitl.long2String(System.currentTimeMillis() + accessTokenModel.getExpires(), "yyyy-MM-dd HH:mm:ss"));
                AppCacheUtil.saveLoginToken(new Gson().toJson(accessTokenModel));
                AppCacheUtil.saveUserPhone(phone);
                getUserInfo();
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!TextUtils.isEmpty(errorResultModel.getMessage()))
                    ToastUtils.showCSToast(errorResultModel.getMessage() + "");
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }
        };

        HttpUtils.getSington().post(ServerAppURL.getLoginParams("0:"+phone, pwd), httpCallback);
    }

    private void requestVerificationCode(String phone) {
        showLoadingProgressBar("加载中...");
        HttpUtils.HttpCallback httpCallback = new HttpUtils.HttpCallback() {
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
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!TextUtils.isEmpty(errorResultModel.getMessage()))
                    ToastUtils.showCSToast(errorResultModel.getMessage() + "");
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }
        };

        // Sends the number with Contects.LOGINCODETYPE as the code type.
        HttpUtils.getSington().get(ServerAppURL.getCodeParams(phone, Contects.LOGINCODETYPE), httpCallback);
    }


    /**
     * Runs after every login path. On success it stores the user under "user" in mCache, binds the
     * push alias to the user id, returns Contects.RESULT_LOGIN_TO_OTHER_PAGE to the caller and
     * closes the screen. On a common error it only shows the message and the screen stays open.
     */
    private void getUserInfo() {
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().get(ServerAppURL.getUserInfo(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                UserModel userModel = new Gson().fromJson(result,UserModel.class);
                mCache.put("user",userModel);
                initData(userModel.getId());
                setResult(Contects.RESULT_LOGIN_TO_OTHER_PAGE);
                finish();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }


            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!TextUtils.isEmpty(errorResultModel.getMessage()))
                    ToastUtils.showCSToast(errorResultModel.getMessage() + "");
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * Request 1001 with RESULT_OK comes back from the password-login or registration screen, and
     * the user data is then loaded here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
            getUserInfo();
        }
    }
    /**
     * Resumes push delivery, then sends an alias request with action 2 for the given id. The
     * shared static sequence is raised before it is used, so each request carries a new number.
     */
    private void initData(String alias) {
        JPushInterface.resumePush(this);

        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = 2;
        tagAliasBean.alias = alias;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
    }
}
