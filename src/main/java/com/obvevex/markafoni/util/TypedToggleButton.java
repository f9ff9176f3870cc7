/*
 * Toggle button that gives its layout attributes to FontUtils.setTypeface when inflated from XML.
 * The constructor taking only a context, used from code, makes no typeface call.
 */
package com.obvevex.markafoni.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class TypedToggleButton extends ToggleButton {
    public TypedToggleButton(Context context) {
        super(context);
    }

    public TypedToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped when the view is drawn in the layout editor preview, where isInEditMode is true.
        if (!isInEditMode()) {
            FontUtils.setTypeface(attrs, this);
        }
    }

    public TypedToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            FontUtils.setTypeface(attrs, this);
        }
    }
}
