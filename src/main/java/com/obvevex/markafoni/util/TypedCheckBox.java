/*
 * Checkbox that hands its layout attributes to FontUtils.setTypeface when inflated. A checkbox
 * built in code with only a context gets no such call.
 */
package com.obvevex.markafoni.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class TypedCheckBox extends CheckBox {
  public TypedCheckBox(Context context) {
    super(context);
  }

  public TypedCheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Skipped in the layout editor preview, where isInEditMode returns true.
    if (!isInEditMode()) {
      FontUtils.setTypeface(attrs, this);
    }
  }

  public TypedCheckBox(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      FontUtils.setTypeface(attrs, this);
    }
  }
}
