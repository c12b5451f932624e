// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener; not served): the chosen options, on returnData.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, android.view.View v);
}
