/*
 * Shows the title and the version name read from the package manager.
 */
package com.belmedor.tmbus.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.tmbus.R;

/**
 * 关于我们：应用名称和版本号（设置页进入）。
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.title_view)).setText("关于我们");
        // If the lookup fails, the text shows "版本号 V" with nothing after it.
        String versionName = "";
        try {
            // Flags 0 requests basic package info, which is enough for versionName.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_version)).setText("版本号 V" + versionName);
    }
}
