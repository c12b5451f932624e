/*
 * Screen for opening or closing the ride-code deposit service and for starting to use it. onCreate
 * reads the "type" extra into operateType, lays out the header, then fires a status request and a
 * deposit-detail request, whose replies reset operateType and redraw through setOpenType. The open
 * and close buttons post to the server, then getMoney(0) jumps to the margin screen with a request
 * code, and onActivityResult repeats both requests on return. The start button chains getMoney(1)
 * into getQrcodeDServiceDetail(1), which compares the lowest amount with the balance.
 * accountAmountModel, depositModel and operateType are the state these callbacks share.
 */
package com.belmedor.boardingcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.activity.WebByStrActivity;
import com.belmedor.base.dialog.ActionSheetDialog;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.DepositModel;
import com.belmedor.base.model.MarginDetailModel;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.R2;
import com.belmedor.boardingcode.model.PubContentBean;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.library.util.utils.AppManager;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 开通和关闭 付费码服务
 */
public class OpenAndCloseServiceActivity extends BaseActivity {

    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.right_btn)
    TextView rightBtn;
    @BindView(R2.id.iv_title_bg)
    ImageView ivTitleBg;
    @BindView(R2.id.details_info_view)
    TextView detailsInfoView;
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.btn_open_service)
    TextView btnOpenService;
    @BindView(R2.id.btn_start_use)
    TextView btnStartUse;
    @BindView(R2.id.btn_close_service)
    TextView btnCloseService;
    /**
     * 0 until the intent or the status reply sets it; 1 means not opened and 2 means opened, and
     * the back handling also reads it.
     */
    private int operateType = 0;
    /**
     * Written by every getMoney reply; the type 1 check in getQrcodeDServiceDetail reads it, and
     * that check only runs from getMoney's success callback after this assignment.
     */
    AccountAmountModel accountAmountModel;
    /**
     * Replaced by every deposit-detail reply, including a null result from Gson, which setOpenType
     * and the balance check both allow for.
     */
    DepositModel depositModel;
    /**
     * Holds the last parsed content list from getPubContent; only its first element is shown.
     */
    List<PubContentBean> pubContentBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_close_service);
        ButterKnife.bind(this);
        titleView.setText("扫码乘车");
        rightBtn.setBackgroundResource(R.mipmap.image_more);//贴图
        rightBtn.setText("");
        rightBtn.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = ivTitleBg.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(this);    // 屏幕宽度（像素）
        // Width times 3 is computed before the integer division, so a 1080 px wide screen gives
        // 3240 / 5 = 648 px.
        lp.height = (ScreenUtils.getScreenWidth(this) * 3 / 5);      // 高度为屏幕宽度的3/5
        ivTitleBg.setLayoutParams(lp);
        // A missing extra leaves 0, for which setOpenType changes nothing until the status reply
        // arrives.
        operateType=getIntent().getIntExtra("type", 0);
        setOpenType();
        // The two requests run independently and may return in either order; both success
        // callbacks call setOpenType, so whichever reply comes last draws the final state.
        getQrcodeDServiceStatus();
        getQrcodeDServiceDetail(0);
    }

    /**
     * Only values 1 and 2 change the views. Value 2 replaces tvMoney with the close text, while
     * value 1 shows the deposit amount again once the detail request has returned it.
     */
    void setOpenType(){
        if (operateType == 1){
            titleView.setText("开通乘车码");
            detailsInfoView.setText("");
            if (depositModel != null){
                // The amount is divided by 100.0 and formatted to two places, so 5000 becomes
                // "50.00".
                tvMoney.setText("需缴纳"+ StringUtils.getFomartNumber(depositModel.getCertifiedAmount()/100.0,"0.00") + "元保证金");
            }
            btnCloseService.setVisibility(View.GONE);
            btnStartUse.setVisibility(View.GONE);
            btnOpenService.setVisibility(View.VISIBLE);

        }else if (operateType == 2){
            titleView.setText("关闭乘车码");
            detailsInfoView.setText("服务已开通");
            tvMoney.setText("关闭服务，解冻保证金");
            btnCloseService.setVisibility(View.VISIBLE);
            btnStartUse.setVisibility(View.VISIBLE);
            btnOpenService.setVisibility(View.GONE);
        }
    }

    /**
     * Both the open and the close request end in getMoney(0), so either one lands on the margin
     * screen.
     */
    @OnClick({R2.id.btn_open_service, R2.id.btn_close_service, R2.id.btn_start_use,R2.id.right_btn})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.btn_open_service) {//开通
            openQrcodeDService();
        }else if (i == R.id.btn_close_service) {//关闭
            // Only the positive button sends the close request; the negative listener does nothing
            // of its own.
            new AlertDialog(OpenAndCloseServiceActivity.this).builder().setTitle("提示")
                    .setMsg("选择关闭乘车码服务后，保证金解冻，将返还到账户余额中。如想继续使用乘车码服务，需重新开通，是否继续关闭？")
                    .setPositiveButton("确定", getResources().getColor(R.color.title_bar_color),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    colseQrcodeDService();
                                }
                            })
                    .setNegativeButton("取消", getResources().getColor(R.color.color_999999),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).show();
        }else if (i == R.id.right_btn) {
            // Each sheet item fetches a content entry by its key and shows it in WebByStrActivity.
            new ActionSheetDialog(this).builder()
                    .addSheetItem("保证金说明", getResources().getColor(R.color.color_000000),
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    getPubContent("CashPledge");
                                }
                            })
                    .addSheetItem("使用说明", getResources().getColor(R.color.color_000000),
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    getPubContent("QrCodeRides");
                                }
                            }).show();
        }else if (i == R.id.btn_start_use) {//免充值使用
            //查询账户余额，是否满足最低额
            getMoney(1);
        }
    }

    /**
     * 开通保证金
     */
    private void openQrcodeDService(){
        // Shows the progress bar, which onFinished hides whether the post succeeds or fails.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().post(ServerCarcodeURL.getOpenDepositService(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // After opening, the account is read again and the user is sent on to the margin
                // screen.
                getMoney(0);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast("" + errorResultModel.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    /**
     * 关闭保证金
     */
    private void colseQrcodeDService(){
        showLoadingProgressBar("加载中...");
        // Same flow as opening: a confirmed post, then getMoney(0) and the jump to the margin
        // screen.
        HttpUtils.getSington().post(ServerCarcodeURL.getCloseDepositService(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                getMoney(0);
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                ToastUtils.showCSToast("" + errorResultModel.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    /**
     *  获取账户余额
     */
    private void getMoney(final int type){
        // type 0 opens the margin screen with the account's service list, type 1 goes on to the
        // balance check in getQrcodeDServiceDetail(1), and any other value only stores the model.
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                accountAmountModel = new Gson().fromJson(result, AccountAmountModel.class);
                if (type == 0){//开启保证金
                    if (accountAmountModel != null){
                        Bundle bundle = new Bundle();
                        bundle.putString("serviceType", Contects.carcode);
                        bundle.putSerializable("list", (Serializable) accountAmountModel.getServices());
                        // The request code is what onActivityResult matches to refresh the status
                        // and detail on return.
                        ArouterJumpUtil.jump("/main/MyMarginActivity", OpenAndCloseServiceActivity.this, bundle, Contects.REQUEST_TO_OPERATE_BAOZHENGJIN_ZIFAMA);
                    }
                }else if (type == 1){//使用服务
                    getQrcodeDServiceDetail(type);
                }
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Empty error messages are not shown.
                if (!TextUtils.isEmpty(errorResultModel.getMessage())){
                    ToastUtils.showCSToast("" + errorResultModel.getMessage());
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes whenever this request code returns, whatever the result code, so a back press
        // from the margin screen also redraws.
        if (requestCode == Contects.REQUEST_TO_OPERATE_BAOZHENGJIN_ZIFAMA){//保证金流水
            getQrcodeDServiceStatus();
            getQrcodeDServiceDetail(0);
        }
    }

    /**
     * 乘车码-获取保证金服务状态
     */
    private void getQrcodeDServiceStatus(){
        HttpUtils.getSington().get(ServerCarcodeURL.getDepositServiceDetail(Contects.carcode), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                MarginDetailModel depositServiceModel = new Gson().fromJson(result, MarginDetailModel.class);
                // A null model or an amount of 0 or less counts as not opened (1), so the open
                // button is shown; any positive amount sets 2.
                if (depositServiceModel != null && depositServiceModel.getAmount() > 0){//开通
                    operateType = 2;
                }else {//未开通
                    operateType = 1;
                }
                setOpenType();
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    /**
     * type 0 redraws the amount and the layout, while type 1 decides whether the ride screen may
     * start.
     */
    private void getQrcodeDServiceDetail(final int type){
        HttpUtils.getSington().get(ServerCarcodeURL.getDepositServiceByType(Contects.carcode), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                depositModel = new Gson().fromJson(result, DepositModel.class);
                if (type == 0){
                    if (depositModel != null){
                        tvMoney.setText("需缴纳"+ StringUtils.getFomartNumber(depositModel.getCertifiedAmount()/100.0,"0.00") + "元保证金");
                    }
                    setOpenType();
                }else if (type == 1){
                    // A missing deposit model or an equal amount also blocks, so a lowest amount
                    // of 1000 against a balance of 1000 shows the dialog with "10.00", while a
                    // balance of 1500 starts the ride screen.
                    if (depositModel == null || depositModel.getLowestAmount() >= accountAmountModel.getBalance()){//不能使用，请充值
                        new AlertDialog(OpenAndCloseServiceActivity.this).builder().setTitle("温馨提示")
                                .setMsg("因账户余额不满足最低限额"+ StringUtils.getFomartNumber((depositModel == null ? 0 : depositModel.getLowestAmount())/100.0,"0.00") + "元，暂不能使用乘车码服务，请先去充值")
                                .setNegativeButton("取消", getResources().getColor(R.color.color_333333),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        }).setPositiveButton("充值", getResources().getColor(R.color.title_bar_color),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Jumps to the balance screen; this screen stays open
                                        // behind it.
                                        ArouterJumpUtil.jump("/main/AccountBalanceActivity");
                                    }
                                }).show();

                    }else{
                        // Replaces this screen with the ride screen, so back from there does not
                        // return here.
                        Intent intent=new Intent(OpenAndCloseServiceActivity.this,ScanCodeRideActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

    @Override
    public void actionBack(View v) {
        super.actionBack(v);
        // When the service is still not opened, any ScanCodeRideActivity tracked by AppManager is
        // finished too, so the user does not fall back into the ride screen.
        if (operateType == 1){
            AppManager.getAppManager(this).finishActivity(ScanCodeRideActivity.class);
        }
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event is consumed, so the default back handling never runs; only the
        // first ACTION_DOWN without repeats closes the screen, and key-up and repeats do nothing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (operateType == 1){
                    AppManager.getAppManager(this).finishActivity(ScanCodeRideActivity.class);
                }
                finish();
            }
            return  true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * The sheet items call this without showing the progress bar, though onFinished still closes
     * it.
     */
    private void getPubContent(String contentKey){
        HttpUtils.getSington().get(ServerCarcodeURL.getPubContent(contentKey), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if(!StringUtils.isEmpty(result)){
                    // The result is parsed as a JSON array of PubContentBean; the title and the
                    // detail string of the first entry become the "title" and "str" extras.
                    pubContentBeanList = new Gson().fromJson(result,new TypeToken<ArrayList<PubContentBean>>(){}.getType());
                    if(pubContentBeanList.size()>0){
                        Intent intent = new Intent(OpenAndCloseServiceActivity.this,WebByStrActivity.class);
                        intent.putExtra("title",pubContentBeanList.get(0).getPUBTITLE());
                        intent.putExtra("str",pubContentBeanList.get(0).getDetailString());
                        startActivity(intent);
                    }else{
                        // An empty list and an empty response both show the same failure toast.
                        ToastUtils.showCSToast("获取协议失败");
                    }
                }else{
                    ToastUtils.showCSToast("获取协议失败");
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Unlike the other error handlers, the message is passed as is, with no
                // empty-string prefix.
                ToastUtils.showCSToast(errorResultModel.getMessage());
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
