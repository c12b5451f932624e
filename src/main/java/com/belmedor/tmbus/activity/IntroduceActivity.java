/*
 * Shows the introduction layout; tapping tv_start opens MainActivity and closes this screen.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.tmbus.R;

/**
 * 首次使用的介绍页（同意授权后由 MainActivity 打开，MainWebActivity 在首次启动时也打开），“立即体验”进入首页。
 */
public class IntroduceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroduceActivity.this, MainActivity.class));
                // finish removes the introduction from the back stack, so pressing back in
                // MainActivity does not return here.
                finish();
            }
        });
    }
}
