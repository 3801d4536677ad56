/*
 * Runs the splash screen along three paths. In the first, a loaded ad is shown on continue and
 * home opens when it closes. In the second, a failed ad load lets continue go straight home. The
 * third checks the start-up analytics event and the privacy policy dialog. Animations are real in
 * every test, so a visibility change has to be waited for rather than read at once.
 */
package com.mitanor.liveearthmap.livelocations.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.webkit.WebView;

import ads.AdsHelper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mitanor.liveearthmap.livelocations.R;
import com.mitanor.liveearthmap.livelocations.Screens;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        Screens.realAnimations();
    }

    @Test
    public void continueShowsTheAdThenClosingItOpensHome() throws Exception {
        SplashActivity splash = Screens.open(SplashActivity.class);
        View agreement = splash.findViewById(R.id.agreement_section);
        // Waits until the agreement section becomes visible before asserting.
        Screens.waitFor(() -> agreement.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, agreement.getVisibility());

        splash.findViewById(R.id.continueButton).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // Closing the ad dialog is what starts the home screen.
        Screens.tap(ad.getWindow().getDecorView(), "Close");
        assertTrue(Screens.follow(splash) instanceof MainActivity);
    }

    @Test
    public void startLogsTheInstallerAndThePrivacyLinkShowsThePolicy() {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the installer package that the splash reads when it starts.
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), null, "com.android.vending");
        SplashActivity splash = Screens.open(SplashActivity.class);
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(splash).getLoggedEvents();
        // Only the latest logged event is checked; earlier events may exist.
        Pair<String, Bundle> last = events.get(events.size() - 1);
        assertEquals("outside", last.first);
        // The value is the word outside followed directly by the installer package name.
        assertEquals("outsidecom.android.vending", last.second.getString("playstore"));

        splash.findViewById(R.id.privacy_policy).performClick();
        Dialog policy = ShadowDialog.getLatestDialog();
        WebView page = policy.findViewById(R.id.webview_privcy);
        // The policy is loaded from an asset file into the dialog's web view.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        policy.findViewById(R.id.cancel).performClick();
        assertFalse(policy.isShowing());
    }

    @Test
    public void aFailedAdLoadStillShowsTheAgreementAndContinueGoesStraightHome() {
        // Only create runs at first, because onCreate assigns the ad unit; the unit is cleared
        // after that and before start.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        AdsHelper.adUnitId = ""; // set by onCreate; without a unit the stand-in's load fails
        try {
            SplashActivity splash = controller.start().resume().visible().get();
            Screens.idle();
            assertEquals(View.VISIBLE, splash.findViewById(R.id.agreement_section).getVisibility());
            splash.findViewById(R.id.continueButton).performClick();
            // After the failed load, continue shows no dialog at all.
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals(MainActivity.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Restores the ad settings for later tests, even when an assertion above fails.
            AdsHelper.init();
        }
    }
}
