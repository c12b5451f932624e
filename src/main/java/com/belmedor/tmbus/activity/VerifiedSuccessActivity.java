/*
 * Shows the cached user's name, ID number, phone and sex on a read-only screen. The values are
 * loaded once in onCreate from the "user" cache entry.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.base.util.Contects;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.tmbus.R;

public class VerifiedSuccessActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_idcard)
    TextView tvUserIdcard;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_sex)
    TextView tvUserSex;
    UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified_success);
        ButterKnife.bind(this);
        titleView.setText(Contects.getVerifiedName());
        // Reads the same "user" entry that VerifiedActivity updates. The result is used without a
        // null check, so the entry has to exist before this screen opens.
        userModel = (UserModel) mCache.getAsObject("user");
        tvUserName.setText(StringUtils.isEmpty(userModel.getRealName()) ? "" : userModel.getRealName());
        tvUserIdcard.setText(StringUtils.isEmpty(userModel.getIdNo()) ? "" : userModel.getIdNo());
        // A sex value of 1 shows the female label, and any other value, including 0, shows the
        // male label. This matches VerifiedActivity, where 1 is the girl button.
        tvUserSex.setText(userModel.getSex() == 1 ? "女" : "男");
        tvUserPhone.setText(userModel.getMobile());
    }


}
