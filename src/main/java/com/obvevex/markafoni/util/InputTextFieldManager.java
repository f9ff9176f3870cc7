package com.obvevex.markafoni.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Shows whether an input field holds a valid value through the icon beside it: the plain icon
 * while it is empty, the valid (green) or invalid (red) one otherwise. The icon follows every
 * change of the text and every change of focus.
 */
public class InputTextFieldManager {

    /**
     * Length of a complete number in the phone template, e.g. "(532)123 4567".
     */
    private static final int PHONE_LENGTH = 13;

    private final EditText editText;
    private final ImageView imageView;
    private final int validIconId;
    private final int invalidIconId;
    private final int emptyIconId;
    private final boolean isPassword;
    private final boolean isEmail;
    private final boolean isPhone;

    /**
     * For a password field: valid when not empty and without spaces.
     */
    public InputTextFieldManager(EditText editText, ImageView imageView, int validIconId, int invalidIconId, int emptyIconId, boolean isPassword) {
        this(editText, imageView, validIconId, invalidIconId, emptyIconId, isPassword, false, false);
    }

    /**
     * An e-mail field is valid when it holds an address, a phone field when the number is
     * complete, any other field when it is not blank.
     */
    public InputTextFieldManager(EditText editText, ImageView imageView, int validIconId, int invalidIconId, int emptyIconId, boolean isEmail, boolean isPhone) {
        this(editText, imageView, validIconId, invalidIconId, emptyIconId, false, isEmail, isPhone);
    }

    private InputTextFieldManager(EditText editText, ImageView imageView, int validIconId, int invalidIconId, int emptyIconId, boolean isPassword, boolean isEmail, boolean isPhone) {
        this.editText = editText;
        this.imageView = imageView;
        this.validIconId = validIconId;
        this.invalidIconId = invalidIconId;
        this.emptyIconId = emptyIconId;
        this.isPassword = isPassword;
        this.isEmail = isEmail;
        this.isPhone = isPhone;
    }

    public void customizeTextField() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIcon();
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateIcon();
            }
        });
        updateIcon();
    }

    private void updateIcon() {
        String text = editText.getText().toString();
        if (text.isEmpty()) {
            imageView.setImageResource(emptyIconId);
        } else {
            imageView.setImageResource(isValid(text) ? validIconId : invalidIconId);
        }
    }

    private boolean isValid(String text) {
        if (isEmail) {
            return Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
        }
        if (isPhone) {
            return text.trim().length() >= PHONE_LENGTH;
        }
        if (isPassword) {
            return !text.contains(" ");
        }
        return text.trim().length() > 0;
    }
}
