/*
 * Shows a charging station's details and its terminal list as two fragments stacked in one
 * container, switched by a radio group. onCreate reads the station number from the launching
 * intent and hands it to both fragments through their static factory methods. On recreation the
 * fragment references are read back from the bundle entries that onSaveInstanceState writes.
 * onCheckedChanged hides both fragments and shows the one for the selected button, while model is
 * only held here for other code through getModel and setModel.
 */
package com.belmedor.charge.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.charge.R;
import com.belmedor.charge.fragment.FragmentChargeStationDetails;
import com.belmedor.charge.fragment.FragmentChargeTerminalList;
import com.belmedor.charge.model.ChargeStationModel;

public class ChargeStationDetailsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener
{
    private FragmentChargeStationDetails chargeStationDetailsFragment;
    private FragmentChargeTerminalList chargeTerminalListFragment;
    private RadioGroup radioGroup;
    private RadioButton radio_charge_station_details;
    private RadioButton radio_charge_terminal;
    ChargeStationModel model;
    /**
     * Station identifier from the intent extra "stationNo"; null if the launcher did not set it,
     * and passed as is to both fragments.
     */
    String stationNo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_details_layout);
        stationNo = getIntent().getStringExtra("stationNo");
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState)
    {
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radio_charge_station_details = (RadioButton) findViewById(R.id.radio_charge_station_details);
        radio_charge_terminal = (RadioButton) findViewById(R.id.radio_charge_terminal);
        radioGroup.setOnCheckedChangeListener(this);
        FragmentManager autoFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = autoFragmentManager.beginTransaction();
        // The fields are always null here. Both fragments are created and added on a first start
        // only; on recreation the fragment manager has already restored them.
        if (savedInstanceState == null && chargeStationDetailsFragment == null) {
            chargeStationDetailsFragment = FragmentChargeStationDetails.getIntent(stationNo);
            beginTransaction.add(R.id.fragment_container, chargeStationDetailsFragment);
        }
        if (savedInstanceState == null && chargeTerminalListFragment == null) {
            chargeTerminalListFragment = FragmentChargeTerminalList.getIntent(stationNo);
            beginTransaction.add(R.id.fragment_container, chargeTerminalListFragment);
        }
        // Both adds go in one transaction, so on a first start the two fragments are attached
        // together to the same container before either is hidden.
        beginTransaction.commit();
        // Restores the references under the same keys onSaveInstanceState writes; without this the
        // fields stay null after recreation, and hideFragment would skip them.
        if(savedInstanceState!=null){
            chargeStationDetailsFragment = (FragmentChargeStationDetails) getSupportFragmentManager().getFragment(savedInstanceState,
                    "chargeStationDetailsFragment");
            chargeTerminalListFragment = (FragmentChargeTerminalList) getSupportFragmentManager().getFragment(savedInstanceState,
                    "chargeTerminalListFragment");
        }

        // When this changes the group's selection, onCheckedChanged runs, hiding both fragments
        // and showing the details one, which leaves a single fragment visible.
        radio_charge_station_details.setChecked(true);
        radio_charge_terminal.setChecked(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if (chargeStationDetailsFragment != null)
        {
            getSupportFragmentManager().putFragment(outState, "chargeStationDetailsFragment", chargeStationDetailsFragment);
        }
        if (chargeTerminalListFragment != null)
        {
            getSupportFragmentManager().putFragment(outState, "chargeTerminalListFragment", chargeTerminalListFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // Hiding every existing fragment first means the selected one is the only one shown; an id
        // matching neither button leaves both hidden.
        hideFragment(beginTransaction);
        if (checkedId == R.id.radio_charge_station_details) {
            beginTransaction.show(chargeStationDetailsFragment);
        }
        else if (checkedId == R.id.radio_charge_terminal) {
            beginTransaction.show(chargeTerminalListFragment);
        }
        beginTransaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction)
    {
        if (chargeStationDetailsFragment != null)
        {
            transaction.hide(chargeStationDetailsFragment);
        }
        if (chargeTerminalListFragment != null)
        {
            transaction.hide(chargeTerminalListFragment);
        }
    }

    /**
     * Returns null until setModel is called; nothing in this class assigns the field otherwise.
     */
    public ChargeStationModel getModel()
    {
        return model;
    }

    public void setModel(ChargeStationModel model)
    {
        this.model = model;
    }
}
