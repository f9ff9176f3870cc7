package com.obvevex.markafoni;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obvevex.markafoni.activity.WalktroughActivity;

import org.junit.Test;

/**
 * The start command (README): the replacement server starts, the manifest's Application is created, the launcher runs, and
 * this prints what each screen shows on the way to the home page. Not part of the test suite (run with -Dtest=StartApp).
 */
public class StartApp extends JobTestBase {

    @Test
    public void start() {
        Activity screen = launch();
        print(screen);
        if (screen instanceof WalktroughActivity) {
            View close = screen.findViewById(R.id.ivWalkTroughClose);
            close.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
            screen = follow();
        }
        Activity home = screen;
        waitFor(() -> texts(home).size() > 3);
        try {
            Thread.sleep(1500);
        } catch (InterruptedException ignored) {
        }
        waitFor(() -> true);
        print(home);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : texts(screen)) {
            System.out.println("   " + text);
        }
    }
}
