/*
 * Binds each search-result row and colours the first match of the current keyword inside the name.
 * setKeyWords does not refresh the list, so rows change only on their next getView.
 */
package com.belmedor.netcar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmedor.base.model.SearchResultModel;
import com.belmedor.library.util.adapter.AdapterBase;
import com.belmedor.netcar.R;

/*地址搜索结果，名称里的关键字高亮*/
public class SearchAddressResultListAdapter extends AdapterBase<SearchResultModel> {
    /**
     * Never null, so getView can call isEmpty and indexOf on it directly.
     */
    private String keyWords = "";

    public SearchAddressResultListAdapter(Context context) {
        super(context);
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords == null ? "" : keyWords;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.list_item_search_result_layout, parent, false);
        }
        SearchResultModel model = getItem(position);
        String name = model.getName() == null ? "" : model.getName();
        SpannableString text = new SpannableString(name);
        // An empty keyword is skipped because indexOf would match it at 0. The match is
        // case-sensitive, and only its first occurrence is coloured.
        int index = keyWords.isEmpty() ? -1 : name.indexOf(keyWords);
        if (index >= 0) {
            // For the name "Central Park" and the keyword "Park", index is 8 and the span covers
            // characters 8 up to 12.
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7F00")), index, index + keyWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) convertView.findViewById(R.id.address_name_view)).setText(text);
        ((TextView) convertView.findViewById(R.id.address_details_view)).setText(model.getAddress());
        return convertView;
    }
}
