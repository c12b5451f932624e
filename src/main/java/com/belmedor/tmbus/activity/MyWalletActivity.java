/*
 * Shows the user's wallet: balance, deposit and up to two usable coupons, and sends taps to the
 * recharge, deposit, transaction-record and coupon screens. onCreate loads the cached user, turns
 * the title bar's right button into a link, sets up the coupon adapter and requests the coupon
 * list once. onResume requests balance and deposit every time the screen comes back, so amounts
 * changed on another screen show up on return. Both requests show a loading bar that their
 * onFinished closes, and their JSON replies are parsed with Gson into fields and views.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.boardingcode.activity.ChangShaBankPayActivity;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.activity.MyCouponEnableActivity;
import com.belmedor.netcar.adapter.MyCouponEnableAdapter;
import com.belmedor.netcar.model.CouponModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包的界面
 */
public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tv_my_balance)
    TextView tvMyBalance;
    @BindView(R.id.tv_my_margin)
    TextView tvMyMargin;
    @BindView(R.id.margin_layout)
    LinearLayout marginLayout;
    @BindView(R.id.view_margin)
    View viewMargin;
    @BindView(R.id.tv_more_couponenable)
    TextView tvMoreCouponenable;
    @BindView(R.id.tv_no_couponenable)
    TextView tvNoCouponenable;
    @BindView(R.id.lv_couponenable)
    ListView lvCouponenable;
    @BindView(R.id.right_btn)
    TextView rightBtn;
    /**
     * Holds the coupons shown on this screen; getMyCouponEnableList fills it.
     */
    private MyCouponEnableAdapter adapter = null;
    /**
     * Set by getMoney on success; the deposit tap passes on its service list.
     */
    AccountAmountModel accountAmountModel;
    /**
     * Read from the activity cache under the key "user"; the transaction-record branch passes its
     * id on.
     */
    UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        titleView.setText("我的钱包");

        userModel = (UserModel) mCache.getAsObject("user");

        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("交易记录");
        rightBtn.setTextColor(getResources().getColor(R.color.white));
        rightBtn.setBackgroundColor(getResources().getColor(R.color.transparent));

        adapter = new MyCouponEnableAdapter(this);
        lvCouponenable.setAdapter(adapter);

        //获取当前用户的可用优惠卡列表
        getMyCouponEnableList(1, 0, 0);

    }

    @Override
    protected void onResume() {
        super.onResume();

        getMoney();
    }

    /**
     * One handler for the four bound views, chosen by view id.
     */
    @OnClick({R.id.right_btn, R.id.tv_my_balance, R.id.tv_my_margin, R.id.tv_more_couponenable})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            //账户余额
            case R.id.tv_my_balance:
                intent = new Intent(this, RechargeActivity.class);
                startActivity(intent);
                break;
            //我的保证金
            case R.id.tv_my_margin:
                intent = new Intent(this, MyMarginActivity.class);
                // The deposit screen receives the service list from the last balance reply as a
                // Serializable extra under "list".
                intent.putExtra("list", (Serializable) accountAmountModel.getServices());
                startActivity(intent);
                break;
            //交易记录
            case R.id.right_btn:
                // Only the com.belmedor.tmbus.zhuzhou package opens ChangShaBankPayActivity with
                // the user id and csBankType "03". Every other package opens
                // TransactionRecordActivity.
                if (getPackageName().equals("com.belmedor.tmbus.zhuzhou")) {
                    intent = new Intent(this, ChangShaBankPayActivity.class);
                    intent.putExtra("userId", userModel.getId());
                    intent.putExtra("csBankType", "03");
                    startActivity(intent);
                } else {
                    intent = new Intent(this, TransactionRecordActivity.class);
                    startActivity(intent);
                }
                break;
            //更多优惠券
            case R.id.tv_more_couponenable:
                intent = new Intent(this, MyCouponEnableActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 查询余额 和保证金
     */
    private void getMoney() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                // Gson returns null for an empty reply, and then the views keep their previous
                // values.
                accountAmountModel = new Gson().fromJson(result, AccountAmountModel.class);
                if (accountAmountModel != null) {
                    // Both amounts are divided by 100 and shown with two decimals: a balance of
                    // 12345 shows "¥123.45", a balance of 5 shows "¥0.05".
                    tvMyBalance.setText("¥" + StringUtils.getFomartNumber(accountAmountModel.getBalance() / 100.0, "0.00"));
                    tvMyMargin.setText("¥" + StringUtils.getFomartNumber(accountAmountModel.getDeposit() / 100.0, "0.00"));
                    // The deposit row and its divider are shown only when the reply lists at least
                    // one service.
                    if(accountAmountModel.getServices()!=null&&accountAmountModel.getServices().size()>0){
                        marginLayout.setVisibility(View.VISIBLE);
                        viewMargin.setVisibility(View.VISIBLE);
                    }else{
                        marginLayout.setVisibility(View.GONE);
                        viewMargin.setVisibility(View.GONE);
                    }
                }


            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Closes the loading bar opened at the start of this request.
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // A toast appears only when the error carries a non-empty message; otherwise the
                // failure shows nothing.
                if (!TextUtils.isEmpty(ex.getMessage()))
                    ToastUtils.showCSToast(ex.getMessage() + "");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
        });
    }

    /**
     * 获取当前用户的可用优惠卡列表
     *
     * @param currPage   请求页
     * @param couponType 优惠劵类型
     * @param isUsable   优惠劵可用状态
     */
    private void getMyCouponEnableList(int currPage, int couponType, int isUsable) {

        showLoadingProgressBar("加载中...");
        // Called from onCreate with page 1 and 0 for both the coupon type and the usable state.
        HttpUtils.getSington().get(ServerNetCarURL.getMyCouponListParams(currPage, couponType, isUsable), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                // The reply is parsed as a JSON array of coupons.
                List<CouponModel> couponModels = new Gson().fromJson(result, new TypeToken<ArrayList<CouponModel>>() {
                }.getType());

                if (couponModels != null && couponModels.size() > 0) {
                    lvCouponenable.setVisibility(View.VISIBLE);
                    tvMoreCouponenable.setVisibility(View.VISIBLE);
                    tvNoCouponenable.setVisibility(View.GONE);

                    // At most two coupons are listed here: with 5 coupons the adapter gets
                    // subList(0, 2), a view of the first two, while the "more" link stays visible.
                    if (couponModels.size() > 2) {
                        adapter.setList(couponModels.subList(0, 2));
                    } else {
                        adapter.setList(couponModels);
                    }

                    // Makes the ListView redraw with the list just set.
                    adapter.notifyDataSetChanged();
                } else {
                    lvCouponenable.setVisibility(View.GONE);
                    tvMoreCouponenable.setVisibility(View.GONE);
                    tvNoCouponenable.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // A server error is shown the same way as an empty coupon list.
                lvCouponenable.setVisibility(View.GONE);
                tvMoreCouponenable.setVisibility(View.GONE);
                tvNoCouponenable.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }
}
