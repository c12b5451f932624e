/*
 * Renders each TermimalNewModel as a terminal row: name with serial, parking number, a status
 * icon, power, a voltage range, a fast or slow charge icon, and text tags built from the charger
 * type and the national standard. getView reuses rows through the holder tag, gathers the tag
 * labels into a local list, then inflates one tag view per label. Clicking the row sends its
 * position to the onClick callback set through setOnClickItem.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.model.TermimalNewModel;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TerminalListNewAdapter extends AdapterBase<TermimalNewModel> {
    public TerminalListNewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.list_item_terminal_new_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TermimalNewModel item = getItem(position);

        //终端数据
        holder.tvBranchNo.setText(item.getBranchName() + "(" + item.getBranchSno() + ")");
        // An empty parking number shows "--" in place of the value.
        holder.tvParkNo.setText("车位号："  + (StringUtils.isEmpty(item.getParkingNo()) ? "--" : item.getParkingNo()));

        //终端状态
        if (item.getBranchStatus() == 0) {
            holder.ivStatues.setImageResource(R.mipmap.image_termina_staus0);
        } else if (item.getBranchStatus() == 1) {
            holder.ivStatues.setImageResource(R.mipmap.image_termina_staus1);
        } else if (item.getBranchStatus() == 2) {
            holder.ivStatues.setImageResource(R.mipmap.image_termina_staus5);
        } else if (item.getBranchStatus() == 8) {
            holder.ivStatues.setImageResource(R.mipmap.image_termina_staus8);
        } else if (item.getBranchStatus() == 7) {
            holder.ivStatues.setImageResource(R.mipmap.image_termina_staus9);
        }

        //功率
        holder.tvPower.setText(item.getBbPower());

        //电压
        String vol = "";
        // Maps the BMS power type to a suffix. Code 1 gives 12V and 2 gives 24V, while 3 and 255
        // get text labels. Any other value leaves vol empty.
        switch (item.getBmsPowerType()) {
            case 255:
                vol = "其它";
                break;
            case 1:
                vol = "12V";
                break;
            case 2:
                vol = "24V";
                break;
            case 3:
                vol = "自适应";
                break;
        }
        // Example: limits 200 and 750 with type 1 give "200V-750V(12V)". With an unknown type the
        // suffix in brackets is dropped, giving "200V-750V".
        if (StringUtils.isEmpty(vol)) {
            holder.tvLower.setText(item.getVoltageLowerLimits() + "V-" + item.getVoltageUpperLimits() + "V");
        } else {
            holder.tvLower.setText(item.getVoltageLowerLimits() + "V-" + item.getVoltageUpperLimits() + "V(" + vol + ")");
        }

        //显示标签
        List<String> list = new ArrayList<>();
        list.clear();

        //标签数据
        switch (item.getChargerType()) {
            case 0:
                list.add("直流快充");
                break;
            case 6:
                list.add("直交流一体");
                break;
            case 4:
                list.add("交流直充");
                break;
            case 1:
                list.add("交流充电");
                break;
            case 5:
                list.add("交流慢充");
                break;
            case 2:
                list.add("直流动态功率-快充");
                break;
            case 3:
                list.add("直流慢充");
                break;
            case 8:
                list.add("充放电一体");
                break;
            case 7:
                list.add("无线充电");
                break;
        }

        //快慢充电标签
        if (item.getIsFastCharge() == 1) {
            holder.ivChargeType.setVisibility(View.VISIBLE);
            holder.ivChargeType.setImageResource(R.mipmap.image_charge_fast);
        } else {
            holder.ivChargeType.setVisibility(View.VISIBLE);
            holder.ivChargeType.setImageResource(R.mipmap.image_charge_slow);
        }

        //标准
        switch (item.getNewNationalStandard()) {
            case 255:
                list.add("其它");
                break;
            case 1:
                list.add("2011版");
                break;
            case 2:
                list.add("2015版");
                break;
            case 3:
                list.add("均可");
                break;
        }

        //添加数据
        if (list.size() > 0) {
            holder.tagLayout.removeAllViews();
            for (String s : list) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tags, null);
                TextView tvTag = view.findViewById(R.id.tv_tags);
                tvTag.setText(s);
                holder.tagLayout.addView(view);
            }
        }
        list.clear();

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the position captured at bind time. setOnClickItem must have been
                // called before any row is clicked.
                onClickItem.onClickItem(position);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_statues)
        ImageView ivStatues;
        @BindView(R.id.iv_charge_type)
        ImageView ivChargeType;
        @BindView(R.id.tv_branch_no)
        TextView tvBranchNo;
        @BindView(R.id.tv_park_no)
        TextView tvParkNo;
        @BindView(R.id.tv_power)
        TextView tvPower;
        @BindView(R.id.tv_lower)
        TextView tvLower;
        @BindView(R.id.tag_layout)
        LinearLayout tagLayout;
        @BindView(R.id.main_layout)
        LinearLayout mainLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Row click receiver, null until setOnClickItem is called.
     */
    onClick onClickItem;

    public void setOnClickItem(onClick onClickItem) {
        this.onClickItem = onClickItem;
    }

    public interface onClick {
        void onClickItem(int position);
    }
}
