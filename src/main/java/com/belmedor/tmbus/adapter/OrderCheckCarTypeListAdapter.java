/*
 * Lists charter car types from BusinessCarTypeModel items. Each row shows the model name and spec,
 * the passenger count, a start price over a start distance, an over-distance price, the number of
 * cars and a Glide-loaded image. Rows are recycled through a ViewHolder stored in the view tag and
 * bound by ButterKnife.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmedor.base.url.UrlApi;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.BusinessCarTypeModel;

/**
 * 选择包车车型列表
 */
public class OrderCheckCarTypeListAdapter extends AdapterBase<BusinessCarTypeModel> {

    public OrderCheckCarTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_order_check_car_type_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BusinessCarTypeModel model = getItem(position);
        holder.tvCarName.setText(model.getModelName());
        holder.tvCarSeat.setText(model.getModelSpec());
        // The count gets a " =" prefix and a 人 suffix, so 7 shows as " =7人".
        holder.tvCarPeople.setText(" ="+model.getPeopleNum()+"人");
        // The price is divided by 100 and the distance by 1000, both shown with two decimals, so a
        // begin price of 1500 and a distance of 3000 show as "15.00/3.00".
        holder.tvCarStart.setText(StringUtils.getFomartNumber(model.getBeginPrice() / 100.0, "0.00") +"/"+StringUtils.getFomartNumber(model.getBeginDistance() / 1000.0, "0.00"));
        // Uses the same divide-by-100 scale with a leading plus sign, so 250 shows as "+2.50".
        holder.tvCarAddMoney.setText("+"+StringUtils.getFomartNumber(model.getOverPrice() / 100.0, "0.00"));
        // Shown as "*", then the count, then 辆, so 2 shows as "*2辆".
        holder.rideCountsView.setText("*" + model.getCarNum() + "辆");
        // The model image path is appended directly to the base URL with no separator added, and a
        // failed load shows the empty-banner image.
        Glide.with(getContext()).load(UrlApi.url_base+model.getModelImage())
                .error(R.mipmap.image_banner_empty).into(holder.ivCar);
        return convertView;
    }

    //用于缓存findViewById()的值
    class ViewHolder {
        @BindView(R.id.iv_car)
        ImageView ivCar;
        @BindView(R.id.tv_car_name)
        TextView tvCarName;
        @BindView(R.id.tv_car_seat)
        TextView tvCarSeat;
        @BindView(R.id.tv_car_people)
        TextView tvCarPeople;
        @BindView(R.id.tv_car_start)
        TextView tvCarStart;
        @BindView(R.id.tv_car_add_money)
        TextView tvCarAddMoney;
        @BindView(R.id.ride_counts_view)
        TextView rideCountsView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
