/*
 * Feeds a spinner with areas whose rows show only the area name. A placeholder area with id -1,
 * named after the given district text, is put first in the list as a prompt row.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.InjectView;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.managers.ErrorManager;
import com.obvevex.markafoni.model.Area;

import java.util.ArrayList;
import java.util.List;

public class DistrictValueAdapter extends ExtendedBaseAdapter<Area> implements SpinnerAdapter {

  public DistrictValueAdapter(@NonNull Context context, List<Area> list, String districtValue) {
    // A null list is swapped for an empty one, and in that case no placeholder is added.
    super(context, list == null ? new ArrayList<Area>() : list);

    Area area = new Area();
    area.setId(-1);
    area.setName(districtValue);


    // Inserts into the caller's own list, which the adapter also holds. Whether an existing
    // placeholder counts as a duplicate depends on Area's equality.
    if (list != null && !list.contains(area))
      list.add(0, area);
  }


  @Override
  protected int getViewId() {
    return R.layout.area_holder;
  }

  @Override
  protected Object getHolderObject() {
    return new ViewHolder();
  }

  @Override
  protected void getBoundView(int position, Object holderObject, View convertView) {
    ViewHolder holder = (ViewHolder) holderObject;




      // Any failure while reading or showing the area is logged, and the row keeps the text its
      // view already had.
      try {
        Area area = getItem(position);
        holder.valueView.setText(area.getName());
      } catch (Exception e) {
        ErrorManager.logException("ClientHandleException", e);
      }

  }


  public static class ViewHolder {
    @InjectView(R.id.tvAreaValue)
    TextView valueView;
  }
}
