/*
 * Shows a centered pop-up with an image loaded from the "imageUrl" intent extra and a text from
 * the "content" extra, with the image sized from the screen width. Tapping either the image or the
 * cancel icon closes it. When the activity is destroyed it stops ShowDialogService, so that
 * service lasts only as long as the pop-up.
 */
package com.belmedor.boardingcode.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.service.ShowDialogService;
import com.yalantis.ucrop.util.ScreenUtils;

public class ActiveDialogActivity extends Activity implements View.OnClickListener {
    private ImageView ivImage;

    private ImageView ivDel;

    private TextView tvNum;

    private String imageUrl;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_dialog);
        ButterKnife.bind(this);
        // The window is placed in the center at full width, and its height follows the content.
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        imageUrl = getIntent().getStringExtra("imageUrl");
        content = getIntent().getStringExtra("content");
        ivImage = (ImageView)findViewById(R.id.active_image);
        ivDel = (ImageView)findViewById(R.id.active_cancel);
        tvNum = (TextView)findViewById(R.id.tv_num);
        ivImage.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // The image is the screen width minus 60 dp on each side, and it is 1.5 times as tall as
        // it is wide. For example, on a 1080 px wide screen where 60 dp is 180 px, the image is
        // 720 by 1080 px.
        layoutParams.width = screenWidth - ScreenUtils.dip2px(ActiveDialogActivity.this, 60.0F) * 2;
        layoutParams.height = (int) (layoutParams.width * 1.5);
        ivImage.setLayoutParams(layoutParams);
        ivImage.setMaxWidth(layoutParams.width);
        ivImage.setMaxHeight(layoutParams.height);

            // If the URL fails to load, the bundled coupon image is shown instead.
            // DiskCacheStrategy.ALL keeps both the source and the transformed image in the disk
            // cache.
            Glide.with(ActiveDialogActivity.this).load(imageUrl).error(R.mipmap.coupon_dialog_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivImage);

        tvNum.setText(content);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The image and the cancel icon both only dismiss the pop-up. Neither tap does anything
        // else.
        if (id == R.id.active_image) {
            finish();
        } else if (id == R.id.active_cancel) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the service here ties its lifetime to this pop-up, however the pop-up was
        // closed.
        stopService(new Intent(ActiveDialogActivity.this, ShowDialogService.class));
    }
}
