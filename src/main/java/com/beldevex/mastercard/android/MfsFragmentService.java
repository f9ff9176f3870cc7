package com.beldevex.mastercard.android;

import com.beldevex.common.MfsResponse;
import com.beldevex.mfs.IMfsAction;
import com.beldevex.mfs.MfsService;
import com.beldevex.network.HttpClient;

/**
 * The service as the forms call it: each a/b passes its arguments on, in the same order, to one
 * MfsService request.
 */
public class MfsFragmentService extends MfsService {

    public MfsFragmentService(String baseUrl, HttpClient connection, String userId) {
        super(baseUrl, connection, userId);
    }

    public MfsResponse a(String s1, String s2, String s3, String s4, String s5, IMfsAction action) {
        return updateUser(s1, s2, s3, s4, s5, action);
    }

    public MfsResponse a(String s1, String s2, String s3, String s4) {
        return completeRegistration(s1, s2, s3, s4);
    }

    public MfsResponse a(String s1, String s2, String s3, String s4, IMfsAction action) {
        return forgotPassword(s1, s2, s3, s4, action);
    }

    public MfsResponse a(String s1, String s2) {
        return resendOtp(s1, s2);
    }

    public MfsResponse a(String s1, IMfsAction action, String s2, String s3) {
        return validateTransaction(s1, action, s2, s3);
    }

    public MfsResponse b(String s1, String s2, String s3, String s4, String s5, String s6, String s7) {
        return directPurchase(s1, s2, s3, s4, s5, s6, s7);
    }

    public MfsResponse a(String s1, String s2, String s3, String s4, String s5, String s6, String s7,
                         String s8, String s9, String s10, String s11) {
        return purchaseAndRegister(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11);
    }

    public MfsResponse a(String s1, String s2, String s3, String s4, String s5, String s6, String s7,
                         String s8, IMfsAction action) {
        return addCard(s1, s2, s3, s4, s5, s6, s7, s8, action);
    }
}
