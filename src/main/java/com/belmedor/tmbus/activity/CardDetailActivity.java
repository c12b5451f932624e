/*
 * Shows the electronic bus card screen: the account balance plus links to the order list,
 * transaction records and wallet. onCreate binds the views, sets the title, loads the cached user
 * and hides the right-hand title button. onResume calls getMoney every time the screen comes back
 * to the foreground, so the balance refreshes after returning from another screen. getMoney shows
 * a loading indicator, requests the balance over HTTP, parses it with Gson and writes it divided
 * by 100 to two decimals; onFinished closes the indicator.
 */
package com.belmedor.tmbus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;

import org.xutils.common.Callback;

/**
 * 电子乘车卡详情
 */
public class CardDetailActivity extends BaseActivity {

    @BindView(R.id.right_btn)
    TextView rightBtn;
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tv_my_balance)
    TextView tvMyBalance;
    @BindView(R.id.recharge_layout)
    LinearLayout rechargeLayout;
    @BindView(R.id.order_layout)
    LinearLayout orderLayout;

    /**
     * Loaded from mCache under the key "user" in onCreate; no other member of this class reads it.
     */
    UserModel userModel;

    /**
     * Last parsed balance response; replaced on each successful request and left unchanged when a
     * request fails.
     */
    AccountAmountModel accountAmountModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail_layout);
        ButterKnife.bind(this);
        titleView.setText("青城公交电子乘车卡");
        userModel = (UserModel) mCache.getAsObject("user");
        rightBtn.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation, so each return to this screen triggers a
        // new request and a new loading indicator.
        getMoney();
    }

    /**
     * order_layout opens MyOrderListActivity, recharge_layout opens TransactionRecordActivity, and
     * tapping the balance opens the wallet (MyWalletActivity, the app's AccountBalanceActivity).
     */
    @OnClick({R.id.order_layout, R.id.recharge_layout, R.id.tv_my_balance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_layout:
                startActivity(new Intent(CardDetailActivity.this, MyOrderListActivity.class));
                break;
            case R.id.recharge_layout:
                startActivity(new Intent(CardDetailActivity.this, TransactionRecordActivity.class));
                break;
            case R.id.tv_my_balance:
                startActivity(new Intent(CardDetailActivity.this, MyWalletActivity.class));
                break;
        }
    }

    private void getMoney() {
        // The indicator stays up until onFinished closes it; the success and error callbacks do
        // not close it themselves.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Gson gives null for an empty body, hence the check. A balance of 1234 shows as
                // ¥12.34 after dividing by 100.0 and formatting with "0.00".
                accountAmountModel = gson.fromJson(result, AccountAmountModel.class);
                if (accountAmountModel != null) {
                    tvMyBalance.setText("¥" + StringUtils.getFomartNumber(accountAmountModel.getBalance() / 100.0, "0.00"));
                }
            }

            @Override
            public void onCommonError(ErrorResultModel resultModel) {
                // A toast appears only when the error carries a non-empty message; otherwise the
                // failure is silent apart from the indicator closing.
                if (!TextUtils.isEmpty(resultModel.getMessage()))
                    ToastUtils.showCSToast("" + resultModel.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // The single place that hides the indicator shown at the start of getMoney.
                closeLoadingProgressBar();
            }

        });
    }

}
