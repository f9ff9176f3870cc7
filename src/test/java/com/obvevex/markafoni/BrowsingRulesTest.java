/*
 * Checks the rules the browsing flows rest on, reusing BrowsingJobsTest's static helpers: the
 * version check at launch, the shortest query that searches, and how filter choices are joined
 * into the refine parameter. Most checks read the stub server's request log, so a test fails when
 * a request is sent, left out or formed differently.
 */
package com.obvevex.markafoni;

import static com.obvevex.markafoni.BrowsingJobsTest.frames;
import static com.obvevex.markafoni.BrowsingJobsTest.home;
import static com.obvevex.markafoni.BrowsingJobsTest.products;
import static com.obvevex.markafoni.BrowsingJobsTest.requests;
import static com.obvevex.markafoni.BrowsingJobsTest.tap;
import static com.obvevex.markafoni.BrowsingJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obvevex.markafoni.activity.HomepageActivity;
import com.obvevex.markafoni.activity.MainActivity;
import com.obvevex.markafoni.view.ClearableEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubserver.StubServer;

/** The rules the browsing jobs rest on: the version check, the 3-character search, refinement strings. */
public class BrowsingRulesTest extends JobTestBase {

    /** Starts the launcher with the given Android version in the configuration; true when it asks for an update. */
    static boolean asksForUpdate(String version, boolean force) {
        // Edits the seeded configuration before the launcher is built, so its start-up read sees
        // the given version and forceUpdate flag.
        JsonObject android = StubServer.seed().getAsJsonObject("configuration").getAsJsonObject("android");
        android.addProperty("version", version);
        android.addProperty("forceUpdate", force);
        // setup() takes the launcher through create, start and resume.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Either outcome ends the wait: an update dialog, or a next activity being started.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so a later call starts from an
        // empty queue; no started activity means the dialog branch was taken.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null;
    }

    @Test
    public void versionCheckAsksForUpdateOnlyForAForcedNewerVersion() {
        // None of these asks: version "1.0" or "0.10" with forceUpdate true, nor "2.0" with
        // forceUpdate false.
        assertFalse(asksForUpdate("1.0", true));
        assertFalse(asksForUpdate("0.10", true));
        assertFalse(asksForUpdate("2.0", false));
        // Without any configuration the launcher goes on to its next screen and shows no dialog.
        StubServer.seed().remove("configuration");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void searchNeedsThreeCharacters() {
        HomepageActivity home = home();
        EditText search = ((ClearableEditText) home.findViewById(R.id.etSearch)).getEditText();
        // Two characters send no suggestion request, show no suggestion view, and the search
        // action opens no product grid.
        type(home, search, "el");
        frames(home, 700);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        frames(home, 100);
        assertTrue(requests("search_suggestion").isEmpty());
        assertFalse(home.findViewById(R.id.suggestedView).isShown());
        assertNull(home.findViewById(R.id.gvProducts));

        type(home, search, "elb");
        frames(home, 700);
        // Three characters send exactly one suggestion request, with count=10 and the currency.
        waitFor(() -> requests("search_suggestion").equals(List.of("GET /s/ShopSite/dw/shop/v16_1/search_suggestion?q=elb&count=10&currency=TRY")));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        products(home, "Keten Gömlek Elbise");

        EditText listSearch = ((ClearableEditText) home.findViewById(R.id.tvPLSearch)).getEditText();
        // " ab " is four characters with its spaces, yet neither count below grows, so the
        // surrounding spaces do not count toward the three.
        type(home, listSearch, " ab ");
        frames(home, 800);
        listSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        frames(home, 100);
        assertEquals(1, requests("search_suggestion").size());
        assertEquals(1, requests("product_search").size());
    }

    @Test
    public void refinementStringJoinsValuesOfAnAttributeAndCarriesTheSizeToTheProduct() {
        HomepageActivity home = home();
        EditText search = ((ClearableEditText) home.findViewById(R.id.etSearch)).getEditText();
        search.setText("elbise");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        products(home, "Çiçekli Midi Elbise", "Keten Gömlek Elbise");

        home.findViewById(R.id.tbfilterToggleButton).performClick();
        AdapterView<?> filters = home.findViewById(R.id.filter_list);
        tap(home, filters, "Marka");
        tap(home, filters, "Lumora");
        // Two values of one attribute are chosen before applying.
        tap(home, filters, "Nera");
        home.findViewById(R.id.btApplyFilter).performClick();
        waitFor(() -> requests("c_brand=").size() == 1 && !MarkafoniApplication.isWorkInProgress());
        tap(home, filters, "Beden");
        tap(home, filters, "M");
        home.findViewById(R.id.btApplyFilter).performClick();
        waitFor(() -> requests("c_size=").size() == 1 && !MarkafoniApplication.isWorkInProgress());
        String refine = requests("c_size=").get(0);
        // Values of one attribute are joined by "|" in either order, attributes by commas, and
        // orderable_only=true comes last.
        assertTrue(refine, refine.matches(".*&q=elbise&refine=cgid=root,c_brand=(Lumora\\|Nera|Nera\\|Lumora),c_size=M,orderable_only=true&start=0"));

        frames(home, 100);
        AdapterView<?> grid = home.findViewById(R.id.gvProducts);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains("Keten Gömlek Elbise")) {
                grid.getChildAt(i).performClick();
            }
        }
        // Opening a product from a size-filtered list passes both its id and the chosen size to
        // the detail screen.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1003", detail.getStringExtra("productId"));
        assertEquals("M", detail.getStringExtra("selectedSize"));

        home.findViewById(R.id.btClearFilter).performClick();
        // The fourth refine request follows the search, the brand filter and the size filter, and
        // drops both attributes.
        waitFor(() -> requests("refine=").size() == 4 && !MarkafoniApplication.isWorkInProgress());
        assertTrue(requests("refine=").get(3).endsWith("&q=elbise&refine=cgid=root,orderable_only=true&start=0"));
    }

    @Test
    public void deselectingASizeKeepsALongerSizeThatHoldsItsName() {
        HomepageActivity home = home();
        EditText search = ((ClearableEditText) home.findViewById(R.id.etSearch)).getEditText();
        search.setText("oxford");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        products(home, "Oxford Gömlek");

        home.findViewById(R.id.tbfilterToggleButton).performClick();
        AdapterView<?> filters = home.findViewById(R.id.filter_list);
        tap(home, filters, "Beden");
        tap(home, filters, "XL");
        // XL is chosen, then L is chosen and deselected; XL must stay, though its name holds "L".
        tap(home, filters, "L");
        tap(home, filters, "L");
        home.findViewById(R.id.btApplyFilter).performClick();
        // Two refine requests: the search and then the filter.
        waitFor(() -> requests("refine=").size() == 2 && !MarkafoniApplication.isWorkInProgress());
        assertTrue(requests("refine=").get(1).endsWith("&q=oxford&refine=cgid=root,c_size=XL,orderable_only=true&start=0"));
    }
}
