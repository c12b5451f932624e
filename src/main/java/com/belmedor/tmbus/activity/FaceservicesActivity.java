/*
 * Screen that opens, updates or closes face payment for the cached user. onCreate reads the cached
 * UserModel once; a face state of 1 shows the service label and turns the main button into a close
 * action. Opening (openType 0) and updating (openType 1) both launch PhotoActivity for a result
 * under request code 1002. onActivityResult picks the processed image path and uploads it through
 * openServices, while closing calls closeServices directly. Either request closes the screen when
 * the server body is exactly true.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.entity.LocalMedia;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.PhotoActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.library.util.utils.AppManager;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

import java.io.File;

public class FaceservicesActivity extends BaseActivity {
    @BindView(R.id.tv_change_photo)
    TextView tvChangePhoto;
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.start_serivices_btn)
    TextView startSerivicesBtn;
    @BindView(R.id.tv_services_type)
    TextView tvServicesType;

    /**
     * Read from the cache once in onCreate and not refreshed here, so both buttons act on the
     * state as it was when the screen opened.
     */
    UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faceservices);
        ButterKnife.bind(this);
        titleView.setText("人脸支付服务");
        userModel = (UserModel)mCache.getAsObject("user");
        if (userModel != null && userModel.getFaceState()==1){
            tvServicesType.setVisibility(View.VISIBLE);
            startSerivicesBtn.setText("关闭服务");
        }
    }

    @OnClick({R.id.start_serivices_btn, R.id.tv_change_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_serivices_btn:
                // State 0 or no cached user starts a new enrolment through the photo flow. Any
                // other state, including values other than 0 and 1, closes the service.
                if (userModel == null || userModel.getFaceState()==0){
                    openType = 0;
                    Intent intent = new Intent(FaceservicesActivity.this, PhotoActivity.class);
                    // The same request code 1002 serves opening and updating; openType is what
                    // later tells the two apart in the toasts.
                    intent.putExtra("dimmedlayer", false);
                    startActivityForResult(intent, 1002);
                    overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
                }else{
                    closeServices();
                }

                break;
            case R.id.tv_change_photo:
                // Updating the photo requires state exactly 1. Otherwise a toast says the service
                // is not open yet.
                if (userModel != null && userModel.getFaceState()==1){
                    openType = 1;
                    Intent intent2 = new Intent(FaceservicesActivity.this, PhotoActivity.class);
                    intent2.putExtra("dimmedlayer", false);
                    startActivityForResult(intent2, 1002);
                    overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
                }else {
                    ToastUtils.showCSToast("服务未开通，暂不能更新");
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1002 && data != null) {
            LocalMedia localMedia = (LocalMedia) data.getParcelableExtra("path");
            String path = "";
            // Same path choice as the submission screen, except that an untouched original always
            // uses getPath, whatever the Android version.
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                path = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = localMedia.getCompressPath();
            } else {
                // 原图
                path = localMedia.getPath();
            }
            // An empty path skips the upload without any message.
            if (!StringUtils.isEmpty(path)){
                openServices(new File(path));
            }
        }
    }

    /**
     * 0 for a first enrolment and 1 for a photo update. It is set just before PhotoActivity is
     * launched and read only to choose the toast wording.
     */
    int openType =0;

    // 开通或更新人脸支付服务
    private void openServices(File file) {
        showLoadingProgressBar("处理中...");
        // Only the exact body true counts as success and closes this screen through AppManager.
        // Any other body shows the failure toast and keeps the screen open.
        HttpUtils.getSington().post(ServerAppURL.openServices(file), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (result.equals("true")){
                    ToastUtils.showCSToast(openType==0?"开通服务成功":"更新成功");
                    AppManager.getAppManager(FaceservicesActivity.this).finishActivity(FaceservicesActivity.this);
                }else{
                    ToastUtils.showCSToast(openType==0?"开通服务失败":"更新失败");
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ret) {
                // Errors without a message show nothing, whereas the submission screen toasts even
                // an empty message.
                if (!TextUtils.isEmpty(ret.getMessage())){
                    ToastUtils.showCSToast(ret.getMessage()+"");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }

    // 关闭人脸支付服务
    private void closeServices() {
        showLoadingProgressBar("处理中...");
        // Closing uses a GET with no payload and follows the same exact-true rule as openServices.
        HttpUtils.getSington().get(ServerAppURL.closeServices(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (result.equals("true")){
                    ToastUtils.showCSToast("关闭服务成功");
                    AppManager.getAppManager(FaceservicesActivity.this).finishActivity(FaceservicesActivity.this);
                }else{
                    ToastUtils.showCSToast("关闭服务失败");
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ret) {
                if (!TextUtils.isEmpty(ret.getMessage())){
                    ToastUtils.showCSToast(ret.getMessage()+"");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }
}
