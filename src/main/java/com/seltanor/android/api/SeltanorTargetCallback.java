package com.seltanor.android.api;

import com.seltanor.android.SeltanorResponse;

/**
 * Both methods run on the main thread.
 */
public interface SeltanorTargetCallback {
    void success(SeltanorResponse response);

    void fail(SeltanorResponse response);
}
