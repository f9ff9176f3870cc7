/*
 * AppCompat button that passes its XML attributes to FontUtils.setTypeface when inflated from a
 * layout. The one-argument constructor, used from code, skips that call.
 */
package com.obvevex.markafoni.util;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class TypedButton extends AppCompatButton {
  public TypedButton(Context context) {
    super(context);
  }

  public TypedButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    // isInEditMode is true in the layout editor preview, where the font call is skipped.
    if (!isInEditMode()) {
      FontUtils.setTypeface(attrs, this);
    }
  }

  public TypedButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    if (!isInEditMode()) {
      FontUtils.setTypeface(attrs, this);
    }
  }
}
