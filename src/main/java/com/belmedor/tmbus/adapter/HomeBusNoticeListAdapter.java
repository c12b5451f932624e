/*
 * Fills notice rows from HomeBannerModel items. getView inflates the row layout only when no
 * recycled view is offered and keeps a ViewHolder in the view's tag, then sets title and
 * description text and starts a Glide image load. The ViewHolder relies on the ButterKnife binding
 * class to resolve its three views by id.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmedor.base.url.UrlApi;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.HomeBannerModel;

/**
 * 首页公告
 */
public class HomeBusNoticeListAdapter extends AdapterBase<HomeBannerModel> {

    public HomeBusNoticeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // stored as the tag; otherwise the tag stored on an earlier call is read back.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_home_bus_notice_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HomeBannerModel model = getItem(position);
        holder.noticeTitle.setText(model.getTITLE());
        holder.noticeContent.setText(model.getDESCRIPTION());
        // The image path is the base URL plus "/public/fusions/" plus the model's URL. It is
        // center-cropped, shows the empty-banner image on failure, and with ALL both the source
        // and the transformed image are kept in the disk cache.
        Glide.with(getContext()).load(UrlApi.url_base + "/public/fusions/" + model.getURL()).centerCrop().error(R.mipmap.image_banner_empty)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivNottice);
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
