/*
 * Shows the express bus lines recommended for a start/end search that the caller passes as "bean",
 * "start" and "end". When the search has a result, the subtitle shows both place names, shortened
 * to fit. Without a result, the subtitle is hidden and a no-data layout and a link to all lines
 * are shown. The adapter receives the line list in either case. Tapping a line opens its detail
 * screen with the line and station ids. The carpool link forwards the same two places to
 * CarPoolActivity.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.widget.MyListView;
import com.belmedor.netcar.R;
import com.belmedor.netcar.activity.CarPoolActivity;
import com.belmedor.netcar.adapter.AllLineBusListAdapter;
import com.belmedor.netcar.model.LineBusSearchModel;

public class SearchLineBusActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView back_view;
    private TextView title_view;
    private TextView title_down_message;//顶部标题栏 起终点名称
    TextView tv_go_carpool;

    private MyListView pull_refresh_listView;
    AllLineBusListAdapter adapter;

    LineBusSearchModel lineBusSearchModel;
    SearchResultModel startPoi;
    SearchResultModel endPoi;


    private LinearLayout no_data_layout;
    private TextView tv_all_line_bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_line_bus);
        lineBusSearchModel = (LineBusSearchModel) getIntent().getSerializableExtra("bean");
        startPoi = (SearchResultModel) getIntent().getSerializableExtra("start");
        endPoi = (SearchResultModel) getIntent().getSerializableExtra("end");


        initView();
        if (lineBusSearchModel.isResult()) {
            // The untruncated text is set first, so its length, start + 2 + end characters, can be
            // compared with maxWidth. It also lets the view be measured by getLineMaxNumber.
            title_down_message.setText(startPoi.getName() + "--" + endPoi.getName());
            // 根据字符数量裁剪文本框字符数量
            int maxWidth = StringUtils.getLineMaxNumber(this, title_down_message, 20 * 2);//获取最大字符数量
            // Each name gets half of the maximum character count. A name over maxSingleWidth - 3
            // characters is a candidate for truncation with three dots.
            int maxSingleWidth = maxWidth / 2;
            String startPoiString;
            String endPoiString;
            if (maxWidth < title_down_message.getText().length()) {
                // Both names are too long, so each is cut to maxSingleWidth - 3 characters plus
                // "...". With maxWidth 20, maxSingleWidth is 10 and each name shows 7 characters
                // plus the dots.
                if (startPoi.getName().length() > maxSingleWidth - 3 && endPoi.getName().length() > maxSingleWidth - 3) {
                    startPoiString = startPoi.getName().substring(0, maxSingleWidth - 3) + "...";
                    endPoiString = endPoi.getName().substring(0, maxSingleWidth - 3) + "...";
                } else if (startPoi.getName().length() <= maxSingleWidth - 3 && endPoi.getName().length() > maxSingleWidth - 3) {
                    startPoiString = startPoi.getName();
                    endPoiString = endPoi.getName().substring(0, maxWidth - startPoi.getName().length() - 2) + "...";
                } else if (startPoi.getName().length() > maxSingleWidth - 3 && endPoi.getName().length() <= maxSingleWidth - 3) {
                    startPoiString = startPoi.getName().substring(0, maxWidth - endPoi.getName().length() - 2) + "...";
                    endPoiString = endPoi.getName();
                } else {
                    startPoiString = startPoi.getName();
                    endPoiString = endPoi.getName();
                }
                title_down_message.setText(startPoiString + " -- " + endPoiString);
            } else {
                title_down_message.setText(startPoi.getName() + " -- " + endPoi.getName());
            }

            title_down_message.setVisibility(View.VISIBLE);

            tv_all_line_bus.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.GONE);
        } else {
            title_down_message.setVisibility(View.GONE);

            // The no-result branch offers the full line list through tv_all_line_bus, which
            // onClick opens.
            tv_all_line_bus.setVisibility(View.VISIBLE);
            no_data_layout.setVisibility(View.VISIBLE);
        }

        // Runs in both branches, so the list shows whatever getFastLineList returns even when
        // isResult is false.
        adapter.setList(lineBusSearchModel.getFastLineList());

    }

    private void initView() {
        back_view = (ImageView) findViewById(R.id.back_view);
        back_view.setOnClickListener(this);
        title_view = (TextView) findViewById(R.id.title_view);
        title_view.setText("推荐购买以下线路");
        title_down_message = (TextView) findViewById(R.id.title_down_message);
        tv_go_carpool = (TextView) findViewById(R.id.tv_go_carpool);
        tv_go_carpool.setOnClickListener(this);

        pull_refresh_listView = (MyListView) findViewById(R.id.pull_refresh_listView);

        adapter = new AllLineBusListAdapter(this);
        pull_refresh_listView.setAdapter(adapter);
        pull_refresh_listView.setOnItemClickListener(this);


        no_data_layout = (LinearLayout) findViewById(R.id.no_data_layout);
        tv_all_line_bus = (TextView) findViewById(R.id.tv_all_line_bus);
        tv_all_line_bus.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();

        } else if (id == R.id.tv_all_line_bus) {
            startActivity(new Intent(SearchLineBusActivity.this, AllLineBusActivity.class));
        } else if (id == R.id.tv_go_carpool) {
            Intent intent = new Intent();
            intent.setClass(this, CarPoolActivity.class);
            intent.putExtra("start", startPoi);
            intent.putExtra("end", endPoi);
            // With FLAG_ACTIVITY_CLEAR_TOP, if CarPoolActivity is already in the task, the
            // activities above it are closed and it receives this Intent with the same start and
            // end.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, LineBusDetailActivity.class);
        // position indexes the adapter's items. The line id and its up and down station ids are
        // sent as "id", "upid" and "downid".
        intent.putExtra("id", adapter.getItem(position).getId());
        intent.putExtra("upid", adapter.getItem(position).getUpStation().getId());
        intent.putExtra("downid", adapter.getItem(position).getDownStation().getId());
        startActivity(intent);
    }
}
