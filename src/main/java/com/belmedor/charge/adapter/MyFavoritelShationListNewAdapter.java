/*
 * Fills favourite-station rows from ChargeStationModel items using the
 * item_my_favoritel_shation_list_new layout, showing picture, name, rating, address, an
 * operate-type label, a free-parking tag and payment icons. For each row it installs two handlers.
 * A navigation handler calls AMapUtil.jumpToAMapTransferPage from the current LocationUtil
 * position to the station. A favourite handler passes the row position to the onclickFavorte
 * callback set by setFavorte. That callback is called directly on tap, so it must be set before
 * rows are shown.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.widget.ratingbar.BaseRatingBar;
import com.belmedor.charge.model.ChargeStationModel;
import com.belmedor.chargenew.R;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.library.util.utils.StringUtils;

/**
 * Adapter for favourite stations built on ChargeStationModel. Every row is a favourite, so the
 * heart icon always shows the selected image.
 */
public class MyFavoritelShationListNewAdapter  extends AdapterBase<ChargeStationModel> {

    /**
     * The callback is read at click time rather than captured at bind time, so replacing it
     * through setFavorte affects rows already on screen.
     */
    onclickFavorte favorte;

    public  void setFavorte(onclickFavorte favorte) {
        this.favorte = favorte;
    }
        /**
         * Implementers receive the adapter position of the tapped row and can pass it to getItem
         * to find the station.
         */
        public interface onclickFavorte{
            void favorte(int i);
        }

        public MyFavoritelShationListNewAdapter(Context context) {
        super(context);
    }

    @Override
    public  View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is nothing to recycle, so a row is inflated with
        // attachToRoot false because the list adds the row itself. The holder is then kept in the
        // tag so reused rows skip the lookups.
        if (null == convertView) {
            convertView = getLayoutInflater().inflate(R.layout.item_my_favoritel_shation_list_new, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // The cast holds because every view this adapter inflates gets a ViewHolder tag before
            // it is returned.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final  ChargeStationModel model = getItem(position);
        // A non-empty picture URL is loaded; an empty URL or a failed load shows the default
        // station image.
        if(!StringUtils.isEmpty(model.getPictures())){
            Glide.with(getContext())
                    .load( model.getPictures())
                    .centerCrop()
                    .error(R.mipmap.image_shation_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.shationImage);
        } else {
            Glide.with(getContext())
                    .load(model.getPictures())
                    .error(R.mipmap.image_shation_default)
                    .into(viewHolder.shationImage);
        }
        viewHolder.tvShationName.setText(model.getStationName());
        viewHolder.shationFavorte.setImageResource(R.mipmap.image_favorite_select);
        // The rating is set on every bind, so a recycled row never keeps the previous station's
        // rating.
        viewHolder.shationSimpleRatingBar.setRating(model.getCommentLevel());
        viewHolder.tvCompanyName.setText(model.getAddress());
        // Operate types 1 to 3 map to fixed labels; any other value clears the label.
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
        // Both branches set visibility explicitly, otherwise a recycled row would keep the tag
        // state of the station it showed before.
        if (model.getParkFree() == 1) {
            viewHolder.tvParkfree.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvParkfree.setVisibility(View.GONE);
        }
        // Payment 1 shows only Alipay, 2 only WeChat Pay, and 3 both; other values hide both
        // icons.
        if (model.getPayMent() == 1) {
            viewHolder.ivAlipay.setVisibility(View.VISIBLE);
            viewHolder.ivWechatpay.setVisibility(View.GONE);
        } else if (model.getPayMent() == 2) {
            viewHolder.ivAlipay.setVisibility(View.GONE);
            viewHolder.ivWechatpay.setVisibility(View.VISIBLE);
        } else if (model.getPayMent() == 3) {
            viewHolder.ivAlipay.setVisibility(View.VISIBLE);
            viewHolder.ivWechatpay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivAlipay.setVisibility(View.GONE);
            viewHolder.ivWechatpay.setVisibility(View.GONE);
        }
        // Each bind installs a new listener over the captured final model, replacing the one left
        // from a recycled row's earlier station.
        viewHolder.tvShationNavigation.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // A coordinate of exactly 0 or an empty station name counts as no destination, and
                // the tap does nothing. The start coordinates and POI name come from LocationUtil
                // when tapped.
                if (model.getLat() != 0 && model.getLon() != 0 && !StringUtils.isEmpty(model.getStationName())) {
                    AMapUtil.jumpToAMapTransferPage(getContext(), LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng(), LocationUtil.getLocationModel().getPoiName(),
                            model.getLat(), model.getLon(), model.getStationName());
                }
            }
        });
        viewHolder.shationFavorte.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // position is captured on each bind, so it matches the row currently shown.
                favorte.favorte(position);
            }
        });
        return convertView;
    }



    /**
     * The holder is a non-static inner class, so each holder keeps a reference to its adapter. Its
     * fields are injected in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.shation_favorte)
        ImageView shationFavorte;

        @BindView(R.id.shation_simpleRatingBar)
        BaseRatingBar shationSimpleRatingBar;

        @BindView(R.id.tv_shation_navigation)
        TextView tvShationNavigation;

        @BindView(R.id.tv_company_name)
        TextView tvCompanyName;

        @BindView(R.id.tv_terminal_type)
        TextView tvTerminalType;

        @BindView(R.id.tv_shation_name)
        TextView tvShationName;

        @BindView(R.id.tv_parkfree)
        TextView tvParkfree;

        @BindView(R.id.iv_alipay)
        ImageView ivAlipay;

        @BindView(R.id.iv_wechatpay)
        ImageView ivWechatpay;

        @BindView(R.id.shation_image)
        ImageView shationImage;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
