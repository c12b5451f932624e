/*
 * Renders ChargeNewsModel items as rows showing a title, a short description and an image loaded
 * by Glide. getView either inflates and binds a new row through ButterKnife or takes the
 * ViewHolder from a recycled row's tag. It then sizes the image view from the screen width and
 * loads the image into it.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.charge.model.ChargeNewsModel;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.ScreenUtils;

public class FindZiXunListAdapter extends AdapterBase<ChargeNewsModel> {

    public FindZiXunListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_find_zixun_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChargeNewsModel chargeNewsModel = getItem(position);
        holder.noticeTitle.setText(chargeNewsModel.getTitle());
        holder.noticeContent.setText(chargeNewsModel.getSimpleDesc());
        // Same sizing as the activity list: (screen width - 20dp) / 3 with integer truncation,
        // e.g. (1080 - 60) / 3 = 340px. It is then applied with ratio arguments 4 and 3.
        int imageWidth = (ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 20)) / 3;
        ViewUtil.setWidthHeightWithRatio(holder.ivNottice, imageWidth, 4, 3);

        // No separator is inserted, so getImgUrl is appended directly to url_base and must start
        // with its own "/" to form a separate path segment. DiskCacheStrategy.ALL caches both the
        // source and the transformed image on disk. image_banner_empty is shown on failure.
        RequestBuilder requestBuilder = Glide.with(getContext()).load(UrlApi.url_base + chargeNewsModel.getImgUrl()).error(R.mipmap.image_banner_empty)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.into(holder.ivNottice);


        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_nottice)
        ImageView ivNottice;
        @BindView(R.id.tv_title)
        TextView noticeTitle;
        @BindView(R.id.tv_time)
        TextView noticeContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
