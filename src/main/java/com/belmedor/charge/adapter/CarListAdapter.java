/*
 * Lists cars, one row per CarBean, showing type, plate number and production date, each after a
 * fixed prefix. Each row's edit icon opens CarAddActivity with that row's bean passed as the
 * "bean" extra. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.activity.CarAddActivity;
import com.belmedor.charge.model.CarBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;

public class CarListAdapter extends AdapterBase<CarBean> {

    public CarListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_car_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CarBean model = getItem(position);

        holder.tvCarType.setText("爱车车型：" + model.getCarType());
        holder.tvCarNumber.setText("车牌号码：" + model.getCarNo());
        holder.tvTime.setText("生产日期：" + model.getProductDate());

        // A new listener is set on every bind, so a recycled row's icon opens the car it shows
        // now, not the one it first displayed. model is final so the anonymous listener can
        // capture it.
        holder.carEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CarAddActivity.class);
                // Passing an object here compiles only if CarBean is Serializable or Parcelable.
                intent.putExtra("bean", model);
                getContext().startActivity(intent);
            }
        });

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.tv_car_type)
        TextView tvCarType;
        @BindView(R.id.tv_car_number)
        TextView tvCarNumber;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.car_edit)
        ImageView carEdit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
