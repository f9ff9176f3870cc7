package com.seltanor.android.manager;

import android.content.Context;

import com.seltanor.android.api.SeltanorTargetRequest;

import javax.inject.Inject;

/**
 * Builds the requests of the recommendation service. Its context is injected by AppContextComponent.
 */
public class SeltanorManager {
    @Inject
    Context context;

    public SeltanorTargetRequest buildTargetRequest(String zoneId, String productCode) {
        return new SeltanorTargetRequest(context, zoneId, productCode);
    }
}
