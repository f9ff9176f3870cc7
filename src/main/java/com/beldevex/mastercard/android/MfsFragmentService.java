/*
 * A subclass of MfsService that adds nothing; it passes the base URL, HTTP client and user id to
 * the parent.
 */
package com.beldevex.mastercard.android;

import com.beldevex.mfs.MfsService;
import com.beldevex.network.HttpClient;

/**
 * The service the forms use.
 */
public class MfsFragmentService extends MfsService {

    public MfsFragmentService(String baseUrl, HttpClient connection, String userId) {
        super(baseUrl, connection, userId);
    }
}
