/*
 * Renders each news item as a row with a title, a short description and a banner image loaded over
 * the network. getView reuses recycled rows through a ViewHolder stored as the row's tag. It sizes
 * the image to a fixed aspect ratio based on the screen width minus margins. It then loads the
 * image with Glide from the base URL plus the item's image path, and shows a placeholder on error.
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
import com.belmedor.base.url.UrlApi;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.charge.model.ChargeNewsModel;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.ScreenUtils;

public class AdvisoryListAdapter extends AdapterBase<ChargeNewsModel> {

    public AdvisoryListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list offers no recycled view. The holder is stored as
        // the tag so reused rows skip the view lookups.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.adapter_advisory_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChargeNewsModel model = getItem(position);

        holder.noticeTitle.setText(model.getTitle());
        holder.noticeContent.setText(model.getSimpleDesc());


        //根据图片的宽度，设定图片的大小
        ViewUtil.setWidthHeightWithRatio(holder.ivNottice, ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 40.0F), 311,
                124);
        // Sizing runs on every bind because rows are recycled. The width is the screen width less
        // 40dp in pixels, for example 1080 - 120 = 960 px at a density of 3. Glide replaces any
        // earlier request on the same ImageView, so a recycled row does not receive a stale image.
        Glide.with(getContext())
                .load(UrlApi.url_base + "/" + model.getImgUrl())
                .error(R.mipmap.image_banner_empty).into(holder.ivNottice);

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
