/*
 * Renders a list of ChargeStationModel charging stations. Each row shows a photo loaded by Glide,
 * the name with a favorite icon, a rating, the address, an operating-type label, a free-parking
 * tag, payment icons and a navigation button. getView recycles rows through a ViewHolder kept as
 * the view tag. The holder also remembers the pending Glide target, so a reused row can cancel its
 * old image load before starting a new one. A navigation tap passes the user's current location
 * and the station's coordinates to AMapUtil.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.belmedor.charge.R;
import com.belmedor.charge.model.ChargeStationModel;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

public class ShationListAdapter extends AdapterBase<ChargeStationModel> {

    /**
     * Loaded once per adapter, after the superclass constructor has run. Every row shares these
     * two instances as the trailing drawable of the name.
     */
    Drawable drawableRightNormal = getContext().getResources().getDrawable(R.mipmap.image_favorite_normal);
    Drawable drawableRightSelect = getContext().getResources().getDrawable(R.mipmap.image_favorite_select);

    public ShationListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_shation_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ChargeStationModel model = getItem(position);
        // Cancels any image request still tied to this recycled row. Without this, a slow load for
        // the row's previous station could finish later and paint the wrong photo.
        Glide.with(getContext()).clear(viewHolder.imageTarget);
        viewHolder.imageTarget = null;
        // The default picture is set first and stays when the station has no picture path.
        viewHolder.shationImage.setBackgroundResource(R.mipmap.image_shation_default);
        if (!StringUtils.isEmpty(model.getPictures())) {
            // The image goes to the background through a custom target rather than into an
            // ImageView, so the callbacks set it themselves. error(...) makes onLoadFailed receive
            // the default drawable.
            final ViewHolder finalViewHolder = viewHolder;
            finalViewHolder.imageTarget = Glide.with(getContext()).load(model.getPictures()).
                    centerCrop().
                    error(R.mipmap.image_shation_default).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            finalViewHolder.shationImage.setBackground(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            finalViewHolder.shationImage.setBackground(errorDrawable);
                        }
                    });
        }
        viewHolder.tvShationName.setText(model.getStationName());
        // Only status 1 shows the selected favorite icon; any other value shows the normal one.
        if (model.getFavoritesstatus() == 1) {
            viewHolder.tvShationName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightSelect, null);
        } else {
            viewHolder.tvShationName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightNormal, null);
        }
        viewHolder.shationSimpleRatingBar.setRating((float) model.getCommentLevel());
        viewHolder.tvCompanyName.setText(model.getAddress());
        // Operating types 1 to 3 map to three labels. Other values clear the text.
        switch (model.getStationOperateType()) {
            case 1:
                viewHolder.tvTerminalType.setText("自营");
                break;
            case 2:
                viewHolder.tvTerminalType.setText("合营");
                break;
            case 3:
                viewHolder.tvTerminalType.setText("代理");
                break;
            default:
                viewHolder.tvTerminalType.setText("");
                break;
        }

        // Only a parkFree value of 1 shows the free-parking tag.
        if (model.getParkFree() == 1) {
            viewHolder.tvParkfree.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvParkfree.setVisibility(View.GONE);
        }

        // Codes 1 to 3 choose the payment icons as noted below. Any other value hides both icons.
        if (model.getPayMent() == 1) {
            //支持支付宝
            viewHolder.ivAlipay.setVisibility(View.VISIBLE);
            viewHolder.ivWechatpay.setVisibility(View.GONE);
        } else if (model.getPayMent() == 2) {
            //支持微信
            viewHolder.ivAlipay.setVisibility(View.GONE);
            viewHolder.ivWechatpay.setVisibility(View.VISIBLE);
        } else if (model.getPayMent() == 3) {
            //支持支付宝和微信
            viewHolder.ivAlipay.setVisibility(View.VISIBLE);
            viewHolder.ivWechatpay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivAlipay.setVisibility(View.GONE);
            viewHolder.ivWechatpay.setVisibility(View.GONE);
        }
        // A new listener is set on every bind and replaces the old one, so it refers to the model
        // at the current position.
        viewHolder.tvShationNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs both station coordinates to be nonzero and a station name;
                // otherwise the tap does nothing. The starting point is read from LocationUtil at
                // tap time.
                if (model.getLat() != 0 && model.getLon() != 0 && !StringUtils.isEmpty(model.getStationName())) {
                    AMapUtil.jumpToAMapTransferPage(getContext(), LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng(), LocationUtil.getLocationModel().getPoiName(), model.getLat(), model.getLon(), model.getStationName());
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.shation_image)
        ImageView shationImage;
        @BindView(R.id.tv_shation_name)
        TextView tvShationName;
        @BindView(R.id.shation_simpleRatingBar)
        BaseRatingBar shationSimpleRatingBar;
        @BindView(R.id.tv_shation_navigation)
        TextView tvShationNavigation;
        @BindView(R.id.tv_company_name)
        TextView tvCompanyName;
        @BindView(R.id.tv_terminal_type)
        TextView tvTerminalType;
        @BindView(R.id.tv_parkfree)
        TextView tvParkfree;
        @BindView(R.id.iv_alipay)
        ImageView ivAlipay;
        @BindView(R.id.iv_wechatpay)
        ImageView ivWechatpay;
        /**
         * Target of the image request started for this row, kept so that getView can clear it when
         * the row is reused. It is null when the bound station has no picture path.
         */
        SimpleTarget<Drawable> imageTarget;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
