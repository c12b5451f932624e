/*
 * Fills each row of the chartered-car list from a CharteredCarModel. getView recycles or inflates
 * the row, loads the car picture with Glide, sizes the picture from the screen width, and writes
 * the name and seat count. ButterKnife binds the ViewHolder, and the holder is kept as the row's
 * tag so recycled rows skip the view lookups.
 */
package com.belmedor.custom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmedor.base.url.UrlApi;
import com.belmedor.custom.R;
import com.belmedor.custom.model.CharteredCarModel;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.ScreenUtils;

/*包车列表*/
public class CharteredCarListAdapter extends AdapterBase<CharteredCarModel> {

    public CharteredCarListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View convertView_tmp = convertView;
        // A null convertView means there is no row to recycle. The row is inflated without
        // attaching it, because the list adds it itself, and the new holder goes into the tag for
        // later reuse.
        if (convertView_tmp == null) {
            holder = new ViewHolder(convertView_tmp = getLayoutInflater().inflate(R.layout.adapter_chartered_car_list,
                    parent, false));
            convertView_tmp.setTag(holder);
        } else {
            holder = (ViewHolder) convertView_tmp.getTag();
        }
        CharteredCarModel model=getItem(position);
        // The URL is UrlApi.url_base_dingzhi followed by the model's face path. On failure the
        // bundled car image is shown, and DiskCacheStrategy.ALL caches both the source and the
        // resized copy on disk.
        Glide.with(getContext()).load(UrlApi.url_base_dingzhi+model.getFace()).fitCenter().error(R.mipmap.image_custom_chartered_car)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageCar);
        ViewGroup.LayoutParams layoutParams=holder.imageCar.getLayoutParams();
        // Uses half the screen width minus 20 px with a 16:9 height; on a 1080 px screen that
        // gives width 520 and height 520*9/16 = 292 after integer division.
        layoutParams.width=ScreenUtils.getScreenWidth(getContext())/2-20;
        layoutParams.height=layoutParams.width*9/16;
        holder.imageCar.setLayoutParams(layoutParams);
        holder.tvCarName.setText(model.getBusname());
        // Appends the 座 (seat) suffix to the capacity, so 45 shows as 45座.
        holder.tvCarNumber.setText(model.getBuspc()+"座");

        return convertView_tmp;
    }

    static class ViewHolder {
        @BindView(R.id.image_car)
        ImageView imageCar;
        @BindView(R.id.tv_car_name)
        TextView tvCarName;
        @BindView(R.id.tv_car_number)
        TextView tvCarNumber;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
