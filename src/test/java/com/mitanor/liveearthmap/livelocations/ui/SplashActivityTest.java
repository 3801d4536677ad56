package com.mitanor.liveearthmap.livelocations.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.mitanor.liveearthmap.livelocations.R;
import com.mitanor.liveearthmap.livelocations.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        Screens.waitFor(() -> agreement.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, agreement.getVisibility());

        splash.findViewById(R.id.continueButton).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        Screens.tap(ad.getWindow().getDecorView(), "Close");
        assertTrue(Screens.follow(splash) instanceof MainActivity);
    }
}
