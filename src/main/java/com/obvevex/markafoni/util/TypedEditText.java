/*
 * Text input field that passes its XML attributes to FontUtils.setTypeface when created from a
 * layout. The context-only constructor leaves the typeface untouched.
 */
package com.obvevex.markafoni.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class TypedEditText extends EditText {
    public TypedEditText(Context context) {
        super(context);
    }

    public TypedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The font call is skipped while rendering in the layout editor preview.
        if (!isInEditMode()) {
            FontUtils.setTypeface(attrs, this);
        }
    }

    public TypedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            FontUtils.setTypeface(attrs, this);
        }
    }
}
