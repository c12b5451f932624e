// Stand-in for Android-PickerView (com.bigkoo.pickerview.model; not served): an item that names its
// own wheel text (other items show their toString()).
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
