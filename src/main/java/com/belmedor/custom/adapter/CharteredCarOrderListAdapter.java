/*
 * Renders each order in the user's chartered-car order list from a CharteredCarOrderModel. getView
 * reuses the row's tagged ButterKnife holder or inflates a new row. It then loads the car picture
 * through Glide, sizes it from a quarter of the screen width, and fills in the name, the vehicle
 * spec, the time, and a status label with its color. Rows depend on the adapter's context for
 * images, colors and screen size.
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
import com.belmedor.custom.model.CharteredCarOrderModel;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.ScreenUtils;

/*我的包车列表*/
public class CharteredCarOrderListAdapter extends AdapterBase<CharteredCarOrderModel> {

    public CharteredCarOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View convertView_tmp = convertView;
        // Inflating with attachToRoot false leaves attaching to the list; the holder is saved as
        // the tag so a recycled row reuses its bound views.
        if (convertView_tmp == null) {
            holder = new ViewHolder(convertView_tmp = getLayoutInflater().inflate(R.layout.adapter_chartered_car_order_list,
                    parent, false));
            convertView_tmp.setTag(holder);
        } else {
            holder = (ViewHolder) convertView_tmp.getTag();
        }
        CharteredCarOrderModel model=getItem(position);
        // centerCrop fills the fixed-size box, cutting off overflow. A failed load falls back to
        // the bundled car image, and all cache variants are kept on disk.
        Glide.with(getContext()).load(UrlApi.url_base_dingzhi+model.getFace()).centerCrop().error(R.mipmap.image_custom_chartered_car)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageCar);
        ViewGroup.LayoutParams layoutParams=holder.imageCar.getLayoutParams();
        // A quarter of the screen width minus 20 px, with a 3:2 box: a 1080 px screen gives width
        // 250 and height 250*2/3 = 166 by integer division.
        layoutParams.width=ScreenUtils.getScreenWidth(getContext())/4-20;
        layoutParams.height=layoutParams.width*2/3;
        holder.imageCar.setLayoutParams(layoutParams);
        holder.tvCarName.setText(model.getBusName());
        holder.tvCarNumber.setText("车辆规格：" + model.getBusPc());
        // Keeps only the first 19 characters of addTime, so addTime must be at least 19 long or
        // substring throws StringIndexOutOfBoundsException.
        holder.tv_time.setText(model.getAddTime().substring(0,19));
        // Status 0 shows 未受理 (not accepted), 1 shows 已经受理 (accepted), and 2 shows 拒绝受理 (refused),
        // each with its own color resource.
        if(model.getStatus()==0){
            holder.tv_state.setText("未受理");
            holder.tv_state.setTextColor(getContext().getResources().getColor(R.color.my_order_status_xingchengzhong));
        }else if(model.getStatus()==1){
            holder.tv_state.setText("已经受理");
            holder.tv_state.setTextColor(getContext().getResources().getColor(R.color.my_order_status_daiyanpiao));
        }else if(model.getStatus()==2){
            holder.tv_state.setText("拒绝受理");
            holder.tv_state.setTextColor(getContext().getResources().getColor(R.color.my_order_status_pinchezhong));
        }

        return convertView_tmp;
    }

    static class ViewHolder {
        @BindView(R.id.image_car)
        ImageView imageCar;
        @BindView(R.id.tv_car_name)
        TextView tvCarName;
        @BindView(R.id.tv_car_number)
        TextView tvCarNumber;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_state)
        TextView tv_state;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
