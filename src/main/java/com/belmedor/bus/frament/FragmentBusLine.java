/*
 * Lists the bus lines passed in through the fragment arguments and opens a line's detail screen
 * when a row is tapped. getIntent packs the list under "list". onCreateView binds the views,
 * copies that list into its own field and hands it to the adapter. When the list is empty or
 * missing, it shows a "no line information" placeholder instead. A tapped row's line number and
 * name, read back from the adapter, travel to BusLineDetailActivity as the "lineNo" and "name"
 * extras.
 */
package com.belmedor.bus.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.base.frament.BaseFragment;
import com.belmedor.bus.activity.BusLineDetailActivity;
import com.belmedor.bus.adapter.AllBusTypeLinesListAdapter;
import com.belmedor.bus.model.AllBusLinesBean;
import com.belmedor.tmbus.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentBusLine extends BaseFragment {
    @BindView(R.id.bus_lines_listview)
    ListView busLinesListview;
    @BindView(R.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R.id.tips_view)
    TextView tipsView;
    @BindView(R.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R.id.no_result_data_view)
    LinearLayout noResultDataView;
    private List<AllBusLinesBean.LinesBean> lines;
    AllBusTypeLinesListAdapter linesAdapter;

    /**
     * The cast requires the list object to implement Serializable, as ArrayList does; a list that
     * does not throws ClassCastException here.
     */
    public static FragmentBusLine getIntent(List<AllBusLinesBean.LinesBean> lines) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) lines);
        FragmentBusLine line = new FragmentBusLine();
        line.setArguments(bundle);
        return line;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.belmedor.bus.R.layout.frament_bus_line, container, false);
        ButterKnife.bind(this, view);
        // A new list on each view creation keeps entries from an earlier view from piling up when
        // the view is rebuilt.
        lines = new ArrayList<>();
        lines.clear();
        // Arguments are present only when the fragment was built through getIntent; a missing
        // "list" key gives null, which leaves lines empty.
        List<AllBusLinesBean.LinesBean> listArray = (List<AllBusLinesBean.LinesBean>) getArguments().getSerializable("list");
        if (listArray != null) {
            lines.addAll(listArray);
        }
        linesAdapter = new AllBusTypeLinesListAdapter(getActivity());
        busLinesListview.setAdapter(linesAdapter);
        busLinesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BusLineDetailActivity.class);
                // Values are read from the adapter so the row position matches what setList gave
                // it.
                intent.putExtra("lineNo", linesAdapter.getItem(position).getLineNo());
                intent.putExtra("name", linesAdapter.getItem(position).getLineName());
                startActivity(intent);
            }
        });
        // An empty list goes to the placeholder branch, which hides the list and shows the no-data
        // view, refresh button and image.
        if (lines != null && lines.size() > 0) {
            linesAdapter.setList(lines);
        } else {
            tipsView.setText("没有线路信息");
            busLinesListview.setVisibility(View.GONE);
            noResultDataView.setVisibility(View.VISIBLE);
            refreshBtn.setVisibility(View.VISIBLE);
            tipsImageView.setImageResource(com.belmedor.bus.R.mipmap.image_line_bus_no_data);
        }

        return view;
    }
}
