/*
 * Shows the cached user's integral value and a list of IntegralBean records fetched from the
 * server. onCreate binds the views, reads the user object cached under "user" to fill the total,
 * attaches an empty adapter and only then starts the request. The success callback parses the JSON
 * array response and hands the items to that same adapter. A loading indicator is opened before
 * the request and closed in onFinished.
 */
package com.belmedor.charge.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.charge.R;
import com.belmedor.charge.adapter.IntegralListAdapter;
import com.belmedor.charge.model.IntegralBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class IntegralCommercialCastleActivity extends BaseActivity {


    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.integral_listview)
    ListView integralListw;

    IntegralListAdapter adapter;
    UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_commercial_castle);
        ButterKnife.bind(this);

        titleView.setText("积分记录");

        // The cast requires that the cache hold a UserModel under the key "user"; the integral
        // value is shown through String.valueOf.
        userModel= (UserModel) CacheUtils.get(this).getAsObject("user");

        tvIntegral.setText(String.valueOf(userModel.getIntegral()));
        // The adapter is attached before the request starts, so the success callback only has to
        // fill it.
        adapter=new IntegralListAdapter(this);
        integralListw.setAdapter(adapter);
        getIntegral();
    }

    private void getIntegral(){
        // Opened here and closed in onFinished below.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getIntegral(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // The TypeToken keeps the ArrayList<IntegralBean> element type that erasure would
                // drop, so Gson builds IntegralBean objects rather than generic maps.
                List<IntegralBean> list = (List<IntegralBean>) new Gson().fromJson(data,
                        new TypeToken<ArrayList<IntegralBean>>() {
                        }.getType());
                adapter.setList(list);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Called after the request ends, whether it succeeded or failed, so the indicator
                // opened in getIntegral is closed.
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel resultModel) {
                // A server-reported error is shown only as a toast; the list keeps whatever it
                // held.
                ToastUtils.showCSToast(resultModel.getMessage());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }
}
