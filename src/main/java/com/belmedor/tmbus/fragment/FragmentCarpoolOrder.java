/*
 * Shows a pull-to-refresh list of the user's orders, fetched page by page, and opens a detail
 * screen when a row is tapped. onCreateView wires the views and listeners; onResume and the
 * refresh button reload page one with a loading dialog, and pulls reload or extend the list
 * without one. Every load goes through getMyOrderList, whose answer is parsed and merged by
 * showPage. The shared counter number is the page to request next and advances only when a
 * non-empty page arrives. The package-private hooks newAdapter, listParams, listType and
 * detailIntent let a subclass list another kind of order.
 */
package com.belmedor.tmbus.fragment;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.activity.OrderStatusActivity;
import com.belmedor.netcar.model.MyOrderModel;
import com.belmedor.pulltorefresh.library.PullToRefreshBase;
import com.belmedor.pulltorefresh.library.PullToRefreshListView;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.adapter.MyOrderListAdapter;
import com.belmedor.tmbus.utils.ServerAppURL;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Des：拼车 / 大站快车订单列表（type 1 拼车，2 大站快车），点击进入订单状态页
 */
public class FragmentCarpoolOrder extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TYPE = "type";

    PullToRefreshListView pullRefreshListView;
    ImageView tipsImageView;
    TextView tipsView;
    TextView refreshBtn;
    LinearLayout noResultDataView;

    private AdapterBase<?> adapter = null;
    /**
     * Order type from the arguments, 1 by default; it is read in onCreateView before newAdapter,
     * which hands it to the adapter.
     */
    int type = 1;
    /**
     * Next page to request, starting at 1; set back to 1 for a reload and incremented by showPage
     * after each non-empty page.
     */
    int number = 1;
    int pageSize = 10;

    /**
     * The type goes into the arguments rather than a constructor, so it survives Android
     * recreating the fragment.
     */
    public static FragmentCarpoolOrder getIntent(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        FragmentCarpoolOrder fragment = new FragmentCarpoolOrder();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frament_order_layout, container, false);
        pullRefreshListView = view.findViewById(R.id.pull_refresh_listView);
        tipsImageView = view.findViewById(R.id.tips_image_view);
        tipsView = view.findViewById(R.id.tips_view);
        refreshBtn = view.findViewById(R.id.refresh_btn);
        noResultDataView = view.findViewById(R.id.no_result_data_view);
        // Without arguments the type stays 1.
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE, 1);
        }

        // The adapter is made only after type is read, because the default newAdapter passes type
        // on.
        adapter = newAdapter();
        pullRefreshListView.setAdapter(adapter);
        pullRefreshListView.setOnItemClickListener(this);
        pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 so showPage replaces the list; pull-up keeps
                // number, so the next page is appended.
                number = 1;
                getMyOrderList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMyOrderList(false);
            }
        });
        refreshBtn.setOnClickListener(v -> {
            number = 1;
            getMyOrderList(true);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads the first page, which also makes the first load after
        // onCreateView.
        number = 1;
        getMyOrderList(true);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // detailIntent is a hook, so a subclass decides which screen opens for the tapped item.
        startActivity(detailIntent(adapterView.getItemAtPosition(i)));
    }

    /** The list's adapter: the orders of the type. */
    AdapterBase<?> newAdapter() {
        MyOrderListAdapter adapter = new MyOrderListAdapter(getActivity());
        adapter.setType(type);
        return adapter;
    }

    RequestParams listParams() {
        return ServerAppURL.getMyOrderListParams(type, number, pageSize);
    }

    Type listType() {
        return new TypeToken<ArrayList<MyOrderModel>>() {
        }.getType();
    }

    /** The screen an order of the list opens. */
    Intent detailIntent(Object order) {
        Intent intent = new Intent(getActivity(), OrderStatusActivity.class);
        intent.putExtra("orderId", ((MyOrderModel) order).getId());
        return intent;
    }

    /**
     * isDialog shows a blocking loading dialog; pulls pass false because the list shows its own
     * refresh indicator.
     */
    private void getMyOrderList(final boolean isDialog) {
        if (isDialog) {
            showLoadingProgressBar("加载中...");
        }
        // listParams is built when the request is made, so it carries the current number.
        HttpUtils.getSington().get(listParams(), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String res) {
                showPage(adapter, res);
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // On page 1 the error replaces the list with the tips page and its 刷新 button; on
                // later pages the list stays and only a toast shows the message.
                if (number == 1) {
                    pullRefreshListView.setVisibility(View.GONE);
                    noResultDataView.setVisibility(View.VISIBLE);
                    tipsImageView.setImageResource(R.mipmap.no_data_icon);
                    refreshBtn.setText("刷新");
                    // Status 70001 shows the app's own get_data_error_tips text instead of the
                    // server message.
                    if (errorResultModel.getStatus() == 70001) {
                        tipsView.setText(R.string.get_data_error_tips);
                    } else {
                        tipsView.setText(errorResultModel.getMessage());
                    }
                } else {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            // Runs after the answer is handled, success or error, so the loading dialog and the
            // pull indicator are both ended.
            @Override
            public void onFinished() {
                closeLoadingProgressBar();
                pullRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Generic so a list parsed with listType can be given to an adapter of any element type; the
     * cast is unchecked, so listType must match the adapter's items.
     */
    private <T> void showPage(AdapterBase<T> adapter, String res) {
        // An empty body counts as no data, and so does a JSON null, for which Gson returns null.
        List<T> list = StringUtils.isEmpty(res) ? null : new Gson().<List<T>>fromJson(res, listType());
        // No list, or an empty first page, shows the empty tips page; a non-empty first page
        // replaces the list and moves number to 2; an empty later page only toasts; a non-empty
        // later page is appended. E.g. pages of 10, 10 and 3 items move number 1→2→3→4, and the
        // next pull asks for page 4, which comes back empty.
        if (list == null || (number == 1 && list.size() == 0)) {
            tipsView.setText(getResources().getString(R.string.get_data_null_tips_order));
            pullRefreshListView.setVisibility(View.GONE);
            noResultDataView.setVisibility(View.VISIBLE);
            refreshBtn.setVisibility(View.VISIBLE);
            tipsImageView.setImageResource(R.mipmap.image_line_bus_no_data);
        } else if (number == 1) {
            number++;
            adapter.setList(list);
            pullRefreshListView.setVisibility(View.VISIBLE);
            noResultDataView.setVisibility(View.GONE);
        } else if (list.size() == 0) {
            ToastUtils.showCSToast("没有更多数据");
        } else {
            number++;
            adapter.addList(list);
        }
    }
}
