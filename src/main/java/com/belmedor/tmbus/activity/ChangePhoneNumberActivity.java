/*
 * Changes the cached user's phone number. The screen shows the current mobile, requests a code for
 * the new number the user types, then posts the new number with the code and closes itself. The
 * code request starts a sixty-second countdown: a background Timer posts tick messages, and the
 * main-thread Handler decrements mCount and relabels the code button. Both actions check the new
 * number with StringUtils.isPhoneValidate before sending any request.
 */
package com.belmedor.tmbus.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.AppManager;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重置手机号
 */
public class ChangePhoneNumberActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tv_old_phone_num)
    TextView tvOldPhoneNum;
    @BindView(R.id.ed_new_phone_num)
    EditText edNewPhoneNum;
    @BindView(R.id.verification_code_view)
    TextView verificationCodeView;
    @BindView(R.id.ed_phone_code)
    EditText edPhoneCode;

    /**
     * 有关定时器
     */
    private int mCount = 60;
    private static final int UPDATE_COUNTS_TEXTVIEW = 100;
    private static final int DELAY_TIME = 1000;
    private static final int PERIOD_TIME = 1000;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * The cached user is read in onCreate; its mobile is shown as the old number.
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
        setContentView(R.layout.activity_change_phone_number);
        ButterKnife.bind(this);
        titleView.setText("更换手机号");

        // The user comes from the base class cache under the key "user".
        userModel = (UserModel) mCache.getAsObject("user");
        tvOldPhoneNum.setText(userModel.getMobile());
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        // Only tick messages are removed. stopTimer has already cancelled the task, so no further
        // ticks are posted after this point.
        handler.removeMessages(UPDATE_COUNTS_TEXTVIEW);
        super.onDestroy();
    }

    @OnClick({R.id.save_btn, R.id.verification_code_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.save_btn:
                // Save checks, in order, a non-empty number, a valid number format and a non-empty
                // code. The first failure shows a toast and returns without a request.
                String newPhone = edNewPhoneNum.getText().toString().trim();
                if (StringUtils.isEmpty(newPhone)) {
                    ToastUtils.showCSToast("请输手机号码");
                    return;
                }
                if (!StringUtils.isPhoneValidate(newPhone)) {
                    ToastUtils.showCSToast("请输入正确的手机号码！");
                    return;
                }
                if (TextUtils.isEmpty(edPhoneCode.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入验证码！");
                    return;
                }
                changeUserPhone(newPhone, edPhoneCode.getText().toString().trim());
                break;
            case R.id.verification_code_view:

                // The code is requested for the number currently typed, validated the same way as
                // on save.
                if (TextUtils.isEmpty(edNewPhoneNum.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入手机号码！");
                    return;
                }
                if (!StringUtils.isPhoneValidate(edNewPhoneNum.getText().toString().trim())) {
                    ToastUtils.showCSToast("请输入正确的手机号码！");
                    return;
                }
                requestVerificationCode(edNewPhoneNum.getText().toString().trim());
                break;
        }

    }


    /**
     * 开始倒计时
     */
    private void startTimer() {
        // stopTimer resets mCount to 60 and re-enables the button, so the button is disabled only
        // after that call.
        stopTimer();
        verificationCodeView.setEnabled(false);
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
            // The first tick comes after one second, then one per second, so sixty ticks take
            // mCount from 60 to 0.
            mTimer.schedule(mTimerTask, DELAY_TIME, PERIOD_TIME);
        }
    }

    /**
     * 停止倒计时
     */
    private void stopTimer() {
        // The timer and task are nulled because cancelled ones cannot be scheduled again;
        // startTimer builds new ones each time.
        verificationCodeView.setEnabled(true);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        mCount = 60;
        verificationCodeView.setText("获取验证码");
    }

    /**
     * 更新时间
     */
    private void updateTextView() {
        // For example, mCount 45 shows "重新发送\n(45秒)", and reaching 0 calls stopTimer. A tick still
        // queued after stopTimer finds no timer and shows the default label.
        if (mCount > 0) {
            if (mTimer != null && mTimerTask != null) {
                verificationCodeView.setText(String.format("重新发送\n(" + mCount + "秒)"));
            } else {
                verificationCodeView.setText("获取验证码");
            }
        } else {
            stopTimer();
        }
    }

    /**
     * 获取验证码
     * @param phone 手机号
     */
    private void requestVerificationCode(String phone) {
        showLoadingProgressBar("加载中...");
        // The code is requested with type Contects.CHANGEPHONECODETYPE. The countdown starts only
        // on success, so a failed request leaves the button usable.
        HttpUtils.getSington().get(ServerAppURL.getCodeParams(phone, Contects.CHANGEPHONECODETYPE), new HttpUtils.HttpCallback() {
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

    /**
     * 修改手机号
     *
     * @param phone 手机号
     * @param code  验证码
     */
    private void changeUserPhone(String phone, String code) {
        showLoadingProgressBar("加载中...");
        // The new number and code are posted through ServerAppURL.changeUserPone. Only
        // onCommonError with a non-empty message gives feedback; onFinished always clears the
        // loading indicator.
        HttpUtils.getSington().post(ServerAppURL.changeUserPone(phone, code), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showCSToast("修改成功");
                // On success, AppManager is asked to finish this screen by its class rather than
                // by instance.
                AppManager.getAppManager(ChangePhoneNumberActivity.this)
                        .finishActivity(ChangePhoneNumberActivity.class);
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
