/*
 * Runnable that runs only while the MainActivity it holds is not finishing: it resets the
 * one-installment preference, records from resources whether the device is a tablet, then asks the
 * activity to check the app version.
 */
package com.obvevex.markafoni.activity;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;

class VersionCheckTask implements Runnable {

    final MainActivity activity;

    VersionCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(!activity.isFinishing()){
            MarkafoniApplication.getClientPreferences().setFromOneInstallment(false);
            MarkafoniApplication.getClientPreferences().setTablet(activity.getResources().getBoolean(R.bool.isTablet));

            // Version check
            activity.checkVersion();
        }
    }
}
