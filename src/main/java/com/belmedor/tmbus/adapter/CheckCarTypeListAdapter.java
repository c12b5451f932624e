/*
 * Shows the car types a user can choose, with price details and a count that the minus and plus
 * buttons change in place on each BusinessCarTypeModel. Rows are recycled through the holder kept
 * in the view tag, and every count change calls notifyDataSetChanged so the count label is redrawn
 * from the model.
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

public class CheckCarTypeListAdapter extends AdapterBase<BusinessCarTypeModel> {

    public CheckCarTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Only a new row inflates and binds a holder; a recycled row brings its holder back from
        // the tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(
                    R.layout.adapter_check_car_type_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BusinessCarTypeModel model = getItem(position);
        holder.tvCarName.setText(model.getModelName());
        holder.tvCarSeat.setText(model.getModelSpec());
        holder.tvCarPeople.setText(" =" + model.getPeopleNum() + "人");
        // Price is divided by 100 and distance by 1000 and both are printed with two decimals, so
        // a begin price of 1250 and begin distance of 3000 show as 12.50/3.00.
        holder.tvCarStart.setText(StringUtils.getFomartNumber(model.getBeginPrice() / 100.0, "0.00") + "/" + StringUtils.getFomartNumber(model.getBeginDistance() / 1000.0, "0.00"));
        // The over price uses the same division by 100, e.g. 250 shows as +2.50.
        holder.tvCarAddMoney.setText("+" + StringUtils.getFomartNumber(model.getOverPrice() / 100.0, "0.00"));
        holder.rideCountsView.setText(String.valueOf(model.getCarNum()));
        Glide.with(getContext()).load(UrlApi.url_base + model.getModelImage()).error(R.mipmap.image_error).into(holder.ivCar);
        // Listeners are set anew on every bind and capture this position's model, so a recycled
        // row never acts on the item it showed before.
        holder.minusBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The count stops at zero; a tap at zero changes nothing and skips the redraw.
                if (model.getCarNum() > 0) {
                    model.setCarNum(model.getCarNum() - 1);
                    notifyDataSetChanged();
                }

            }
        });
        holder.plusBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Plus has no upper limit here; the new count is written to the model, so it
                // survives the row being recycled.
                model.setCarNum(model.getCarNum() + 1);
                notifyDataSetChanged();

            }
        });

        return convertView;
    }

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
        @BindView(R.id.minus_btn)
        ImageView minusBtn;
        @BindView(R.id.ride_counts_view)
        TextView rideCountsView;
        @BindView(R.id.plus_btn)
        ImageView plusBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
