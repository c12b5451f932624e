// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener; not served): a custom layout (setLayoutRes) was inflated, to wire its buttons.
package com.bigkoo.pickerview.listener;

public interface CustomListener {
    void customLayout(android.view.View v);
}
