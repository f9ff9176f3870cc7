package com.obvevex.markafoni.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * Keeps a mobile number in the "(532)123 4567" template while it is typed: at most ten digits,
 * without the leading 0. It works on the edited text only, so one watcher can serve several
 * fields.
 */
public class PhoneTemplateTextWatcher implements TextWatcher {

    private static final int MAX_DIGITS = 10;
    private boolean formatting;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.startsWith("0")) {
            digits = digits.substring(1);
        }
        if (digits.length() > MAX_DIGITS) {
            digits = digits.substring(0, MAX_DIGITS);
        }
        String formatted = Utils.formatNumber(digits, false, false);
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            Selection.setSelection(s, s.length());
            formatting = false;
        }
    }
}
