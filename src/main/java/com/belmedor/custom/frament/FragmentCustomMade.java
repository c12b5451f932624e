/*
 * Builds a screen with a six-cell grid of shortcuts and two child list fragments that a radio
 * group switches between. onCreateView inflates the layout and calls initView. initView fills the
 * grid, launches one activity per tapped cell, adds or restores the two children in one shared
 * container, selects the first radio button and only then attaches the checked-change listener.
 * Switching tabs hides both children and shows the chosen one. Becoming visible or resuming while
 * visible calls CutScreenRefresh on every child that exists.
 */
package com.belmedor.custom.frament;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;

import com.belmedor.base.frament.BaseFragment;
import com.belmedor.custom.R;
import com.belmedor.custom.activity.CharteredCarActivity;
import com.belmedor.custom.activity.CustomNoticeListActivity;
import com.belmedor.custom.activity.LineRecruitmentActivity;
import com.belmedor.custom.activity.OpenLineActivity;
import com.belmedor.custom.activity.TemporaryLineActivity;
import com.belmedor.custom.activity.TravelSurveyActivity;
import com.belmedor.library.util.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class FragmentCustomMade extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    MyGridView trafficGridView;
    private RadioGroup radioGroup;
    private RadioButton radio_ykt;
    private RadioButton radio_zmz;
    private FragmentYKTLine yktFragment;
    private FragmentZMZLine zmzFragment;
    /**
     * The order matters: index i pairs with entry i of R.array.main_gridView and with case i in
     * the grid click switch.
     */
    private int[] imageArray = {R.mipmap.item_zhengji, R.mipmap.item_zhaomu, R.mipmap.item_opened,
            R.mipmap.item_temp,R.mipmap.item_notice,R.mipmap.item_chartered};

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_made_layout, container, false);
        trafficGridView = (MyGridView) view.findViewById(R.id.traffic_GridView);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        radio_ykt = (RadioButton) view.findViewById(R.id.radio_ykt);
        radio_zmz = (RadioButton) view.findViewById(R.id.radio_zmz);
        initView(savedInstanceState);
        return view;
    }

    private void initView(Bundle savedInstanceState) {
        String[] items = getResources().getStringArray(R.array.main_gridView);
        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        // The loop runs over imageArray's six entries, so the string array must hold at least six
        // items or items[i] throws.
        for (int i = 0; i < imageArray.length; i++) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("ItemImage", imageArray[i]);
            hashMap.put("ItemText", items[i]);
            list.add(hashMap);
        }
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), list, R.layout.item_custom_gridview_item,
                new String[]{"ItemImage", "ItemText"}, new int[]{R.id.ItemImage, R.id.ItemText});
        trafficGridView.setAdapter(adapter);
        // Positions 0 to 5 each open one activity; any other position falls through the switch and
        // does nothing.
        trafficGridView.setOnItemClickListener((adapterView, view, i, l) -> {

            switch (i) {
                case 0:
                    startActivity(new Intent(getActivity(), TravelSurveyActivity.class));
                    break;
                case 1:
                    startActivity(new Intent(getActivity(), LineRecruitmentActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(getActivity(), OpenLineActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(getActivity(), TemporaryLineActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(getActivity(), CustomNoticeListActivity.class));
                    break;
                case 5:
                    startActivity(new Intent(getActivity(), CharteredCarActivity.class));
                    break;
            }
        });
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each child is added only once, on a first start; on recreation the fragment manager has
        // already restored them. Both share R.id.fragment_container and are shown or hidden, never
        // replaced.
        if (savedInstanceState == null && yktFragment == null) {
            yktFragment = new FragmentYKTLine();
            transaction.add(R.id.fragment_container, yktFragment);
        }
        if (savedInstanceState == null && zmzFragment == null) {
            zmzFragment = new FragmentZMZLine();
            transaction.add(R.id.fragment_container, zmzFragment);
        }
        transaction.commit();
        // On recreation the child references come back from the bundle keys written in
        // onSaveInstanceState, so the field values match the restored fragments.
        if (savedInstanceState != null) {
            yktFragment = (FragmentYKTLine) fragmentManager.getFragment(savedInstanceState, "yktFragment");
            zmzFragment = (FragmentZMZLine) fragmentManager.getFragment(savedInstanceState, "zmzFragment");
        }
        // The checked state is set before the listener is attached on the last line, so this
        // initial selection does not trigger onCheckedChanged.
        radio_ykt.setChecked(true);
        radio_zmz.setChecked(false);

        hideFragment(transaction);
        transaction.show(yktFragment);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (yktFragment != null) {
            getChildFragmentManager().putFragment(outState, "yktFragment", yktFragment);
        }
        if (zmzFragment != null) {
            getChildFragmentManager().putFragment(outState, "zmzFragment", zmzFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        if (checkedId == R.id.radio_ykt) {
            transaction.show(yktFragment);
            yktFragment.CutScreenRefresh();
        } else if (checkedId == R.id.radio_zmz) {
            transaction.show(zmzFragment);
            zmzFragment.CutScreenRefresh();
        }
        transaction.commit();
    }


    @Override
    public void onClick(View view) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the children on resume only while the user-visible hint is true, pairing with
        // setUserVisibleHint below.
        if (getUserVisibleHint()) {
            controlChildFragmentLife();
        }
    }
    /**
     * Null checks allow this to run before either child has been created or restored.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (yktFragment != null) {
            transaction.hide(yktFragment);
        }
        if (zmzFragment != null) {
            transaction.hide(zmzFragment);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            controlChildFragmentLife();
        }
    }

    /**
     * Refreshes both children, whichever tab is showing.
     */
    private void controlChildFragmentLife() {
        if (yktFragment != null) {
            yktFragment.CutScreenRefresh();
        }
        if (zmzFragment != null) {
            zmzFragment.CutScreenRefresh();
        }
    }
}
