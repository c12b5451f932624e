/*
 * Lets the user choose how many points to spend and returns that count to the calling screen.
 * onCreate reads the cached user's balance and a numeric "money" extra, then fetches the
 * conversion rule. A text watcher converts typed points into money using the rule's factor and
 * caps entries at the balance. The confirm button checks the entry again and returns it as the
 * "jifennumber" extra with RESULT_OK.
 */
package com.belmedor.charge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.charge.model.IntegralBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.chargenew.R2;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

public class CheckJiFenActivity extends BaseActivity {


    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.tv_integral)
    TextView tvIntegral;
    @BindView(R2.id.ed_jifen)
    EditText edJifen;
    @BindView(R2.id.ed_money)
    TextView edMoney;
    @BindView(R2.id.tv_note)
    TextView tvNote;
    /**
     * Parsed from the "money" intent extra, which must be a numeric string or onCreate throws.
     */
    double money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_jifen);
        ButterKnife.bind(this);
        titleView.setText("积分抵扣");
        // The balance comes from the object cached under "user", and it bounds both live input and
        // the confirm check.
        userModel = (UserModel) CacheUtils.get(this).getAsObject("user");
        money = Double.parseDouble(getIntent().getStringExtra("money"));
        tvIntegral.setText(String.valueOf(userModel.getIntegral()));
        edJifen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input shows 0. Without a loaded rule that has a non-zero factor, each
                // change only shows a toast, since no conversion is possible until
                // getIntegralConfig succeeds.
                if (!StringUtils.isEmpty(s.toString())) {
                    if (integralBean != null && integralBean.getFactor() != 0) {
                        // An entry above the balance is replaced by the balance and the cursor is
                        // moved to the end. That setText fires this listener again, which then
                        // converts the capped value; for example, with a balance of 500 and a
                        // factor of 0.01, typing 800 gives "500" and then "5.00".
                        if (Long.parseLong(s.toString()) > userModel.getIntegral()) {
                            edJifen.setText(String.valueOf(userModel.getIntegral()));
                            edJifen.setSelection(edJifen.getText().toString().length());
                        } else {
                            edMoney.setText(StringUtils.getFomartNumber(Long.parseLong(s.toString()) * integralBean.getFactor(),"0.00"));
                        }
                    } else {
                        ToastUtils.showBLToast("获取积分兑换规则失败，请重试");
                    }
                } else {
                    edMoney.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getIntegralConfig();
    }

    @OnClick(R2.id.btn_sure)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_sure) {
            if (!StringUtils.isEmpty(edJifen.getText().toString())) {
                // Checked again here because the watcher only caps the entry once the rule has
                // loaded.
                if (Long.parseLong(edJifen.getText().toString()) > userModel.getIntegral()) {
                    ToastUtils.showBLToast("您输入的积分不能超过所拥有的积分数量");
                } else {
                    Intent intent = new Intent();
                    // The count is returned as an int, although it was compared as a long.
                    intent.putExtra("jifennumber", Integer.parseInt(edJifen.getText().toString()));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                ToastUtils.showBLToast("请输入积分");
            }
        }
    }

    /**
     * Conversion rule set by getIntegralConfig. It is null until the request succeeds, which the
     * watcher checks on every change.
     */
    IntegralBean integralBean;
    UserModel userModel;


    /**
     * Loads the conversion rule once, from onCreate, and handles only success. A non-empty body is
     * parsed into integralBean, and its note is shown when the factor is non-zero. Failures leave
     * integralBean null.
     */
    private void getIntegralConfig() {
        HttpUtils.getSington().get(ServerChargeNewURL.getIntegralConfig(), new HttpUtils.HttpCallback() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    integralBean = new Gson().fromJson(result, IntegralBean.class);
                    if (integralBean != null && integralBean.getFactor() != 0) {
                        tvNote.setText("积分使用规则：" + integralBean.getNote());
                    }
                }
            }
        });
    }
}
