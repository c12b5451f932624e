// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view; not served): one to
// three linked wheels of items (the second lists the entries under the first's choice, the third
// those under the second's); returnData hands the three positions to OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options, R.layout.pickerview_options);
        int[] ids = {R.id.options1, R.id.options2, R.id.options3};
        for (int i = 0; i < 3; i++) {
            wheels[i] = content().findViewById(ids[i]);
            if (wheels[i] != null) {
                style(wheels[i]);
            }
        }
        if (wheels[0] == null) {
            throw new IllegalStateException("an options picker layout needs the WheelView @id/options1");
        }
        // Turning the first wheel here always puts the second and third wheels back to their first
        // item. By default, the library's linked wheels instead keep the second wheel's current
        // position, capped at the new list's last entry.
        wheels[0].setOnItemSelectedListener(index -> {
            fill(1, 0);
            fill(2, 0);
        });
        if (wheels[1] != null) {
            wheels[1].setOnItemSelectedListener(index -> fill(2, 0));
        }
        contentReady();
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        fill(0, 0);
        fill(1, 0);
        fill(2, 0);
    }

    /** Lists the items of one wheel under the current choices of the wheels before it. */
    private void fill(int wheel, int selected) {
        if (wheels[wheel] == null) {
            return;
        }
        List<T> list = null;
        if (wheel == 0) {
            list = items1;
        } else if (wheel == 1 && items2 != null && position(0) < items2.size()) {
            list = items2.get(position(0));
        } else if (wheel == 2 && items3 != null && position(0) < items3.size()
                && position(1) < items3.get(position(0)).size()) {
            list = items3.get(position(0)).get(position(1));
        }
        boolean linked = wheel == 0 || (wheel == 1 ? items2 != null : items3 != null);
        wheels[wheel].setVisibility(linked ? View.VISIBLE : View.GONE);
        List<String> texts = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        wheels[wheel].setItems(texts);
        wheels[wheel].setCurrentItem(selected);
    }

    private int position(int wheel) {
        return wheels[wheel] == null ? 0 : wheels[wheel].getCurrentItem();
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(position(0), position(1), position(2), clickView());
        }
    }
}
