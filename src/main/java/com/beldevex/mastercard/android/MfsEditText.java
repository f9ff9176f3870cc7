/*
 * Digit-entry field that watches its own text. When a callback is set, each edit reports the first
 * digit and up to six leading digits to it, so a form can follow the card type while the number is
 * typed.
 */
package com.beldevex.mastercard.android;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Number input of the card forms (card number, phone, CVV, card digits); getRawText() gives
 * the digits alone.
 */
public class MfsEditText extends EditText implements TextWatcher {
    private ICardTypeCallback cardTypeCallback;

    public MfsEditText(Context context) {
        super(context);
        // Registers the field as its own watcher, so afterTextChanged runs on every edit.
        addTextChangedListener(this);
    }

    public String getRawText() {
        // Strips every non-digit, so "4111 1111" typed with a space gives "41111111".
        return getText().toString().replaceAll("[^0-9]", "");
    }

    public void setCardTypeCallback(ICardTypeCallback cardTypeCallback) {
        this.cardTypeCallback = cardTypeCallback;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        if (cardTypeCallback != null) {
            String digits = getRawText();
            cardTypeCallback.getFirstChar(digits.length() == 0 ? ' ' : digits.charAt(0));
            // Math.min keeps substring in range: "411" is passed as "411", and an empty field
            // passes "" next to the space character above.
            cardTypeCallback.getFirst6Chars(digits.substring(0, Math.min(6, digits.length())));
        }
    }
}
