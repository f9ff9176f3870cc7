/*
 * Card-number listener for the register screen: the first six digits go unchanged to
 * onGetFirst6Digits, and the first character is turned into the type code for onGetCardType.
 */
package com.beldevex.mastercard.android;

class MfsRunner$RegisterFragment$4 implements ICardTypeCallback {
   final MfsRunner.RegisterFragment fragment;

   MfsRunner$RegisterFragment$4(MfsRunner.RegisterFragment fragment) {
      this.fragment = fragment;
   }

   public void getFirst6Chars(String digits) {
      this.fragment.callback.onGetFirst6Digits(digits);
   }

   // Maps the first card digit to a card type code
   public void getFirstChar(char firstChar) {
      // Char codes: 32 is a space, giving 0, then '4' gives 1, '5' 2, '3' 3 and '6' 4; every other
      // character falls through to 5.
      if (firstChar == 32) {
         this.fragment.callback.onGetCardType(0);
      } else if (firstChar == 52) {
         this.fragment.callback.onGetCardType(1);
      } else if (firstChar == 53) {
         this.fragment.callback.onGetCardType(2);
      } else if (firstChar == 51) {
         this.fragment.callback.onGetCardType(3);
      } else if (firstChar == 54) {
         this.fragment.callback.onGetCardType(4);
      } else {
         this.fragment.callback.onGetCardType(5);
      }

   }
}
