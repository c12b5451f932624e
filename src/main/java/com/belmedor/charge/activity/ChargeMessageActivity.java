/*
 * Hosts FragmentChargeMessage in a titled screen, creating it with the Contects.charge argument
 * through the fragment's static factory.
 */
package com.belmedor.charge.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.Contects;
import com.belmedor.charge.fragment.FragmentChargeMessage;
import com.belmedor.chargenew.R;
import com.belmedor.chargenew.R2;

public class ChargeMessageActivity extends BaseActivity {

    @BindView(R2.id.title_view)
    TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_message);
        ButterKnife.bind(this);
        titleView.setText("充电消息");
        // Only adds on a fresh start; after recreation the fragment manager restores its fragment,
        // and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_layout, FragmentChargeMessage.getIntent(Contects.charge))
                    .commit();
        }
    }
}
