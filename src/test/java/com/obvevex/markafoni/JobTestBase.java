package com.obvevex.markafoni;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvevex.markafoni.activity.MainActivity;
import com.obvevex.markafoni.managers.CustomerManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit.RetrofitError;

import stubserver.StubServer;

/** Runs the app as its host does: the replacement server on loopback, the manifest's Application, screens from the launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    /**
     * Starts the server (once) and resets it. Not in a static block: JUnitCore initialises the test class outside
     * Robolectric's sandbox too, which would start a second server, the one the app would then be pointed at.
     */
    @Before
    public void resetServer() {
        StubServer.start();
        StubServer.reset();
    }

    /** Robolectric keeps static fields from test to test: each test starts with the app's singletons new, as a new process would. */
    @Before
    public void resetSingletons() throws Exception {
        String[] lazy = {"com.obvevex.markafoni.MarkafoniApplication.clientPreferences", "com.obvevex.markafoni.util.CategoryManager.instance",
                "com.obvevex.markafoni.managers.MenuManager.instance", "com.obvevex.markafoni.util.AnalyticsManager.instance",
                "com.obvevex.markafoni.util.PaymentManager.instance", "com.obvevex.markafoni.util.BukoliMapManager.instance",
                "com.obvevex.markafoni.connection.GoogleRestAdapter.instance", "selritix.com.euromobileandroid.EuroMobileManager.instance"};
        for (String name : lazy) {
            staticField(name).set(null, null);
        }
        Object basket = staticField("com.obvevex.markafoni.managers.BasketManager.instance").get(null);
        for (Field f : basket.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            if (f.get(basket) instanceof Collection) {
                ((Collection<?>) f.get(basket)).clear();
            } else if (!Modifier.isStatic(f.getModifiers()) && !f.getName().equals("currency")) {
                f.set(basket, null);
            }
        }
        MarkafoniApplication.setWorkInProgress(false);
    }

    /** Idles the main looper until the condition holds (Retrofit posts its callbacks there), failing after 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 20 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether a call of the app is under way: on one of Retrofit's threads (named after its URL while busy) or at the server. */
    static boolean calling() {
        return StubServer.pending() > 0 || Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().startsWith("Retrofit-") && !t.getName().equals("Retrofit-Idle"));
    }

    /** Waits until the app's calls are answered and none has started for a quarter second, as a user would before the next tap. */
    static void settle() {
        int seen;
        do {
            waitFor(() -> !calling());
            seen = StubServer.requests().size();
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        } while (seen != StubServer.requests().size() || calling());
    }

    private static Field staticField(String name) throws ReflectiveOperationException {
        int dot = name.lastIndexOf('.');
        Field f = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
        f.setAccessible(true);
        return f;
    }

    /** The screens started by follow(), top first; the one under the top is paused, as Android pauses it. */
    private static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    /** Starts the screen that the app last asked for with startActivity, as Android would, pausing the one it covers. */
    public static Activity follow() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!screens.isEmpty() && !screens.peek().get().isFinishing()) {
                screens.peek().pause();
            }
            screens.push(Robolectric.buildActivity(type, intent).setup());
            return screens.peek().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** After the top screen has finished, drops it and resumes the nearest screen under it that has not finished. */
    public static Activity back() {
        waitFor(() -> screens.peek().get().isFinishing());
        screens.pop().pause().stop().destroy();
        while (screens.peek().get().isFinishing()) {
            screens.pop();
        }
        return screens.peek().resume().get();
    }

    /** Launches the app from its launcher and follows it to the screen it opens after the version check. */
    public static Activity launch() {
        screens.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        return follow();
    }

    /** Logs a customer in as the login dialog does, through CustomerManager, and waits until it has succeeded. */
    public static void logIn(String email, String password) {
        RetrofitError[] result = new RetrofitError[1];
        boolean[] done = new boolean[1];
        CustomerManager.getInstance().customerLogin(email, password, (ok, customer, error) -> {
            result[0] = error;
            done[0] = true;
        });
        waitFor(() -> done[0]);
        if (!MarkafoniApplication.getClientPreferences().isLoggedIn()) {
            throw new AssertionError("log-in failed: " + (result[0] == null ? "" : result[0].getMessage()));
        }
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
