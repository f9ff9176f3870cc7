/*
 * Robolectric tests of the app start, driven by the configuration custom object the stub server
 * serves. The first test launches the app twice: the first run goes through the walkthrough to the
 * home page, and the second goes straight home. The second test edits the seeded configuration
 * before MainActivity starts, so the server reports a newer version with a forced update. It then
 * checks that the update dialog blocks any other screen and that its button opens the store link.
 */
package com.obvevex.markafoni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.obvevex.markafoni.activity.HomepageActivity;
import com.obvevex.markafoni.activity.MainActivity;
import com.obvevex.markafoni.activity.WalktroughActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubserver.StubServer;

/** Job 1: the start, with the configuration custom object from the server deciding between the app and an update. */
public class StartJobTest extends JobTestBase {

    @Test
    public void job1_firstRunShowsWalkthroughThenHomeAndTheSecondStartGoesHome() {
        Activity first = launch();
        assertTrue(first.getClass().getName(), first instanceof WalktroughActivity);
        ViewPager pages = first.findViewById(R.id.vpWalktrough);
        assertEquals(4, pages.getAdapter().getCount());
        // Jumps to the last of the 4 pages without animation. waitFor with a condition that is
        // always true then lets pending work run so the page views are in place.
        pages.setCurrentItem(3, false);
        waitFor(() -> true);
        View goShopping = null;
        // The pager keeps neighbouring pages as children too, so the go-shopping button is looked
        // for on the page where it is visible. On that page the close button must be GONE.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).findViewById(R.id.ivWalkTroughGoShopping).getVisibility() == View.VISIBLE) {
                goShopping = pages.getChildAt(i).findViewById(R.id.ivWalkTroughGoShopping);
                assertEquals(View.GONE, pages.getChildAt(i).findViewById(R.id.ivWalkTroughClose).getVisibility());
            }
        }
        BrowsingJobsTest.touch(goShopping, MotionEvent.ACTION_DOWN, 0, 0);
        Activity home = follow();
        assertTrue(home instanceof HomepageActivity);
        waitFor(() -> texts(home.findViewById(R.id.titlePageIndicator)).equals(List.of("Tüm Kampanyalar", "Moda", "Ev")));
        // The size-chart address is taken from the configuration object, and it resolves against
        // the stub server's base URL.
        assertEquals(StubServer.start() + "/pages/size-chart", MarkafoniApplication.getClientPreferences().getSizeChart());
        assertTrue(StubServer.requests().contains("GET /s/ShopSite/dw/shop/v16_1/custom_objects/JSONData/configuration"));

        Activity second = launch();
        // The walkthrough has been seen once, so the second launch opens the home page directly.
        assertTrue(second.getClass().getName(), second instanceof HomepageActivity);
    }

    @Test
    public void job1_outOfDateVersionAsksForUpdateAndOpensTheStore() {
        JsonObject android = StubServer.seed().getAsJsonObject("configuration").getAsJsonObject("android");
        // The seeded configuration is edited before MainActivity is built, so its configuration
        // request returns version 1.1 with a forced update.
        android.addProperty("version", "1.1");
        android.addProperty("forceUpdate", true);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Uygulamayı kullanmaya devam etmek için yeni sürümü yüklemelisiniz.", shadowOf(update).getMessage().toString());
        // While the update dialog is shown, no activity has been started, so the app stays
        // blocked.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.obvevex.markafoni", store.getDataString());
        // Accepting the update opens the app's store page and finishes MainActivity.
        assertTrue(main.isFinishing());
    }
}
