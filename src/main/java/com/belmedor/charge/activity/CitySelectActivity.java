/*
 * Shows a searchable, letter-indexed list of cities and hands the chosen one back through a cache
 * entry. onCreate wires the RecyclerView, its section and divider decorations, the adapter and the
 * side index bar, then starts the city request. The list arrives later in getStationList, which
 * sorts it and pushes it to both the section decoration and the adapter. Typing in the keyword box
 * swaps in a filtered list the same way, and touching the index bar scrolls the adapter to a
 * section. Picking a row through the adapter's listener stores the city and closes the screen.
 */
package com.belmedor.charge.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.charge.adapter.CityListAdapter;
import com.belmedor.charge.adapter.InnerListener;
import com.belmedor.charge.model.CityBean;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.charge.view.DividerItemDecoration;
import com.belmedor.charge.view.SectionItemDecoration;
import com.belmedor.charge.view.SideIndexBar;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.chargenew.R;
import com.belmedor.chargenew.R2;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the index bar's listener and as the adapter's InnerListener, so both row picks and index
 * touches come back to this activity.
 */
public class CitySelectActivity extends BaseActivity implements SideIndexBar.OnIndexTouchedChangedListener, InnerListener {

    @BindView(R2.id.keyword_view)
    EditText keywordView;
    @BindView(R2.id.cp_city_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R2.id.cp_overlay)
    TextView mOverlayTextView;

    @BindView(R2.id.cp_side_index_bar)
    SideIndexBar mIndexBar;
    @BindView(R2.id.tips_image_view)
    ImageView tipsImageView;
    @BindView(R2.id.tips_view)
    TextView tipsView;
    @BindView(R2.id.refresh_btn)
    TextView refreshBtn;
    @BindView(R2.id.no_result_data_view)
    LinearLayout noResultDataView;
    @BindView(R2.id.data_layout)
    RelativeLayout dataLayout;
    private CityListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Holds the parsed response, which is sorted when non-empty; it stays null until a non-empty
     * response body arrives.
     */
    private List<CityBean> mAllCities;
    /**
     * The list on screen: either the same object as mAllCities or a new filtered list built on
     * each keystroke.
     */
    private List<CityBean> mResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ButterKnife.bind(this);

        mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);


        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Added at index 0 because later code fetches it with getItemDecorationAt(0) and casts it
        // to SectionItemDecoration; mAllCities is still null here, so the real data comes later
        // through setData.
        mRecyclerView.addItemDecoration(new SectionItemDecoration(this, mAllCities), 0);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this), 1);
        // Also built with the null list; updateData fills it once the cities load or the filter
        // runs.
        mAdapter = new CityListAdapter(this, mAllCities);
        mAdapter.setInnerListener(this);
        mAdapter.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mOverlayTextView = (TextView) findViewById(R.id.cp_overlay);

        mIndexBar = (SideIndexBar) findViewById(R.id.cp_side_index_bar);
        mIndexBar.setNavigationBarHeight(ViewUtil.getNavigationBarHeight(CitySelectActivity.this));
        mIndexBar.setOverlayTextView(mOverlayTextView)
                .setOnIndexChangedListener(this);

        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty keyword puts the full list back, any other keeps the cities whose name
                // holds it. Both branches give the same mResults to the decoration and the
                // adapter, so section headers and rows describe one list.
                if (TextUtils.isEmpty(editable.toString())) {
                    mResults = mAllCities;
                    SectionItemDecoration itemDecoration = (SectionItemDecoration)mRecyclerView.getItemDecorationAt(0);
                    itemDecoration.setData(mResults);
                    mAdapter.updateData(mResults);
                } else if (mAllCities != null) {
                    mResults = new ArrayList<>();
                    for (CityBean city : mAllCities) {
                        // Case-sensitive substring match on the name: with keyword "an", a name
                        // containing "an" anywhere is kept, but one with only "An" is not. Order
                        // stays that of mAllCities, so the sections stay grouped.
                        if (city.getName().contains(editable.toString())) mResults.add(city);
                    }
                    SectionItemDecoration itemDecoration = (SectionItemDecoration)mRecyclerView.getItemDecorationAt(0);
                    itemDecoration.setData(mResults);
                    mAdapter.updateData(mResults);

                }
                // Runs in every case, including when the list hasn't loaded yet and nothing was
                // filtered, so the view always jumps back to the first row.
                mRecyclerView.scrollToPosition(0);
            }
        });

        getStationList();
    }

    @Override
    public void dismiss(int position, CityBean data) {
        // Stores the picked city under the key SELECTCITY before finishing; a caller that wants
        // the choice has to read that key.
        mCache.put("SELECTCITY",data);
        finish();
    }

    private void getStationList() {

        HttpUtils.getSington().get(ServerChargeNewURL.getCityList(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty body and an empty parsed list both fall to the same no-data panel.
                if(!StringUtils.isEmpty(result)){
                    mAllCities = new Gson().fromJson(result, new TypeToken<ArrayList<CityBean>>() {
                    }.getType());

                    if(mAllCities != null && mAllCities.size() > 0) {
                        for(CityBean model : mAllCities) {
                            // Fills pinyin from the name before sorting, because CityComparator
                            // reads only getPinyin.
                            model.setPinyin(model.getName());
                        }
                        // Collections.sort is stable, so cities sharing a first letter keep their
                        // server order.
                        Collections.sort(mAllCities, new CityComparator());
                        mResults = mAllCities;
                        // The section decoration gets the same list the adapter shows, so its
                        // headers line up with the adapter's rows.
                        SectionItemDecoration itemDecoration = (SectionItemDecoration)mRecyclerView.getItemDecorationAt(0);
                        itemDecoration.setData(mResults);
                        mAdapter.updateData(mAllCities);

                        dataLayout.setVisibility(View.VISIBLE);
                        noResultDataView.setVisibility(View.GONE);
                    }else{
                        tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                        tipsView.setText("暂无城市数据");
                        dataLayout.setVisibility(View.GONE);
                        noResultDataView.setVisibility(View.VISIBLE);
                    }

                }else{
                    tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
                    tipsView.setText("暂无城市数据");
                    dataLayout.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCommonError(ErrorResultModel ex) {
                dataLayout.setVisibility(View.GONE);
                noResultDataView.setVisibility(View.VISIBLE);
                tipsImageView.setImageResource(R.mipmap.no_data_icon);
                refreshBtn.setText("刷新");
                // Status 70001 shows the app's own error text from resources; any other status
                // shows the server's message.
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

    @Override
    public void locate() {
    }

    @Override
    public void onIndexChanged(String section, int position) {
        // The section letter comes from the index bar; the adapter finds that section and scrolls
        // to it.
        mAdapter.scrollToSection(section);
    }

    // Orders cities by the first letter of their pinyin
    private class CityComparator implements Comparator<CityBean> {
        @Override
        public int compare(CityBean lhs, CityBean rhs) {
            // Compares only the first character, so the pinyin must be non-empty or substring
            // throws StringIndexOutOfBoundsException. For example, "beijing" and "baoding" both
            // yield "b" and compare equal (0).
            String a = lhs.getPinyin().substring(0, 1);
            String b = rhs.getPinyin().substring(0, 1);
            return a.compareTo(b);
        }
    }
}
