/*
 * Builds side menu rows. Each row is first reset to a blank default look and then handed to the
 * item's title enum, which fills in that row. Items without an enum are logged and stay blank.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.model.LeftMenuItem;
import com.obvevex.markafoni.util.AppcentLogger;

import java.util.List;

public class MenuAdapter extends ExtendedBaseAdapter {

  private Context context = null;

  public MenuAdapter(@NonNull Context ctx, @NonNull List<LeftMenuItem> baseList) {
    super(ctx, baseList);
    context = ctx;
  }

  @Override
  protected int getViewId() {
    return R.layout.menu_row;
  }

  @Override
  protected Object getHolderObject() {
    return new ViewHolder();
  }

  @Override
  protected void getBoundView(int position, Object holderObject, View convertView) {
    ViewHolder currentHolder = (ViewHolder) holderObject;
    LeftMenuItem leftMenuItem = (LeftMenuItem) getBaseList().get(position);
    // Resetting first stops a recycled row from keeping the previous item's title, color, size,
    // icon, quantity or arrow.
    this.resetLayout(currentHolder);

    if (leftMenuItem.getTitleEnum() == null) {
      AppcentLogger.debugLog("ERROR: No such menu element found as -> " + leftMenuItem.getTitle());
    } else {
      // The enum receives both the holder and the item, and decides what this row shows.
      leftMenuItem.getTitleEnum().init(currentHolder, leftMenuItem);
    }
  }

  /**
   * Sets the default look: empty title, default color, 15sp text, no icon, and hidden quantity and
   * arrow.
   */
  private void resetLayout(ViewHolder viewHolder) {
    viewHolder.tvTitle.setText("");
    viewHolder.tvTitle.setTextColor(ContextCompat.getColor(this.getContext(), R.color.main_menu_text_default));
    viewHolder.tvTitle.setTextSize(15f);
    viewHolder.ivIcon.setImageBitmap(null);
    viewHolder.tvQuantity.setVisibility(View.GONE);
    viewHolder.ivArrowRight.setVisibility(View.GONE);
  }

  @Override
  public boolean areAllItemsEnabled() {
    // Returning false makes the list ask isEnabled for each row, and that method accepts every
    // row.
    return false;
  }

  /**
   * Its fields are public so the title enum can fill them.
   */
  static public class ViewHolder {

    @InjectView(R.id.ivIcon)
    public ImageView ivIcon;

    @InjectView(R.id.tvTitle)
    public TextView tvTitle;

    @InjectView(R.id.llMenuRow)
    public LinearLayout llMenuRow;

    @InjectView(R.id.tvQuantity)
    public TextView tvQuantity;

    @InjectView(R.id.ivArrowRight)
    public ImageView ivArrowRight;
  }

  @Override
  public boolean isEnabled(int position) {
    return true;
  }
}
