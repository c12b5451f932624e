/*
 * Collects a user's name, ID card number and sex, checks them one after another, and posts them to
 * the verification endpoint only when every check passes. The radio group listener keeps the sex
 * field in step with the selected button, and onViewClicked reads it only after the text checks
 * succeed. When the response body is "true", the cached user record gets identity state 1 and the
 * screen closes. Any other body only shows a failure toast.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

@Route(path = "/main/VerifiedActivity")
public class VerifiedActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.ed_user_name)
    EditText edUserName;
    @BindView(R.id.ed_user_id_card)
    EditText edUserIdCard;
    @BindView(R.id.rg_user_sex)
    RadioGroup rgUserSex;
    /**
     * -1 means nothing is chosen yet. The listener sets 0 or 1, and nothing resets it to -1, so
     * once a choice is made the sex check below always passes.
     */
    int sex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified);
        ButterKnife.bind(this);
        titleView.setText(Contects.getVerifiedName());

        /// 区分性别
        rgUserSex.setOnCheckedChangeListener((radioGroup, i) -> {
            // i is the id of the newly checked button; any other id leaves sex unchanged.
            switch (i) {
                case R.id.rb_user_sex_boy:
                    sex = 0;
                    break;
                case R.id.rb_user_sex_girl:
                    sex = 1;
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 保存信息,发起认证
     */
    @OnClick(R.id.save_btn)
    public void onViewClicked(View view) {
        // The id check limits submission to the save button.
        if (view.getId() == R.id.save_btn) {
            // Both inputs are trimmed, so input made only of whitespace counts as empty.
            String userName = edUserName.getText().toString().trim();
            String idCard = edUserIdCard.getText().toString().trim();
            if (StringUtils.isEmpty(userName)) {
                ToastUtils.showCSToast("请先完善用户信息");
                return;
            }
            // The name must be 2 to 16 characters, each in U+4E00–U+9FA5. A three-ideograph name
            // passes; a name containing a space or a Latin letter fails.
            if (!userName.matches("[\u4E00-\u9FA5]{2,16}")) {
                ToastUtils.showCSToast("请填写正确格式的姓名");
                return;
            }

            if (StringUtils.isEmpty(idCard)) {
                ToastUtils.showCSToast("请先完善身份证号信息");
                return;
            }
            try {
                if (!StringUtils.isIDCardValidate(idCard)) {
                    ToastUtils.showCSToast("请填写正确的身份证号");
                    return;
                }
            } catch (Exception e) {
                // 校验出错时不拦截，继续后续流程
            }
            // The sex check comes last, so missing or badly formatted text is reported first.
            if (sex == -1) {
                ToastUtils.showCSToast("请完善性别信息");
                return;
            }
            verified(idCard, userName);
        }
    }

    /**
     * 通过后台接口进行认证
     */
    private void verified(String idCard, String userName) {
        showLoadingProgressBar("加载中...");
        // sex is read from the field at call time rather than passed in; the check above has
        // already ensured it is 0 or 1.
        HttpUtils.getSington().post(ServerAppURL.verified(idCard, userName, sex), new HttpUtils.HttpCallback() {

            @Override
            public void onSuccess(String result) {
                // Only a body exactly equal to true counts as success. "True" or a quoted
                // "\"true\"" falls into the failure branch.
                if (!StringUtils.isEmpty(result) && result.equals("true")) {
                    ToastUtils.showCSToast(Contects.getVerifiedName() + "开通成功");
                    // The cached "user" object is changed and written back under the same key, so
                    // VerifiedSuccessActivity, which reads that entry, sees the new identity
                    // state.
                    UserModel userModel = (UserModel) mCache.getAsObject("user");
                    userModel.setIdentityState(1);
                    mCache.put("user", userModel);
                    finish();
                } else {
                    ToastUtils.showCSToast(Contects.getVerifiedName() + "开通失败");
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // An empty server message shows no toast at all.
                if (!TextUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast("" + errorResultModel.getMessage());
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }

}
