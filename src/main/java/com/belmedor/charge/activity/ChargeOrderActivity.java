/*
 * Hosts the order list screen, with a title bar and a right-hand button that opens monthly bills.
 * onCreate sets the layout, then binds the views, then fills in the title bar text and styling,
 * then puts a FragmentChargeNewOrder into the fragment container. A click on the right button
 * checks the cached login token. With a token it opens MonthlyBillActivity, and without one it
 * shows a toast and routes to the login screen.
 */
package com.belmedor.charge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.chargenew.R;
import com.belmedor.chargenew.R2;
import com.belmedor.charge.fragment.FragmentChargeNewOrder;
import com.belmedor.library.util.utils.ToastUtils;

public class ChargeOrderActivity extends BaseActivity {

    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.right_btn)
    TextView rightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_order);
        // Must follow setContentView, because the binding searches the window's decor view and
        // throws for any required view not yet inflated.
        ButterKnife.bind(this);
        titleView.setText("我的订单");
        rightBtn.setText("月度账单");
        rightBtn.setTextColor(getResources().getColor(R.color.white));
        rightBtn.setBackgroundColor(getResources().getColor(R.color.transparent));
        rightBtn.setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // After a recreation the fragment manager has already restored the earlier fragment, so
        // reuse it and add a new one only when none is found.
        fragmentChargeNew = (FragmentChargeNewOrder) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        if (fragmentChargeNew == null) {
            fragmentChargeNew = new FragmentChargeNewOrder();
            fragmentTransaction.add(R.id.fragment_container, fragmentChargeNew);
        }

        // The transaction is committed even when the fragment was reused and nothing was added,
        // which simply commits an empty transaction.
        fragmentTransaction.commit();
    }


    /**
     * Reassigned on every onCreate, either to the fragment restored into the container or to a
     * freshly added one.
     */
    FragmentChargeNewOrder fragmentChargeNew;

    @OnClick(R2.id.right_btn)
    public void onViewClicked(View view) {
        // Only right_btn is wired to this handler by the binding, so this check passes for every
        // click that reaches it.
        if (view.getId() == R.id.right_btn) {
            // Monthly bills need a logged-in user; otherwise send them to login first
            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                // The login route gets this activity as context together with the request code.
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", this, Contects.REQUEST_CARPOOL_CONFIRM_TO_LOGIN);
                return;
            }
            Intent intent = new Intent(this, MonthlyBillActivity.class);
            startActivity(intent);
        }
    }
}
