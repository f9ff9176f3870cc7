package com.seltanor.android;

import com.seltanor.android.dagger.Injector;
import com.seltanor.android.manager.SeltanorManager;

/**
 * Entry point of the recommendation service calls. The injector must have been started by SeltanorApp.
 */
public class Seltanor {

    public static SeltanorManager CallAPI() {
        return Injector.INSTANCE.getSeltanorManager();
    }
}
