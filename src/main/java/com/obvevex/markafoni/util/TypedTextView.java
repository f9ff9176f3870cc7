/*
 * AppCompat text view whose XML attributes go to FontUtils.setTypeface when inflated. A view
 * created in code with just a context keeps its default typeface.
 */
package com.obvevex.markafoni.util;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TypedTextView extends AppCompatTextView {
  public TypedTextView(Context context) {
    super(context);
  }

  public TypedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // isInEditMode is true in the layout editor preview, so no font call happens there.
    if (!isInEditMode()) {
      FontUtils.setTypeface(attrs, this);
    }
  }

  public TypedTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      FontUtils.setTypeface(attrs, this);
    }
  }
}
