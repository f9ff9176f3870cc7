package com.obvevex.markafoni;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.seltanor.android.SeltanorApp;
import com.squareup.picasso.Picasso;
import com.obvevex.markafoni.managers.ErrorManager;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.CategoryManager;
import com.obvevex.markafoni.util.ClientPreferences;

import selritix.com.euromobileandroid.EuroMobileManager;

/**
 * The application: holds the shared managers, the client preferences and the image loader.
 */
public class MarkafoniApplication extends SeltanorApp {

	private static MarkafoniApplication instance;
	private static ClientPreferences clientPreferences;
	/**
	 * True while a screen shows its loading indicator; the side menu and back handling wait for it.
	 */
	private static boolean workInProgress;

	/**
	 * Set when the last started screen stops, that is when the app goes to the background.
	 * HomepageActivity reads it on resume and CampaignsBaseFragment clears it after its refresh.
	 */
	public boolean wasInBackgroundLiterally;

	private Picasso picasso;
	private int startedActivityCount;

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
		registerActivityLifecycleCallbacks(new BackgroundWatcher());
		ErrorManager.getInstance().initialize(this);
	}

	public static MarkafoniApplication getInstance() {
		return instance;
	}

	public static synchronized ClientPreferences getClientPreferences() {
		if (clientPreferences == null) {
			clientPreferences = new ClientPreferences(instance);
		}
		return clientPreferences;
	}

	public static CategoryManager getCategoryManager() {
		return CategoryManager.getInstance();
	}

	public static AnalyticsManager getAnalyticsManager() {
		return AnalyticsManager.getInstance();
	}

	public static EuroMobileManager getEuroMobileManager() {
		return EuroMobileManager.getInstance();
	}

	public static boolean isWorkInProgress() {
		return workInProgress;
	}

	public static void setWorkInProgress(boolean inProgress) {
		workInProgress = inProgress;
	}

	public Picasso getPicasso() {
		if (picasso == null) {
			picasso = new Picasso.Builder(this).build();
		}
		return picasso;
	}

	public int getDeviceWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Counts started screens; when the count drops to zero the app has gone to the background.
	 */
	private class BackgroundWatcher implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
			startedActivityCount++;
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
			startedActivityCount--;
			if (startedActivityCount <= 0) {
				startedActivityCount = 0;
				wasInBackgroundLiterally = true;
			}
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}
}
