// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener; not served): the time on the wheels, each time a wheel turns.
package com.bigkoo.pickerview.listener;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(java.util.Date date);
}
