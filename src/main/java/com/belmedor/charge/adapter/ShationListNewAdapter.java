/*
 * Fills each row of a station list from a ChargeStationNewBean. getView reuses or inflates the row
 * and keeps its ViewHolder as the row's tag. It then writes the image, name, rating, distance,
 * tags, price, opening hours and idle/total count into the bound views. Two click handlers capture
 * the bean: the navigation icon hands the device location and the station coordinates to AMapUtil,
 * and the row itself opens ChargeStationDetailsNewActivity with the station id. Because rows are
 * recycled, each bind first clears the pending image load and the tag views left from the previous
 * item.
 */
package com.belmedor.charge.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.widget.ratingbar.BaseRatingBar;
import com.belmedor.charge.activity.ChargeStationDetailsNewActivity;
import com.belmedor.charge.model.ChargeStationNewBean;
import com.belmedor.charge.model.StationTagBean;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

public class ShationListNewAdapter extends AdapterBase<ChargeStationNewBean> {
    public ShationListNewAdapter(Context context) {
        super(context);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is on offer, so a new row is inflated and its
        // holder attached as the tag. Otherwise the holder stored by the earlier bind is fetched
        // back without another view lookup.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_shation_list_new, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChargeStationNewBean chargeStationBean = getItem(position);

        //电站图片
        Glide.with(getContext()).clear(holder.imageTarget);
        holder.imageTarget = null;
        holder.shationImage.setBackgroundResource(R.mipmap.image_shation_default);
        // Only the first picture URL is loaded, and an empty or null list keeps the default. The
        // SimpleTarget sets the drawable as the background, matching how the default is set above.
        // It is stored in imageTarget so the next bind of this row can clear it.
        if (chargeStationBean.getPicUrls() != null && chargeStationBean.getPicUrls().size() > 0) {
            final ViewHolder finalHolder = holder;
            holder.imageTarget = Glide.with(getContext()).load(chargeStationBean.getPicUrls().get(0)).centerCrop().error(R.mipmap.image_shation_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    finalHolder.shationImage.setBackground(resource);
                }
            });
        }

        //站点名称
        holder.tvShationName.setText(chargeStationBean.getStationName());
        //导航
        holder.tvShationNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts only when both coordinates are non-zero and a station name is
                // present. A zero latitude or longitude counts as missing, so a click on such a
                // station does nothing.
                if (chargeStationBean.getLat() != 0 && chargeStationBean.getLon() != 0 && !StringUtils.isEmpty(chargeStationBean.getStationName())) {
                    AMapUtil.jumpToAMapTransferPage(getContext(), LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng(), LocationUtil.getLocationModel().getPoiName(), chargeStationBean.getLat(), chargeStationBean.getLon(), chargeStationBean.getStationName());
                }
            }
        });

        //评分
        holder.shationSimpleRatingBar.setRating(chargeStationBean.getCommentLevel());

        //距离
        holder.tvDistance.setText(chargeStationBean.getLocalName() + "/" + chargeStationBean.getDistance() + "Km");

        //标签
        holder.tagLayout.removeAllViews();
        if (chargeStationBean.getTags() != null && chargeStationBean.getTags().size() > 0) {
            for (StationTagBean bean : chargeStationBean.getTags()) {
                // Each tag gets its own view, inflated from item_tags with no parent and appended
                // to the container in list order.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tags, null);
                TextView tvTag = view.findViewById(R.id.tv_tags);
                tvTag.setText(bean.getTagName());
                holder.tagLayout.addView(view);
            }
        }

        //价钱
        holder.tvMoney.setText("￥" + chargeStationBean.getCurrentElectricityPrice());
        //时间
        holder.tvTime.setText(chargeStationBean.getStartOpenTime() + "-" + chargeStationBean.getEndOpenTime());
        //充电桩
        holder.tvNumber.setText("闲" + chargeStationBean.getIdleNumBranch() + "/" + chargeStationBean.getTotalNumBranch());

        //点击事件
        holder.mainLayot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChargeStationDetailsNewActivity.class);
                // The station id travels under the key stationNo, which the detail screen must
                // read with the same key.
                intent.putExtra("stationNo", chargeStationBean.getId());
                getContext().startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.shation_image)
        ImageView shationImage;
        @BindView(R.id.tv_shation_name)
        TextView tvShationName;
        @BindView(R.id.tv_shation_navigation)
        ImageView tvShationNavigation;
        @BindView(R.id.shation_simpleRatingBar)
        BaseRatingBar shationSimpleRatingBar;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tag_layout)
        LinearLayout tagLayout;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.main_layot)
        LinearLayout mainLayot;
        /**
         * Glide target for this row's picture load, or null when no load was started. getView
         * keeps it so it can clear the load when the row is rebound.
         */
        SimpleTarget<Drawable> imageTarget;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
