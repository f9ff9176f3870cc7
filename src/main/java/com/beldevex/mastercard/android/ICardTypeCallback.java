package com.beldevex.mastercard.android;

/**
 * Told about the card number while it is typed: its first character (a space while empty) and
 * its first six digits.
 */
public interface ICardTypeCallback {
    void getFirst6Chars(String digits);

    void getFirstChar(char firstChar);
}
