package com.mitanor.liveearthmap.livelocations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Pair;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import ads.BillingManager;

import com.android.billingclient.api.a_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import servers.StubServers;

@RunWith(RobolectricTestRunner.class)
public class PremiumPrivacyPagerTest {

    @Test
    public void premiumStartsAnUnpaidPurchaseAndPrivacyBackLogsAndCloses() {
        PremiumActivity premium = Screens.open(PremiumActivity.class);
        new BillingManager(premium); // the splash connects to the store at every start
        Screens.idle();
        int flows = a_2.getLaunchedFlows().size();
        premium.findViewById(R.id.button).performClick();
        Screens.idle();
        List<String> launched = a_2.getLaunchedFlows();
        assertEquals(flows + 1, launched.size());
        assertEquals("remove_ads_satellite", launched.get(flows));
        assertFalse(BillingManager.isPremium());

        PrivacyActivity privacy = Screens.open(PrivacyActivity.class);
        WebView page = privacy.findViewById(R.id.webview);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        privacy.findViewById(R.id.back).performClick();
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(privacy).getLoggedEvents();
        assertEquals("privacy_back", events.get(events.size() - 1).first);
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void viewPagerLoadsThePagesAndOpensTheirDetail() throws Exception {
        StubServers.start(0, 0);
        System.setProperty("feed.base.url", "http://127.0.0.1:" + StubServers.feedPort() + "/");
        try {
            ViewPagerActivity screen = Screens.open(ViewPagerActivity.class);
            ViewGroup pager = screen.findViewById(R.id.view_pager);
            Screens.waitFor(() -> pager.getChildCount() > 0);
            assertEquals("Star Map Explorer", ((TextView) pager.findViewById(R.id.tvTitle)).getText().toString());
            pager.getChildAt(0).performClick();
            Dialog detail = ShadowDialog.getLatestDialog();
            assertEquals("Star Map Explorer", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
            detail.findViewById(R.id.install).performClick();
            assertEquals("https://example.com/apps/star-map", shadowOf(screen).getNextStartedActivity().getDataString());
            assertFalse(detail.isShowing());
        } finally {
            StubServers.stop();
            System.clearProperty("feed.base.url");
        }
    }
}
