/*
 * Lists ActivityBean entries, each showing its name, its start and end date text, and a picture
 * that Glide loads from a path joined to UrlApi.url_base. A new row is inflated and bound by
 * ButterKnife, while a recycled row returns the ViewHolder stored in its tag. Every call also
 * resizes the image view from the current screen width before loading the picture.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.charge.model.ActivityBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.ScreenUtils;

public class FindActivityListAdapter extends AdapterBase<ActivityBean> {

    public FindActivityListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_activity_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ActivityBean activityBean = getItem(position);
        holder.noticeTitle.setText(activityBean.getName());
        holder.tvStartTime.setText("开始时间:"+activityBean.getStartDateStr());
        holder.tvEndTime.setText("结束时间:"+activityBean.getEndDateStr());
        // The width is a third of the screen width minus 20dp, using integer division. A 1080px
        // screen at 3x density gives (1080 - 60) / 3 = 340px. It is recomputed on every call.
        int imageWidth = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 20)) / 3;
        // Runs for recycled rows as well, passing the ratio arguments 4 and 3.
        ViewUtil.setWidthHeightWithRatio(holder.ivNottice, imageWidth, 4, 3);

        // A "/" is inserted between url_base and the picture path. If the load fails, Glide shows
        // image_banner_empty. Calling into on a recycled ImageView replaces any request still
        // pending for the previous item.
        RequestBuilder requestBuilder = Glide.with(getContext()).load(UrlApi.url_base+"/"+activityBean.getTicketPicturePath()).error(R.mipmap.image_banner_empty);
        requestBuilder.into(holder.ivNottice);


        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_nottice)
        ImageView ivNottice;
        @BindView(R.id.tv_title)
        TextView noticeTitle;
        @BindView(R.id.tv_start_time)
        TextView tvStartTime;
        @BindView(R.id.tv_end_time)
        TextView tvEndTime;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
