/*
 * Shows an order's ticket: onCreate reads a serializable order bean from the "bean" extra, fills
 * the trip text views from it in setData, and loads an image for that order number into ivQrCode.
 * Two clickable texts open WebActivity pages, one for a refund request on this order and one fixed
 * explanation page. A broadcast receiver registered in onCreate for Contects.DZGJGOBACKCLOSE sets
 * RESULT_OK and asks AppManager to finish WebActivity and this activity; onDestroy unregisters it.
 */
package com.belmedor.custom.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.Contects;
import com.belmedor.custom.R;
import com.belmedor.custom.R2;
import com.belmedor.custom.model.DzgjOrderBean;
import com.belmedor.library.util.utils.AppManager;
import com.belmedor.library.util.utils.ScreenUtils;

public class ETicketActivity extends BaseActivity {
    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R2.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R2.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R2.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R2.id.tv_dirver_phone)
    TextView tvDirverPhone;
    @BindView(R2.id.tv_people_number)
    TextView tvPeopleNumber;
    @BindView(R2.id.tv_plate_number)
    TextView tvPlateNumber;
    @BindView(R2.id.tv_dirver_name)
    TextView tvDirverName;
    @BindView(R2.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R2.id.tv_prompt)
    TextView tvPrompt;

    /**
     * Set once in onCreate from the launching intent; setData, the image URL and the refund URL
     * all dereference it, so the intent must carry a "bean" extra.
     */
    DzgjOrderBean dzgjOrderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eticket);
        // Binding must follow setContentView, because the bound views are looked up under the
        // window's decor view.
        ButterKnife.bind(this);
        dzgjOrderBean = (DzgjOrderBean) getIntent().getSerializableExtra("bean");

        titleView.setText("电子票");

        // Registered here and paired with the unregister in onDestroy; while it is registered, a
        // DZGJGOBACKCLOSE broadcast closes this screen.
        IntentFilter intentFilter = new IntentFilter(Contects.DZGJGOBACKCLOSE);
        registerReceiver(weiduReceiver, intentFilter);
        setData();

        // Center-crops and resizes the image to a square half the screen width, e.g. 540 by 540
        // pixels on a 1080-pixel-wide screen, and lets Glide cache both the downloaded and the
        // resized data on disk.
        RequestOptions mRequestOptions = RequestOptions
                .centerCropTransform()
                .override(ScreenUtils.getScreenWidth(this)/2, ScreenUtils.getScreenWidth(this)/2)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The image URL is the eticket endpoint with the order's corderNo appended directly.
        Glide.with(this).load(HttpUrl.url_get_dzgj_eticket+dzgjOrderBean.getCorderNo())
                .apply(mRequestOptions)
                .into(ivQrCode);
    }

    void setData(){
        tvStartAddress.setText(dzgjOrderBean.getStartAddress());
        tvEndAddress.setText(dzgjOrderBean.getEndAddress());
        tvStartTime.setText(dzgjOrderBean.getStartTime());
        tvCarNumber.setText(dzgjOrderBean.getBusNum());
        tvDirverPhone.setText(dzgjOrderBean.getDriverPhone());
        // The passenger count is always shown as one, whatever the bean holds.
        tvPeopleNumber.setText("1人");
        tvPlateNumber.setText(dzgjOrderBean.getBusNo());
        tvDirverName.setText(dzgjOrderBean.getDriverName());

    }

    /**
     * The annotation names R2 ids while the body compares view.getId() against R ids, the ids the
     * views carry at runtime; the refund page URL appends the order's id, while the explanation
     * URL is fixed.
     */
    @OnClick({R2.id.tv_refund, R2.id.tv_refund_des})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_refund) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", HttpUrl.url_get_dzgj_order_refund+dzgjOrderBean.getId());
            intent.putExtra("title", "申请退款");
            startActivity(intent);
        } else if (i == R.id.tv_refund_des) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", HttpUrl.url_refund_des);
            intent.putExtra("title", "退款说明");
            startActivity(intent);
        }
    }

    BroadcastReceiver weiduReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent mIntent = new Intent();
            // Setting RESULT_OK before finishing hands that result back to the activity that
            // started this one for a result.
            ETicketActivity.this.setResult(Activity.RESULT_OK, mIntent);

            AppManager.getAppManager(ETicketActivity.this).finishActivity(WebActivity.class);
            AppManager.getAppManager(ETicketActivity.this).finishActivity(ETicketActivity.class);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Only the "Receiver not registered" failure is swallowed; any other
            // IllegalArgumentException propagates.
            unregisterReceiver(weiduReceiver);
        }catch (IllegalArgumentException ex){
            if (!ex.getMessage().contains("Receiver not registered")){
                // Raise again
                throw ex;
            }
        }
    }
}
