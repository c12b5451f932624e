/*
 * Hosts one FragmentChargeNew inside the fragment_container of its layout. On create it reuses a
 * fragment the manager already holds in that container, such as one restored after recreation, or
 * adds a new one.
 */
package com.belmedor.charge.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.charge.fragment.FragmentChargeNew;
import com.belmedor.chargenew.R;

public class ChargeStationListByMapActivity extends BaseActivity {

    FragmentChargeNew fragmentChargeNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_station_list_by_map);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Checking before adding keeps a recreated activity from stacking a second fragment over
        // the restored one.
        fragmentChargeNew = (FragmentChargeNew) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragmentChargeNew == null) {
            fragmentChargeNew = new FragmentChargeNew();
            ft.add(R.id.fragment_container, fragmentChargeNew);
        }
        // Committed even when nothing was added, which leaves an empty transaction.
        ft.commit();
    }
}
