/*
 * Robolectric tests for the splash, app-list and privacy screens, which fetch from a sheet service
 * on local port 8731. The splash (MainActivity) waits one second, requests rows, stores flags in
 * the "ads" preferences, then opens IndicStartingActivity. Each test that needs the service starts
 * its own server and keeps it in the shared field, and stopServer closes it after the test.
 * Replies come back asynchronously, so checks wait with Sheets.idleUntil. It idles the main looper
 * every 10 ms until the condition holds or ten seconds pass.
 */
package evtalio.farsi.keyboard.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.resources.ResourceIds;
import evtalio.farsi.keyboard.myphotokeyboard.Activity.AppListAdapter;
import evtalio.farsi.keyboard.myphotokeyboard.Activity.Back_Activity;
import evtalio.farsi.keyboard.myphotokeyboard.Activity.IndicStartingActivity;
import evtalio.farsi.keyboard.myphotokeyboard.Activity.MainActivity;
import evtalio.farsi.keyboard.myphotokeyboard.Activity.PrivacyPolicy;
import evtalio.farsi.keyboard.myphotokeyboard.Activity.Start_Activity;
import evtalio.farsi.keyboard.myphotokeyboard.Activity.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class NetworkScreensTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so sheet files written for
     * one test never leak into another.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Stays null in the tests that need no sheet service, which is why stopServer checks for null.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        // A delay of 0 closes at once; freeing port 8731 here lets the next test bind the same
        // port.
        if (server != null) server.stop(0);
    }

    /**
     * The splash writes the flags these tests read into this preferences file; the defaults in the
     * asserts are the opposite of the expected value, so a missing key fails.
     */
    private SharedPreferences ads() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ads", Context.MODE_PRIVATE);
    }

    /** Starts the splash and lets its one-second delay pass. */
    private MainActivity splash() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moves the paused main looper's clock past the splash delay so its posted request runs;
        // without this no request is ever sent.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void splashStoresTheVersionRowsAndOpensTheHub() throws Exception {
        server = Sheets.start();
        MainActivity activity = splash();
        // peek leaves the recorded start in place for getNextStartedActivity on the next line to
        // take.
        Sheets.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndicStartingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(ads().getBoolean("ads", false));
        assertTrue(ads().getBoolean("version", false));
        assertTrue(ads().getBoolean("Publish", false));
        assertTrue(activity.getListPrefs().getString("list", "").contains("Sheet1"));
    }

    @Test
    public void newerVersionAndOtherPackageRowsAreStored() throws Exception {
        // Serves one Sheet1 whose Farsi column holds the rows 0, 3 and com.example.next.
        server = Sheets.startVersionRows(temp.getRoot(), "0", "3", "com.example.next");
        MainActivity activity = splash();
        Sheets.idleUntil(() -> activity.isFinishing());
        // The assertions expect row 0 to clear ads and the newer version 3 to clear version and be
        // kept under New. They expect the package that is not this app to clear Publish and be
        // kept under NewApp.
        assertFalse(ads().getBoolean("ads", true));
        assertFalse(ads().getBoolean("version", true));
        assertEquals("3", ads().getString("New", ""));
        assertFalse(ads().getBoolean("Publish", true));
        assertEquals("com.example.next", ads().getString("NewApp", ""));
    }

    @Test
    public void aVersionWithMoreDigitsIsNewer() throws Exception {
        // The package row names this app, so only the version comparison is tested: per the test
        // name, a version with more digits, here 10, counts as newer and must clear the version
        // flag.
        server = Sheets.startVersionRows(temp.getRoot(), "1", "10", "evtalio.farsi.keyboard.myphotokeyboard");
        MainActivity activity = splash();
        Sheets.idleUntil(() -> activity.isFinishing());
        assertFalse(ads().getBoolean("version", true));
    }

    @Test
    public void noNetworkShowsTheBanner() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the splash treat the device as offline, so no server is
        // started in this test.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = splash();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is expected to be the last view added to the content frame.
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertEquals("Check Your Network Connection", ((TextView) banner).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedRequestShowsItsMessage() throws Exception {
        // The served folder is empty, so the test expects the request to fail, the error toast to
        // show, and the splash to stay open.
        server = sheets.SheetServer.start(temp.getRoot(), 8731);
        MainActivity activity = splash();
        Sheets.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Exception check your network", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    // The list screens stay unshown: their rows pulse without end, which a drawn window would
    // keep animating through every idle.
    @Test
    public void startGridListsTheOtherApps() throws Exception {
        // Sets the ads flag that the splash would normally have stored before this screen runs.
        ads().edit().putBoolean("ads", true).commit();
        server = Sheets.start();
        Start_Activity activity = Robolectric.buildActivity(Start_Activity.class).create().start().resume().get();
        // The adapter is set only once the rows arrive, so its presence marks the fetch as done.
        Sheets.idleUntil(() -> activity.appGrid.getAdapter() != null);
        // four rows in Sheet1, one of them this app's own
        assertEquals(3, activity.appGrid.getAdapter().getItemCount());
    }

    @Test
    public void exitListDropsOneAppAndOpensTheStorePageOfARow() throws Exception {
        server = Sheets.start();
        Back_Activity activity = Robolectric.buildActivity(Back_Activity.class).create().start().resume().get();
        RecyclerView list = (RecyclerView) activity.findCachedViewById(ResourceIds.recyclerView);
        Sheets.idleUntil(() -> list.getAdapter() != null);
        AppListAdapter adapter = (AppListAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        // The holder is created and bound by hand because the undrawn list never lays out rows.
        // This lets row 0 be checked and clicked.
        AppListAdapter.AppViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Calendar", holder.getTextView().getText().toString());
        holder.getCardView().performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.calendar", store.getDataString());
    }

    @Test
    public void privacyPageLoadsAndHandsOtherLinksOn() {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.wvPrivacyPolicy);
        // setup() runs the whole lifecycle, so the page must already have been loaded from
        // PrivacyPolicy.URL.
        assertEquals(PrivacyPolicy.URL, shadowOf(web).getLastLoadedUrl());
        // Returning true means the client handles the link itself; here it starts an activity
        // whose data is the mailto link.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:privacy@example.com"));
        assertEquals("mailto:privacy@example.com", shadowOf(activity).getNextStartedActivity().getDataString());
        // For https the client returns false, so the WebView loads the page in place.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/"));
        // a scheme that no installed app takes leaves the page open
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checks on, Robolectric throws ActivityNotFoundException for a start that
        // nothing resolves. The test still expects true and the page to stay open.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "unknown:thing"));
        assertFalse(activity.isFinishing());
    }
}
