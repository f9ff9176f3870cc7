package com.beldevex.mfs;

import com.beldevex.common.MfsResponse;

/**
 * Events of one wallet flow, reported to the app.
 */
public interface IMfsAction {
    void onCompleted(MfsResponse response);

    void onFragmentShown(MfsResponse response);

    void onCanceled();

    void onShowProgress();

    void onShowTermsAndConditions();

    void onMobileNoEntered(String mobileNo);

    void onGetCardType(int cardType);

    void onGetFirst6Digits(String digits);
}
