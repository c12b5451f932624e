/*
 * Renders one row per TermimalModel in a terminal list: name and parking number, a colored status
 * label, one of two national-standard markers, and a reserve button. getView reuses rows through
 * the ViewHolder tag. The button forwards the row position to the OnClickReservation callback,
 * which must be set with setOnClickReservation before any reserve button is clicked.
 */
package com.belmedor.charge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.charge.R;
import com.belmedor.charge.model.TermimalModel;
import com.belmedor.library.util.adapter.AdapterBase;

public class TerminalListAdapter extends AdapterBase<TermimalModel> {
    public TerminalListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled one is offered. A reused row brings its holder
        // back through getTag, so each row's views are looked up once.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.list_item_terminal_layout, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TermimalModel item = getItem(position);
        holder.tvBranchNo.setText("终端名称：" + item.getBranchName());
        holder.tvParkNo.setText("车位号：" + item.getParkNo());

        // Status codes: 0 idle shows the button, -1 occupied, 7 fault and 8 offline hide it. Any
        // other code clears the status text and hides the button.
        if (item.getStatus() == 0) {
            holder.statusView.setText("空闲");
            holder.orderBtn.setVisibility(View.VISIBLE);
            holder.statusView.setTextColor(getContext().getResources().getColor(R.color.title_bar_color));
        } else if (item.getStatus() == -1) {
            holder.statusView.setText("占用");
            holder.orderBtn.setVisibility(View.GONE);
            holder.statusView.setTextColor(getContext().getResources().getColor(R.color.blue_color));
        } else if (item.getStatus() == 7) {
            holder.statusView.setText("故障");
            holder.orderBtn.setVisibility(View.GONE);
            holder.statusView.setTextColor(getContext().getResources().getColor(R.color.actionsheet_red));
        } else if (item.getStatus() == 8) {
            holder.statusView.setText("离线");
            holder.orderBtn.setVisibility(View.GONE);
            holder.statusView.setTextColor(getContext().getResources().getColor(R.color.actionsheet_red));
        } else {
            holder.statusView.setText("");
            holder.orderBtn.setVisibility(View.GONE);
        }

        // Standard 1 shows only the 2011 marker, and standard 2 shows only the 2015 marker.
        if (item.getNationalStandard() == 1) {
            holder.tvNationalstandard2011.setVisibility(View.VISIBLE);
            holder.tvNationalstandard2015.setVisibility(View.GONE);
        } else if (item.getNationalStandard() == 2) {
            holder.tvNationalstandard2011.setVisibility(View.GONE);
            holder.tvNationalstandard2015.setVisibility(View.VISIBLE);
        }

        holder.orderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound. A recycled row gets a new
                // listener on its next bind, so a click reports the item currently shown.
                onClickReservation.checkReservation(position);
            }
        });

        return convertView;
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter. ButterKnife.bind in the
     * constructor fills the annotated fields from the row view.
     */
    class ViewHolder {
        @BindView(R.id.tv_branch_no)
        TextView tvBranchNo;
        @BindView(R.id.tv_park_no)
        TextView tvParkNo;
        @BindView(R.id.status_view)
        TextView statusView;
        @BindView(R.id.tv_nationalstandard2011)
        TextView tvNationalstandard2011;
        @BindView(R.id.tv_nationalstandard2015)
        TextView tvNationalstandard2015;
        @BindView(R.id.order_btn)
        TextView orderBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receiver for reserve clicks, null until setOnClickReservation is called.
     */
    OnClickReservation onClickReservation;

    public void setOnClickReservation(OnClickReservation onClickReservation) {
        this.onClickReservation = onClickReservation;
    }

    /**
     * Callback that receives the list position of the row whose reserve button was clicked.
     */
    public interface OnClickReservation{
        void checkReservation(int position);
    }
}
