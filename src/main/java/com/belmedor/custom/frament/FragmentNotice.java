/*
 * Loads a list of NoticeModel entries from ServerCustomURL.getCustomNotice for a position index
 * stored in the fragment's arguments, and shows them in a list. Tapping an entry opens
 * WebByStrActivity with that notice's message. A loading dialog opens before each request and
 * closes in onFinished. Pull-to-refresh is turned off, so reloads come only from the refresh
 * button, which stays hidden until a request reports an error.
 */
package com.belmedor.custom.frament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.WebByStrActivity;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.custom.adapter.CustomNoticeListAdapter;
import com.belmedor.custom.model.NoticeModel;
import com.belmedor.custom.util.ServerCustomURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * The class is its own item-click listener, and initview registers it on the list.
 */
public class FragmentNotice extends BaseFragment implements AdapterView.OnItemClickListener{

    @BindView(R.id.pull_refresh_listView)
    PullToRefreshListView pullRefreshListView;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    /**
     * Created in initview, so it is null until onCreateView has run.
     */
    private CustomNoticeListAdapter adapter = null;
    /**
     * Bundle key used by getIntent to store the position and by onCreateView to read it back.
     */
    public static final String POSITION="position";
    /**
     * Selects which notice list getCustomNotice requests.
     */
    int mPosition;
    /**
     * This factory is the way to create the fragment. onCreateView calls getArguments().getInt,
     * which throws if the fragment was built without an arguments Bundle.
     */
    public static FragmentNotice getIntent(int pos){
        Bundle bundle=new Bundle();
        bundle.putInt(POSITION,pos);
        FragmentNotice noticeFragment=new FragmentNotice();
        noticeFragment.setArguments(bundle);
        return noticeFragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frament_notice_layout,container,false);
        ButterKnife.bind(this,view);

        // The position must be read before getMessageList, because the request URL depends on it.
        mPosition=getArguments().getInt(POSITION);
        initview();
        // The refresh button starts hidden; a failed load shows it.
        refreshBtn.setVisibility(View.GONE);
        getMessageList();
        return view;
    }
    private void initview(){
        adapter = new CustomNoticeListAdapter(getActivity());
        pullRefreshListView.setAdapter(adapter);
        pullRefreshListView.setOnItemClickListener(this);
        // With the mode set to DISABLED the pull gesture does nothing, which leaves the refresh
        // button as the only way to reload.
        pullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NoticeModel noticeModel= (NoticeModel) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), WebByStrActivity.class);
        intent.putExtra("title","公告信息");
        // The notice's message text is passed as the "str" extra together with a fixed title.
        intent.putExtra("str",noticeModel.getMessage());
        startActivity(intent);
    }
    private void getMessageList() {
        //获取通知消息的列表
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerCustomURL.getCustomNotice(mPosition), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body is not parsed; it goes straight to the no-data placeholder.
                if (!StringUtils.isEmpty(result)) {
                    List<NoticeModel> arrayList = new Gson().fromJson(result, new TypeToken<ArrayList<NoticeModel>>() {
                    }.getType());
                    // An empty JSON array, "[]", shows the same placeholder as an empty body.
                    if (arrayList.size() == 0) {
                        tipsView.setText("暂无数据");
                        pullRefreshListView.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    } else {
                        adapter.clearList();
                        adapter.setList(arrayList);
                        pullRefreshListView.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }
                } else {
                    tipsView.setText("暂无数据");
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                }

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
                pullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onCommonError(ErrorResultModel err) {
                pullRefreshListView.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                // Error responses are the only place where the refresh button is shown, with its
                // text set for retrying.
                refreshBtn.setText("刷新");
                refreshBtn.setVisibility(View.VISIBLE);
                // Status 70001 uses the get_data_error_tips resource, and any other status shows
                // the server's own message from err.getMessage().
                if (err.getStatus() == 70001) {
                    tipsView.setText(R.string.get_data_error_tips);
                } else {
                    tipsView.setText(err.getMessage());
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });

    }

    /**
     * Runs getMessageList again, which reopens the loading dialog and reuses mPosition from the
     * first load.
     */
    @OnClick(R.id.refresh_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refresh_btn:
                getMessageList();
                break;
        }

    }
}
