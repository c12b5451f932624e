/*
 * Lists the current user's card applications as fetched from the server. The user is read once
 * from the inherited cache in onCreate. Each onResume requests the list again for that user's
 * name, so coming back to the screen refreshes it. A successful non-empty reply fills the adapter
 * and shows the list. An empty list or a common server error shows the no-data layout instead.
 */
package com.belmedor.boardingcode.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.UserModel;
import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.R2;
import com.belmedor.boardingcode.adapter.ApplyCardListAdapter;
import com.belmedor.boardingcode.model.CardModel;
import com.belmedor.boardingcode.urls.ServerCarcodeURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/** 卡片申请记录
 *
 * */

public class ApplyCardRecordingListActivity  extends BaseActivity{


    @BindView(R2.id.title_view)
    TextView titleView;
    @BindView(R2.id.listview)
    ListView listview;
    @BindView(R2.id.no_data_layout)
    LinearLayout noDataLayout;
    ApplyCardListAdapter adapter;
    UserModel userModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_card_recording_list);
        ButterKnife.bind(this);
        titleView.setText("申请记录");
        adapter=new ApplyCardListAdapter(this);
        listview.setAdapter(adapter);
        // This must be set before onResume calls getCardList, because getCardList reads the
        // username from it.
        userModel = (UserModel) mCache.getAsObject("user");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list every time the screen returns
        // to the front.
        getCardList();

    }

    //获取卡片列表数据
    private void getCardList(){
        HttpUtils.getSington().get(ServerCarcodeURL.getApplyCardList(userModel.getUsername()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty response body changes nothing, so the views keep whatever state they
                // already had.
                if(!StringUtils.isEmpty(result)){
                    // The body is parsed as a JSON array of CardModel objects. The TypeToken keeps
                    // the element type, which generics would otherwise erase.
                    List<CardModel> cardModels = new Gson().fromJson(result, new TypeToken<ArrayList<CardModel>>() {
                    }.getType());
                    Log.e("---list---",String.valueOf(cardModels));
                    // Two cases both go to the no-data branch: a null result, such as Gson returns
                    // for the body "null", and a zero-length array.
                    if(null!=cardModels&&cardModels.size()>0){
                        adapter.setList(cardModels);
                        listview.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.GONE);
                    }else {
                        listview.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                listview.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
