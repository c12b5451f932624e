/*
 * Hosts the express-bus fragment under the title "快车" on the activity_express_bus_home layout.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.netcar.R;
import com.belmedor.netcar.fragment.FragmentExpressBus;

public class ExpressBusHomeActivity extends  BaseActivity{
    @BindView(R.id.title_view)
    TextView titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_bus_home);
        // Binds titleView, so it must follow setContentView and come before the setText call.
        ButterKnife.bind(this);
        titleView.setText("快车");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentExpressBus fragmentExpressBus= new FragmentExpressBus();
        // After a recreation the fragment manager restores the earlier fragment itself, so adding
        // it again would stack a second copy.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(R.id.fragment_layout, fragmentExpressBus).commit();
        }

    }
}
