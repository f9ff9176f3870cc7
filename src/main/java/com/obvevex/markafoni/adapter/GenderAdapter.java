/*
 * Lists plain strings, one per row, using the area row layout and its single text view.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.obvevex.markafoni.R;

import java.util.List;

public class GenderAdapter extends ExtendedBaseAdapter {

  public GenderAdapter(@NonNull Context context, @NonNull List baseList) {
    super(context, baseList);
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
    ViewHolder currentHolder = (ViewHolder) holderObject;

    // Every element must be a String, because any other type fails this cast while the row is
    // bound.
    String gender = (String) getBaseList().get(position);
    currentHolder.valueView.setText(gender);

  }


  public static class ViewHolder {
    @InjectView(R.id.tvAreaValue)
    TextView valueView;
  }
}
