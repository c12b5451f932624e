/*
 * Fills the seventeen view fields of a TransferDetailListAdapter.ViewHolder from one row view, and
 * clears them again, following ButterKnife's Unbinder contract. The constructor resolves every id
 * as a required view of the declared type, so a row layout that lacks any of these ids, or uses
 * another widget class for one, fails at once when the holder is created rather than later during
 * getView. The fields cover the boarding marker and name, the walking block, the bus block with
 * its expandable stop list, the alighting marker and name, and the same-station strip. unbind may
 * be called only once per binding.
 */
package com.belmedor.bus.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmedor.bus.R;

public class TransferDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransferDetailListAdapter.ViewHolder target;

  @UiThread
  public TransferDetailListAdapter$ViewHolder_ViewBinding(TransferDetailListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is what ButterKnife puts in its error message when this id is missing
    // or has the wrong view type.
    target.ivUpStation = Utils.findRequiredViewAsType(source, R.id.iv_up_station, "field 'ivUpStation'", ImageView.class);
    target.upStationName = Utils.findRequiredViewAsType(source, R.id.up_station_name, "field 'upStationName'", TextView.class);
    target.tvWalkDistance = Utils.findRequiredViewAsType(source, R.id.tv_walk_distance, "field 'tvWalkDistance'", TextView.class);
    target.tvWalkTransfer = Utils.findRequiredViewAsType(source, R.id.tv_walk_transfer, "field 'tvWalkTransfer'", TextView.class);
    target.walkLayout = Utils.findRequiredViewAsType(source, R.id.walk_layout, "field 'walkLayout'", LinearLayout.class);
    target.tvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'tvLineName'", TextView.class);
    target.tvLineEndStationName = Utils.findRequiredViewAsType(source, R.id.tv_line_end_station_name, "field 'tvLineEndStationName'", TextView.class);
    target.tvStationNumber = Utils.findRequiredViewAsType(source, R.id.tv_station_number, "field 'tvStationNumber'", TextView.class);
    target.ivStationDetailDown = Utils.findRequiredViewAsType(source, R.id.iv_station_detail_down, "field 'ivStationDetailDown'", ImageView.class);
    target.stationNumberLayout = Utils.findRequiredViewAsType(source, R.id.station_number_layout, "field 'stationNumberLayout'", LinearLayout.class);
    target.tvBusTime = Utils.findRequiredViewAsType(source, R.id.tv_bus_time, "field 'tvBusTime'", TextView.class);
    target.stationLayout = Utils.findRequiredViewAsType(source, R.id.station_layout, "field 'stationLayout'", LinearLayout.class);
    target.stationLayoutAll = Utils.findRequiredViewAsType(source, R.id.station_layout_all, "field 'stationLayoutAll'", LinearLayout.class);
    target.busLayout = Utils.findRequiredViewAsType(source, R.id.bus_layout, "field 'busLayout'", LinearLayout.class);
    target.ivDownStation = Utils.findRequiredViewAsType(source, R.id.iv_down_station, "field 'ivDownStation'", ImageView.class);
    // The id down_station_name is bound to the field downStationEndName; the names differ, so
    // renaming either side means changing both the holder and this binding.
    target.downStationEndName = Utils.findRequiredViewAsType(source, R.id.down_station_name, "field 'downStationEndName'", TextView.class);
    target.sameStationLayout = Utils.findRequiredViewAsType(source, R.id.same_station_layout, "field 'sameStationLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferDetailListAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so calling unbind again throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is set back to null, so the holder no longer refers to any view of the row.
    target.ivUpStation = null;
    target.upStationName = null;
    target.tvWalkDistance = null;
    target.tvWalkTransfer = null;
    target.walkLayout = null;
    target.tvLineName = null;
    target.tvLineEndStationName = null;
    target.tvStationNumber = null;
    target.ivStationDetailDown = null;
    target.stationNumberLayout = null;
    target.tvBusTime = null;
    target.stationLayout = null;
    target.stationLayoutAll = null;
    target.busLayout = null;
    target.ivDownStation = null;
    target.downStationEndName = null;
    target.sameStationLayout = null;
  }
}
