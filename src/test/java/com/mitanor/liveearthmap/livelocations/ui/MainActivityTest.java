/*
 * Exercises the home screen: its tiles, the AR entry with its camera and location permission
 * request, the side drawer and its dialogs, the exit dialog with its rating bar, the in-app update
 * check and the promo feed pager. Helpers pop started intents and read view texts. The feed tests
 * point the screen at a local server through the feed.base.url system property, and tearDown stops
 * every server and clears the property so that one test's address never reaches the next. The
 * update test sets a test update on a manager it shares with the screen and clears it in finally.
 */
package com.mitanor.liveearthmap.livelocations.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import ads.BillingManager;
import ads.InterstitialAdManager;

import com.android.billingclient.api.a_2;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.mitanor.liveearthmap.livelocations.R;
import com.mitanor.liveearthmap.livelocations.Screens;
import com.mitanor.liveearthmap.livelocations.alititudeMeter.AltitudeActivitySatellite;
import com.mitanor.liveearthmap.livelocations.alititudeMeter.LiveMapActivitySatellite;
import com.mitanor.liveearthmap.livelocations.mainArView.MainComp;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import servers.StubServers;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The store page that the rate and more-apps actions are expected to open.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.mitanor.liveearthmap.livelocations";
    /**
     * Only the visibility test creates this server; elsewhere it stays null, hence the null check
     * in tearDown.
     */
    private HttpServer feed;

    @After
    public void tearDown() {
        StubServers.stop();
        if (feed != null) feed.stop(0);
        // Clearing the property keeps the next test from calling a stopped server.
        System.clearProperty("feed.base.url");
    }

    private void feedAt(int port) {
        // The port is whatever the started server bound, so each test builds its own base address.
        System.setProperty("feed.base.url", "http://127.0.0.1:" + port + "/");
    }

    private static Intent next(MainActivity home) {
        // Returns and removes the next started intent, or null when nothing was started since the
        // last call; several checks use the null to prove that no screen opened.
        return shadowOf(home).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void tilesOpenTheirScreensThroughTheInterstitial() throws Exception {
        MainActivity home = Screens.open(MainActivity.class);
        // Idling after the init lets its posted work finish before the first tile is tapped.
        InterstitialAdManager.getInstance().init(home); // as the splash does
        Screens.idle();
        home.findViewById(R.id.satelliteFinder).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // While the ad dialog shows, the finder has not started; it starts only after Close.
        assertNull(next(home));
        Screens.tap(ad.getWindow().getDecorView(), "Close");
        assertEquals(SatliteFinderMainActivitySatellite.class.getName(), next(home).getComponent().getClassName());

        int[] tiles = {R.id.compass, R.id.altitude, R.id.accelerometer, R.id.level, R.id.biasKey, R.id.liveEarthMap};
        Class<?>[] screens = {CompassActivitySatellite.class, AltitudeActivitySatellite.class,
                AcceleroMeterSatellite.class, BubbleActivitySatellite.class, BissKeyActivitySatellite.class,
                LiveMapActivitySatellite.class};
        // Each later tile starts its screen at once, since next is read straight after the click.
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent intent = next(home);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (i == 2 || i == 4) { // the two screens the first commit lacked open too
                // Building the screen from the very intent proves it survives setup; asSubclass
                // gives buildActivity the Activity subtype it requires.
                assertFalse(Robolectric.buildActivity(screens[i].asSubclass(BaseActivity.class), intent).setup().get().isFinishing());
            }
        }
        home.findViewById(R.id.shareApps).performClick();
        Intent chooser = next(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, whose type must be text/plain.
        assertEquals("text/plain", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        home.findViewById(R.id.moreApps).performClick();
        assertEquals(STORE, next(home).getDataString());
    }

    @Test
    public void arAsksForLocationAndCameraThenOpensMainCompOrToasts() {
        MainActivity home = Screens.open(MainActivity.class);
        home.findViewById(R.id.arView).performClick();
        // Robolectric records the last permission request; the AR tile asks for fine location and
        // camera together.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA), List.of(asked));
        // The request also shows up as a started ACTION_REQUEST_PERMISSIONS intent, which is
        // popped here so later next calls see only screens.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(home).getAction());

        int denied = PackageManager.PERMISSION_DENIED, granted = PackageManager.PERMISSION_GRANTED;
        // Request code 25 with both denied shows the toast and opens nothing.
        home.onRequestPermissionsResult(25, asked, new int[] {denied, denied});
        assertEquals("You Denied Permission..", ShadowToast.getTextOfLatestToast());
        assertNull(next(home));
        // Location alone opens nothing; both results must be granted.
        home.onRequestPermissionsResult(25, asked, new int[] {granted, denied}); // camera refused
        assertNull(next(home));

        // Granting in the application as well makes later permission checks pass, which the second
        // tap relies on.
        shadowOf(home.getApplication()).grantPermissions(asked);
        home.onRequestPermissionsResult(25, asked, new int[] {granted, granted});
        assertEquals(MainComp.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.arView).performClick(); // granted already: no request, straight in
        assertEquals(MainComp.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void drawerItemsActAndCloseTheDrawer() {
        MainActivity home = Screens.open(MainActivity.class);
        new BillingManager(home); // the splash connects to the store at every start
        // Idling lets the billing setup's posted callbacks run before Remove ads is used.
        Screens.idle();
        View drawer = home.findViewById(R.id.nav_view);
        List<Dialog> dialogs = new ArrayList<>();
        List<Intent> started = new ArrayList<>();
        // Rows are found by their visible text; each pass reopens the drawer, because every row
        // closes it.
        for (String row : new String[] {"Rate us", "Share", "Remove ads", "Privacy policy", "More apps"}) {
            assertEquals(View.GONE, drawer.getVisibility());
            home.findViewById(R.id.header_btn).performClick();
            Screens.idle();
            assertEquals(View.VISIBLE, drawer.getVisibility());
            Screens.tap(drawer, row);
            assertEquals(View.GONE, drawer.getVisibility());
            // The latest dialog and next intent are recorded for every row, so indexes 0 to 4
            // follow the row order; a row that opens no dialog leaves the previous one in its
            // slot.
            dialogs.add(ShadowDialog.getLatestDialog());
            started.add(next(home));
        }
        assertEquals(STORE, started.get(0).getDataString());
        assertEquals(Intent.ACTION_CHOOSER, started.get(1).getAction());
        // More apps opens a developer page, not this app's own page.
        assertTrue(started.get(4).getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
        WebView policy = dialogs.get(3).findViewById(R.id.webview_privcy);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(policy).getLastLoadedUrl());

        Dialog pro = dialogs.get(2);
        assertNotNull(pro.findViewById(R.id.get_pro));
        // The size taken before the tap lets the check look only at the one entry the tap adds.
        int flows = a_2.getLaunchedFlows().size();
        pro.findViewById(R.id.get_pro).performClick();
        Screens.idle();
        assertFalse(pro.isShowing());
        List<String> launched = a_2.getLaunchedFlows();
        assertEquals(flows + 1, launched.size());
        // The flow is launched for remove_ads_satellite; no purchase completes, so premium stays
        // off.
        assertEquals("remove_ads_satellite", launched.get(flows));
        assertFalse(BillingManager.isPremium());
    }

    @Test
    public void backClosesTheDrawerElseAsksToExitWithARating() {
        MainActivity home = Screens.open(MainActivity.class);
        home.findViewById(R.id.header_btn).performClick();
        Screens.idle();
        // With the drawer open, back only closes it, and no dialog appears.
        home.onBackPressed();
        assertEquals(View.GONE, home.findViewById(R.id.nav_view).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        RatingBar rating = exit.findViewById(R.id.rating_bar);
        // Setting the rating fires the bar's listener: 2 stars only thanks the user, while 4 stars
        // opens the store page.
        rating.setRating(2);
        assertEquals("Thanks For Your FeedBack", ShadowToast.getTextOfLatestToast());
        assertNull(next(home));
        rating.setRating(4);
        assertEquals(STORE, next(home).getDataString());
        // No dismisses the dialog and keeps the screen.
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // Yes on a new exit dialog finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateCheckFindsNoUpdateAndTheListenerLivesWithTheScreen() {
        // The listener count changes with the screen, so this manager is shared with MainActivity;
        // the count before setup is the baseline.
        AppUpdateManager updates = AppUpdateManagerFactory.create(null);
        int listeners = updates.getListenerCount();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        View content = screen.get().findViewById(android.R.id.content);
        ArrayList<View> install = new ArrayList<>();
        content.findViewsWithText(install, "INSTALL", View.FIND_VIEWS_WITH_TEXT);
        // No INSTALL view appears when no update is offered.
        assertTrue(install.isEmpty());
        // The screen adds exactly one listener and has removed it by the time it is destroyed.
        assertEquals(listeners + 1, updates.getListenerCount());
        screen.pause().stop().destroy();
        assertEquals(listeners, updates.getListenerCount());

        // An offered flexible update downloads, the screen asks to restart, INSTALL installs it.
        updates.setTestUpdate(new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE, InstallStatus.UNKNOWN, AppUpdateType.FLEXIBLE));
        // The offered update stays in the shared manager, so finally clears it for the tests that
        // follow.
        try {
            MainActivity home = Screens.open(MainActivity.class);
            // After INSTALL, the same manager must report no update available, which the success
            // listener below reads.
            Screens.tap(home.findViewById(android.R.id.content), "INSTALL");
            Screens.idle();
            // One-element array lets the success listener write the result; −1 means the listener
            // never ran.
            int[] availability = {-1};
            updates.getAppUpdateInfo().addOnSuccessListener(info -> availability[0] = info.updateAvailability());
            Screens.idle();
            assertEquals(UpdateAvailability.UPDATE_NOT_AVAILABLE, availability[0]);
        } finally {
            updates.setTestUpdate(null);
        }
    }

    @Test
    public void feedShowsEachItemOnceScrollsAndOpensItsDetail() throws Exception {
        // StubServers serves the feed on its own port, and feedAt sends the screen there.
        StubServers.start(0, 0);
        feedAt(StubServers.feedPort());
        MainActivity home = Screens.open(MainActivity.class);
        ViewGroup pager = home.findViewById(R.id.pl_view_pager);
        // The feed loads in the background, so the test waits until the pager has a page.
        Screens.waitFor(() -> pager.getChildCount() > 0);
        // The adapter holds three pages, one per feed item.
        assertEquals(3, home.pagerAdapter.getCount());
        assertEquals("Star Map Explorer", text(pager, R.id.tvTitle));
        // Advancing the main looper by 3 s moves the pager's auto-scroll from the first item to
        // the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("GPS Speedometer", text(pager, R.id.tvTitle));

        // Clicking the current page opens the detail dialog for that item, here the second.
        pager.getChildAt(0).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("GPS Speedometer", text(detail.getWindow().getDecorView(), R.id.tvTitle));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tvDesc).startsWith("Speed, distance"));
        ImageView media = detail.findViewById(R.id.img_media), icon = detail.findViewById(R.id.img_icon);
        // Both images load in the background, so the test waits until each view has a drawable.
        Screens.waitFor(() -> media.getDrawable() != null && icon.getDrawable() != null);
        assertNotNull(media.getDrawable());
        assertNotNull(icon.getDrawable());
        detail.findViewById(R.id.install).performClick();
        // Install opens the item's link and closes the dialog.
        assertEquals("https://example.com/apps/gps-speedometer", next(home).getDataString());
        assertFalse(detail.isShowing());

        // The page's url button opens the dialog again; Cancel closes it and starts nothing.
        pager.getChildAt(0).findViewById(R.id.url_btn).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        again.findViewById(R.id.cancel).performClick();
        assertFalse(again.isShowing());
        assertNull(next(home));
    }

    @Test
    public void aFeedOfVisibilityZeroHidesPagerAndShimmer() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress.
        feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        feed.createContext("/feed", exchange -> {
            // A feed with visibility 0 and no items must leave both the pager and the shimmer
            // GONE.
            byte[] body = "{\"visibility\":0,\"items\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        feed.start();
        feedAt(feed.getAddress().getPort());
        MainActivity home = Screens.open(MainActivity.class);
        View pager = home.findViewById(R.id.pl_view_pager);
        Screens.waitFor(() -> pager.getVisibility() == View.GONE);
        assertEquals(View.GONE, pager.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.shimmer).getVisibility());

        // an error status has no body: nothing changes and nothing breaks
        feed.removeContext("/feed");
        CountDownLatch answered = new CountDownLatch(1);
        feed.createContext("/feed", exchange -> {
            // A response length of −1 sends the 503 with no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            answered.countDown();
        });
        MainActivity failed = Screens.open(MainActivity.class);
        // The latch proves the request reached the server; the short sleep and idle then give the
        // screen time to handle the failed response before the check.
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        Thread.sleep(300);
        Screens.idle();
        assertFalse(failed.isFinishing());
    }
}
