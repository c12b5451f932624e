/*
 * Shows the user's cars. When opened with type 0, which is also the default, it acts as a picker:
 * tapping a row returns that car to the caller under the "bean" extra with RESULT_OK. The list is
 * fetched from the server in onResume, so it reloads on first display and again after returning
 * from CarAddActivity, which the right title button opens to add a car. Gson parses the response
 * as a list of CarBean. An empty or null result, or a server error, hides the list and shows the
 * no-data panel with a tip.
 */
package com.belmedor.charge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.charge.adapter.CarListAdapter;
import com.belmedor.charge.model.CarBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.chargenew.R;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CarListActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.car_listview)
    ListView carListview;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    @BindView(R.id.right_btn)
    TextView rightBtn;

    CarListAdapter adapter;
    /**
     * Read from the "type" extra. With 0, which is also the value when the extra is absent,
     * tapping a row returns that car; any other value makes row taps do nothing.
     */
    int type = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        ButterKnife.bind(this);
        titleView.setText("车辆列表");
        type = getIntent().getIntExtra("type",0);
        adapter = new CarListAdapter(this);
        carListview.setAdapter(adapter);
        // The no-data panel's refresh button is kept hidden, because reopening the screen reloads
        // through onResume.
        refreshBtn.setVisibility(View.GONE);
        rightBtn.setText("新增爱车");
        rightBtn.setVisibility(View.VISIBLE);

        carListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only picker mode reacts to a tap; it hands the car back and closes this screen.
                if (type==0){
                    Intent intent = new Intent();
                    // The key matches the one CarAddActivity reads, but here the car goes back to
                    // whoever started this screen for a result.
                    intent.putExtra("bean",adapter.getItem(position));
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume keeps the list current after a car is added, edited or deleted
        // in CarAddActivity.
        getCarList();
    }

    @OnClick(R.id.right_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.right_btn){
            // No "bean" extra is passed, so CarAddActivity opens in add mode.
            startActivity(new Intent(this,CarAddActivity.class));
        }
    }

    // 获取车辆列表
    private void getCarList() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getCarList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson=new Gson();
                // This local type shadows the int field inside the callback; it only tells Gson to
                // build an ArrayList of CarBean.
                Type type=new TypeToken<ArrayList<CarBean>>(){}.getType();
                List<CarBean> list = gson.fromJson(response,type);
                // A null parse result and an empty array both take the no-data branch. For
                // example, "[]" gives size 0 and shows the empty-data tip instead of the list.
                if (list != null && list.size() > 0) {
                    adapter.setList(list);
                    noResultDataView.setVisibility(View.GONE);
                    carListview.setVisibility(View.VISIBLE);
                } else {
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    tipsView.setText("暂无车辆数据");
                    noResultDataView.setVisibility(View.VISIBLE);
                    carListview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                // On a server error the list is hidden and the panel shows a different icon from
                // the empty case.
                carListview.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                // Status 70001 shows a fixed string resource; any other status shows the server's
                // own message.
                if (ex.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(ex.getMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
        });
    }
}
