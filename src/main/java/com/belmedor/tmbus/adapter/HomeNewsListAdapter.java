/*
 * Renders news rows from NewsModel items and reuses inflated rows through a ViewHolder kept in the
 * tag and bound by ButterKnife. For each position it sets the title and short description, sizes
 * the image from the screen width with a fixed pair of ratio values, and starts a Glide load for
 * the image.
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
import com.belmedor.base.util.ViewUtil;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.ScreenUtils;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.NewsModel;

/**
 * 新闻资讯列表
 */
public class HomeNewsListAdapter extends AdapterBase<NewsModel> {

    public HomeNewsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_news_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewsModel model = getItem(position);
        holder.noticeTitle.setText(model.getTitle());
        holder.noticeContent.setText(model.getSimpleDesc());
        // The width argument is the screen width less 40dp, for example 1080px minus 120px at
        // density 3, giving 960px; 311 and 124 are the ratio arguments. This runs on every bind,
        // so recycled rows are resized too.
        ViewUtil.setWidthHeightWithRatio(holder.ivNottice,
                ScreenUtils.getScreenWidth(getContext())-ScreenUtils.dp2px(getContext(),40), 311, 124);
        // The path is the base URL, a slash and the model's image path, with no crop or disk cache
        // strategy set; a failed load shows the empty-banner image.
        Glide.with(getContext()).load(UrlApi.url_base + "/" + model.getImgUrl()).error(R.mipmap.image_banner_empty).into(holder.ivNottice);
        return convertView;
    }

    //用于缓存findViewById()的值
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
