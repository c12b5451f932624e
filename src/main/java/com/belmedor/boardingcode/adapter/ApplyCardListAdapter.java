/*
 * Renders each card application as a list row. getView reuses or inflates the row and keeps its
 * TextViews in a ViewHolder stored in the view tag. It then fills in the time, card type and name,
 * and picks the status text, color and recharge link from the check and pay status. The recharge
 * link opens ToRechargeActivity with that row's fee and trade number.
 */
package com.belmedor.boardingcode.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.boardingcode.R;
import com.belmedor.boardingcode.activity.ToRechargeActivity;
import com.belmedor.boardingcode.model.CardModel;
import com.belmedor.library.util.adapter.AdapterBase;

public class ApplyCardListAdapter extends AdapterBase<CardModel> {

    public ApplyCardListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A row is inflated and bound only when the list passes no recycled view; otherwise the
        // holder saved in the tag skips the view lookups.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_apply_card_list, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final CardModel model = getItem(position);
        mHolder.tvApplyTime.setText(model.getREGISTERDATE());
        mHolder.tvApplyCardType.setText(model.getTYPENAME());
        mHolder.tvAppleCardName.setText(model.getONAME());
        // The link is hidden by default so a recycled row that last showed an approved item does
        // not keep it. Only status 1 without payment turns it back on.
        mHolder.tvToRecharge.setVisibility(View.GONE);

        switch (model.getCHECKSTATUS()) {
            case 0://// 0：审核中（正在审核 ），1：审核通过待缴费，2：审核失败
                mHolder.tvApplyStatus.setText("审核中    ");
                mHolder.tvApplyStatus.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
                mHolder.tvText.setText("，感谢您的申请");
                break;
            case 1://// 0：审核中（正在审核 ），1：审核通过待缴费，2：审核失败
                mHolder.tvApplyStatus.setText("审核通过");
                mHolder.tvApplyStatus.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
                mHolder.tvToRecharge.setVisibility(View.VISIBLE);
                mHolder.tvText.setText("，需缴纳" + model.getREGMONEY() + "元工本费。");
                // PAYSTATUS 1 overrides the approved state: the link is hidden again and the
                // status and hint are replaced. For example, CHECKSTATUS 1 with PAYSTATUS 0 shows
                // the link and the fee, while PAYSTATUS 1 shows the paid text and a pickup hint.
                if (model.getPAYSTATUS() == 1) {
                    mHolder.tvToRecharge.setVisibility(View.GONE);
                    mHolder.tvApplyStatus.setText("已缴费");
                    mHolder.tvApplyStatus.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
                    mHolder.tvText.setText("，1-2个月去营业网点领卡");
                }
                break;
            // Failure is the only case drawn in red instead of the title bar color.
            case 2:
                mHolder.tvApplyStatus.setText("审核失败");
                mHolder.tvApplyStatus.setTextColor(getContext().getResources().getColor(R.color.color_ff0000));
                mHolder.tvText.setText("，请重新申请");

                break;
        }

        // A new listener is set on every bind, so the captured final model is the item at this
        // position, not the one the recycled row showed before.
        mHolder.tvToRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),ToRechargeActivity.class);
                // The extras carry this row's fee and trade number; fromType is always 5 from this
                // adapter.
                intent.putExtra("fromType",5);
                intent.putExtra("apply_card_money",model.getREGMONEY());
                intent.putExtra("apply_card_orderNo",model.getTRADENO());
                getContext().startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_apply_time)
        TextView tvApplyTime;
        @BindView(R.id.tv_apply_card_type)
        TextView tvApplyCardType;
        @BindView(R.id.tv_apply_status)
        TextView tvApplyStatus;
        @BindView(R.id.tv_text)
        TextView tvText;
        @BindView(R.id.tv_to_recharge)
        TextView tvToRecharge;
        @BindView(R.id.tv_apply_card_name)
        TextView tvAppleCardName;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
