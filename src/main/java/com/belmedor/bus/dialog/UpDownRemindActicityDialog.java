/*
 * Shows a reminder message as a dialog-style activity. The text comes from the launching intent's
 * "msg" extra, and the background panel is sized to 85% of the screen width. On creation it
 * vibrates for one second and plays a shake animation on the alarm icon. An intent delivered later
 * to the same instance only replaces the text; there is no new vibration or shake. The cancel
 * button finishes the activity, and onDestroy cancels any vibration still running.
 */
package com.belmedor.bus.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmedor.bus.R;

public class UpDownRemindActicityDialog extends Activity {

    LinearLayout lLayout_bg;
    ImageView iv_alarm;
    TextView txt_msg;
    Button btn_neg;
    private Display display;
    String msg;
    private Vibrator mVibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_down_remind);
        msg = getIntent().getStringExtra("msg");
        lLayout_bg = (LinearLayout) findViewById(R.id.lLayout_bg);
        iv_alarm = (ImageView) findViewById(R.id.iv_alarm);
        txt_msg = (TextView) findViewById(R.id.txt_msg);
        btn_neg = (Button) findViewById(R.id.btn_neg);
        txt_msg.setText(msg);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The display width sets the panel size below: on a 1080-pixel-wide display the width is
        // (int)(1080 * 0.85) = 918, and the height wraps its content.
        display = wm.getDefaultDisplay();
        //定义Dialog布局和参数
        LinearLayout.LayoutParams lLayout_bgParams = new LinearLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT);
        lLayout_bg.setLayoutParams(lLayout_bgParams);
        //取消按钮响应
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The vibrator must be assigned before doudong runs on the next line, because doudong and
        // onDestroy both call it.
        mVibrator = (Vibrator) getApplication().getSystemService(getApplication().VIBRATOR_SERVICE);
        doudong(this, iv_alarm);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when a new intent reaches this existing instance; only the message text is
        // refreshed.
        msg = intent.getStringExtra("msg");
        txt_msg.setText(msg);
    }

    /**
     * Vibrates for 1000 ms and starts the shake animation on the given view. The context is used
     * only to load that animation resource, and mVibrator must already be set.
     */
    public void doudong(Context context, View view) {
        mVibrator.vibrate(1000);
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a vibration that is still running if the screen closes before the one second ends.
        mVibrator.cancel();
    }
}
