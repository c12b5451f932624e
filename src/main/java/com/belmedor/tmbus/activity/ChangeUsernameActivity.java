/*
 * Lets the user edit their nickname. onCreate shows the nickname from the cached "user" object,
 * and a save tap checks the trimmed input before posting it to the server. A reply of exactly
 * "true" writes the new nickname back into that same cached object and closes the screen; any
 * other reply shows a failure toast.
 */
package com.belmedor.tmbus.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.library.util.utils.AppManager;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.utils.ServerAppURL;

import org.xutils.common.Callback;

public class ChangeUsernameActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.ed_user_name)
    EditText edUserName;

    UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_username);
        ButterKnife.bind(this);

        // Read from the activity's cache under the key "user". The same instance is changed and
        // stored again under that key after a successful save.
        userModel= (UserModel) mCache.getAsObject("user");

        titleView.setText("修改昵称");

        edUserName.setText(userModel.getNickname());
    }

    @OnClick({R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                // The input is trimmed first, so an entry made only of spaces counts as empty and
                // is rejected.
                String userName=edUserName.getText().toString().trim();
                if(StringUtils.isEmpty(userName)){
                    ToastUtils.showCSToast("请输入昵称");//Tip
                }else{
                    // length counts UTF-16 code units, so an 11-letter entry such as "abcdefghijk"
                    // is refused, while ten Chinese characters pass.
                    if(userName.length()>10){
                        ToastUtils.showCSToast("昵称长度不能超过10个字符");
                    }else{
                        changeUserName(userName);
                    }
                }
                break;
        }
    }
    private void changeUserName(final String nickName){
        showLoadingProgressBar("加载中...");//Loading
        // The nickname travels inside the URL built by ServerAppURL.changeNickName. The progress
        // dialog opened just above is closed in onFinished.
        HttpUtils.getSington().post(ServerAppURL.changeNickName(nickName), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Only the exact body "true" counts as success; "True" or "true " with a trailing
                // space falls into the failure branch.
                if(result.equals("true")){
                    userModel.setNickname(nickName);
                    mCache.put("user",userModel);
                    ToastUtils.showCSToast("修改成功");
                    AppManager.getAppManager(ChangeUsernameActivity.this).finishActivity(ChangeUsernameActivity.class);
                }else{
                    ToastUtils.showCSToast("修改失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();//Loading Off
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errModel) {
                // A server error whose message is blank shows no toast at all.
                if(!TextUtils.isEmpty(errModel.getMessage()))
                    ToastUtils.showCSToast(""+errModel.getMessage());
            }
        });
    }
}
