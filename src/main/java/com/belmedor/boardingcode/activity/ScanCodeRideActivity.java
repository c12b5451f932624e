/*
 * Shows a ride QR code that changes over time, taken from a list of codes fetched from the server
 * and cached per user. onCreate either shows an account-abnormal alert, when the "status" extra is
 * non-empty and not "2" or "3", or loads the cached list and its fetch time and starts a
 * one-second tick. Each tick runs setQrcode, which picks an index from the time elapsed since the
 * fetch divided by Contects.QRCODELAPSETIME, plus a tap counter kept in the cache under "number".
 * When the list is missing or used up, getQrcodeData refetches, resets the counter and restarts
 * the tick. onDestroy removes the pending tick.
 */
package com.belmedor.boardingcode.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.dialog.ActionSheetDialog;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.model.CityConfigModel;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.Contects;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.R2;
import com.belmedor.boardingcode.model.QrcodeModel;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.boardingcode.util.BitMapUtil;
import com.belmedor.boardingcode.util.CodeCreator;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.DateTimeUitl;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class ScanCodeRideActivity extends BaseActivity {
    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.iv_qr_code)
    ImageView ivQrcode;
    @BindView(R2.id.right_btn)
    TextView rightBtn;
    /**
     * Created on the thread that builds the activity, so the runnable runs on the UI thread, where
     * setQrcode changes views.
     */
    private Handler handler = new Handler();
    /**
     * Null when nothing is cached yet; setQrcode treats null as a reason to fetch.
     */
    List<QrcodeModel> qrcodeModelList;
    /**
     * Fetch time in "yyyy-MM-dd HH:mm:ss" format; elapsed time for the index is measured from it.
     */
    String qrTime;
    /**
     * Each run calls setQrcode, which usually posts this runnable again, giving a loop about one
     * second apart.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            setQrcode();
        }
    };
    UserModel userModel;
    /**
     * Mirrored in the cache under "number" and reread on every tick, so the cached value is the
     * one that counts.
     */
    int number = 0; //手动切换的二维码数量
    /**
     * Starts at -1 so the first computed index always differs and the first tick always draws.
     */
    int lastPosition = -1; //上次二维码位置
    private String status = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the code is displayed. FLAG_SECURE keeps screenshots and
        // insecure displays from showing the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_scan_code_ride);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Full brightness makes the code easier for a scanner to read.
        layoutParams.screenBrightness = 1f;
        getWindow().setAttributes(layoutParams);
        // The cache must be set here, before the user, the code list and the counter are read from
        // it.
        mCache = CacheUtils.get(this);
        // The user's id is part of the cache key for the code list, in this method and in
        // getQrcodeData.
        userModel = (UserModel) mCache.getAsObject("user");
        // Must run before titleView and the other bound views are used below, or they are still
        // null.
        ButterKnife.bind(this);
        titleView.setText("乘车码");
        rightBtn.setBackgroundResource(R.mipmap.image_more);
        rightBtn.setText("");
        //根据后台管理的公交乘车码配置显示
        CityConfigModel cityConfigModel = Contects.getServeByType(Contects.carcode);
        // A null config, or a negative amount, leaves the button's visibility as the layout sets
        // it.
        if (cityConfigModel != null && cityConfigModel.getCertifiedAmount() > 0) {
            rightBtn.setVisibility(View.VISIBLE);
        } else if (cityConfigModel != null && cityConfigModel.getCertifiedAmount() == 0) {
            rightBtn.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams linearParams = ivQrcode.getLayoutParams();
        // Makes the image square: its width is the screen width less 80dp, and its height matches
        // it.
        linearParams.width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 80);
        linearParams.height = linearParams.width;
        ivQrcode.setLayoutParams(linearParams);

        status = getIntent().getStringExtra("status");
        // A null or empty status passes. Any value other than "2" or "3" shows the alert, and no
        // tick is scheduled, so no code appears.
        if (status != null && !status.equals("") && !status.equals("2") && !status.equals("3")) {
            new com.belmedor.base.dialog.AlertDialog(this).builder().setTitle("温馨提示")
                    .setMsg("账户存在异常，暂不能使用二维码乘车，请与客服人员联系").setPositiveButton("确定", getResources().getColor(R.color.title_bar_color),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
        } else {
            qrTime = mCache.getAsString("qrcodeTime");
            String qrcodeString = mCache.getAsString("qrcode" + userModel.getId());
            // Gson returns null for a null string, so an empty cache leaves the list null and the
            // first tick fetches.
            qrcodeModelList = new Gson().fromJson(qrcodeString, new TypeToken<ArrayList<QrcodeModel>>() {
            }.getType());
            handler.postDelayed(runnable, 1000);
        }
    }

    @OnClick({R2.id.right_btn, R2.id.iv_qr_code})
    public void onViewClicked(View view) {
        int id = view.getId();
        // The sheet's single item opens OpenAndCloseServiceActivity with type 2.
        if (id == R.id.right_btn) {
            new ActionSheetDialog(this).builder().addSheetItem("关闭乘车服务", getResources().getColor(R.color.color_000000), new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    Intent intent= new Intent(ScanCodeRideActivity.this, OpenAndCloseServiceActivity.class);
                    intent.putExtra("type",2);
                    startActivity(intent);
                }
            }).show();

        } else if (id == R.id.iv_qr_code) {  //手动点击二维码
            // Uses the same status check as onCreate, so a blocked account cannot move to the next
            // code.
            if (status != null && !status.equals("") && !status.equals("2") && !status.equals("3"))
                return;
            if (StringUtils.isEmpty(mCache.getAsString("number")))
                number = 0;
            else
                number = Integer.parseInt(mCache.getAsString("number"));
            // The counter is written back so that setQrcode, which rereads it, sees the change.
            // For example, a cached "3" becomes "4".
            number++;
            mCache.put("number", String.valueOf(number));
            //如果没有超过缓存好的二维码最大时间，直接展示
            setQrcode();
        }
    }

    /**
     * 获取在线二维码参数
     */
    private void getQrcodeData() {
        // Closed in onFinished.
        showLoadingProgressBar("请稍后");
        HttpUtils.getSington().get(ServerCarcodeURL.getQrcodeDataParams(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // The raw JSON and the current time become the new cache. Resetting the counter
                // and lastPosition makes indexing restart at entry 0 of the new list.
                mCache.put("qrcode" + userModel.getId(), result);
                mCache.put("qrcodeTime", DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                number = 0;
                mCache.put("number", String.valueOf(number));
                lastPosition = -1;//上次二维码位置
                qrTime = mCache.getAsString("qrcodeTime");
                qrcodeModelList = new Gson().fromJson(result, new TypeToken<ArrayList<QrcodeModel>>() {
                }.getType());
                // The cache is updated even after destroy; only rescheduling is skipped.
                if (isDestroyed())
                    return;
                // Removing the pending tick before posting leaves one tick queued.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 1000);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel resultModel) {
                // The tick is not restarted here. A tap calls setQrcode, which fetches again while
                // the list is still stale.
                TMLogUtil.i("在线二维码错误："+resultModel.getMessage());
                if (!isDestroyed())
                    ToastUtils.showCSToast("获取二维码失败，请点击二维码重试");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * Picks the current code index from the elapsed time and the tap counter, draws it when the
     * index changes, and refetches when the list runs out.
     */
    void setQrcode() {
        if (StringUtils.isEmpty(mCache.getAsString("number")))
            number = 0;
        else
            number = Integer.parseInt(mCache.getAsString("number"));
        // The elapsed time between the fetch and now, in whatever unit DateTimeUitl.getPeriodDate
        // returns.
        int time = DateTimeUitl.getPeriodDate(DateTimeUitl.getCurrentDate("yyyy-MM-dd HH:mm:ss"), qrTime, "yyyy-MM-dd HH:mm:ss");
        // Taps move time forward by one step each. For example, with a step of 30, 2 taps and an
        // elapsed time of 100, the total is 160; if the last entry's time is 150, a fetch starts.
        if (qrcodeModelList == null || number * Contects.QRCODELAPSETIME + time > qrcodeModelList.get(qrcodeModelList.size() - 1).getTime()) {
            // Stops the loop; a successful fetch posts the runnable again.
            handler.removeCallbacks(runnable);
            getQrcodeData();
            return;
        } else {
            // For example, with a step of 30, an elapsed time of 100 and 2 taps, the index is
            // 100/30+2 = 5.
            int position = time / Contects.QRCODELAPSETIME + number; //当前二维码位置

            //获取的当前位置和上一次不一样,设置二维码
            if (lastPosition != position) {
                System.out.println("第" + position + "个二维码");

                //二维码到底，重新获取
                if (position == qrcodeModelList.size()) {
                    getQrcodeData();
                } else {
                    try {

                        // Encodes the entry's code string and rounds it with BitMapUtil.fillet. On
                        // WriterException the previous image stays.
                        Bitmap qrcodeImage = CodeCreator.createQRCode(qrcodeModelList.get(position).getCode(), 0, this, 1);
                        ivQrcode.setImageBitmap(BitMapUtil.fillet(qrcodeImage, 10, 15));
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }

                }
                // Recorded even when a fetch was started, so the same index doesn't trigger it
                // again.
                lastPosition = position;
            }


        }
        // Reschedules unless a refetch was started above (its success restarts the tick), so ticking
        // continues until onDestroy removes it.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * 获取离线二维码参数
     */
    private void getOffLineQrcodeData() {
        // Only logs the offline parameters or the error message; nothing is stored or shown.
        HttpUtils.getSington().get(ServerCarcodeURL.getOffLineQrcodeDataParams(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                TMLogUtil.i("离线二维码生成参数：" + result);
            }

            @Override
            public void onCommonError(ErrorResultModel resultModel) {
                TMLogUtil.i("离线二维码生成参数错误："+resultModel.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the loop so setQrcode does not touch views after the activity is destroyed.
        handler.removeCallbacks(runnable);
    }
}
