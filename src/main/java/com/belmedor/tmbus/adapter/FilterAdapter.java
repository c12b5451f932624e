/*
 * Shows the filter options; checked state lives on the models, and the text view's selected state
 * mirrors it.
 */
package com.belmedor.tmbus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.tmbus.R;
import com.belmedor.tmbus.model.RecordFilterTypeModel;

/**
 * 交易记录筛选：点一项选中它（再点取消），只选一项；getSlectType 为选中的类型，未选为 ""（全部）。
 */
public class FilterAdapter extends AdapterBase<RecordFilterTypeModel> {

    public FilterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_record_filter, parent, false);
        }
        RecordFilterTypeModel model = getItem(position);
        TextView tvName = convertView.findViewById(R.id.tv_filter_name);
        tvName.setText(model.getName());
        tvName.setSelected(model.isChecked());
        // The listener is set again on each bind because rows are recycled, and each listener
        // captures this position's model.
        convertView.setOnClickListener(v -> {
            // The new state is read before the loop clears all flags; reading it afterwards would
            // always give false and a second tap could never uncheck.
            boolean checked = !model.isChecked();
            for (RecordFilterTypeModel item : getList()) {
                item.setChecked(false);
            }
            model.setChecked(checked);
            // Redraws every row so the previously checked option loses its highlight.
            notifyDataSetChanged();
        });
        return convertView;
    }

    public String getSlectType() {
        // Returns the type of the first checked model; the click handler keeps at most one
        // checked.
        for (RecordFilterTypeModel model : getList()) {
            if (model.isChecked()) {
                return model.getType();
            }
        }
        return "";
    }
}
