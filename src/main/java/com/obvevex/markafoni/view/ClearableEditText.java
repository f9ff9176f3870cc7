/*
 * Builds its two children in code: an edit field that takes the spare width and a clear button
 * kept hidden while the field is empty. A text watcher on the field drives both the button's
 * visibility and the optional listener, so the button follows the text whether it is typed or set
 * from code. Pressing the button empties the field and then tells the listener it was cleared.
 */
package com.obvevex.markafoni.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Single-line search field with a clear button that shows while there is text. The hint comes
 * from android:hint; the keyboard's action is search.
 */
public class ClearableEditText extends LinearLayout {

    private EditText editText;
    private ImageView clearButton;
    private ClearListener clearListener;

    public ClearableEditText(Context context) {
        super(context);
        initView(null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        editText = new EditText(getContext());
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // With no attributes, as from the one-argument constructor, getText returns null and the
        // field gets no hint; the TypedArray is recycled once read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        editText.setHint(a.getText(0));
        a.recycle();
        // Zero width with weight 1 lets the field take all the width the clear button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        clearButton = new ImageView(getContext());
        clearButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // Hidden at start because the field starts empty; afterTextChanged shows it once text
        // arrives.
        clearButton.setVisibility(GONE);
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs the watcher first, so the listener hears onTextChanged
                // with an empty string before onCleared.
                editText.setText("");
                if (clearListener != null) {
                    clearListener.onCleared();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, including setText from code, so the button always matches
                // whether the field holds text.
                clearButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (clearListener != null) {
                    clearListener.onTextChanged(s.toString());
                }
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setOnClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    public interface ClearListener {
        void onCleared();

        void onTextChanged(String newText);
    }
}
