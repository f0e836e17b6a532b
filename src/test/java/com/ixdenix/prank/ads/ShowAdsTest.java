/*
 * Checks when the interstitial held in LoadAd.ad is loaded and shown. Its load finishes only when
 * the main looper runs a posted task, and show() clears isLoaded at once. The tests therefore read
 * those two flags, and whether the object is still the same one, to tell which step ran.
 */
package com.ixdenix.prank.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;
import com.ixdenix.prank.MainActivity;
import com.ixdenix.prank.R;
import com.ixdenix.prank.settings.TimeSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShowAdsTest {

    @Before
    public void noAdYet() {
        // The interstitial is static, so it outlives the app of an earlier test.
        LoadAd.ad = null;
    }

    @Test
    public void mainScreenLoadsAdOnFirstStartAndShowsItOnTheNext() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        InterstitialAd ad = LoadAd.ad;
        // By the end of setup() the posted load task has run, so the ad counts as loaded.
        assertTrue(ad.isLoaded());

        // restart() runs onRestart and onStart, as a return to the screen does.
        main.pause().stop().restart();
        // The same object remains, so no new ad replaced it. isLoaded is false because show()
        // cleared it on the return to the screen.
        assertSame(ad, LoadAd.ad);
        assertFalse(ad.isLoaded());
    }

    @Test
    public void timerTapWhileAdLoadsSetsNoAlarmAndStartsNoSecondLoad() {
        ActivityController<TimeSettings> controller = Robolectric.buildActivity(TimeSettings.class).create();
        InterstitialAd ad = LoadAd.ad;
        // create() alone leaves the posted load task unrun, so the ad is still mid-load when the
        // button is tapped.
        assertTrue(ad.isLoading());
        controller.get().findViewById(R.id.butn10secund).performClick();
        // Idling runs all work the tap posted. An unchanged ad and an empty alarm list afterwards
        // show the tap neither reloaded nor scheduled anything.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(ad, LoadAd.ad);
        assertTrue(shadowOf((AlarmManager) controller.get().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }
}
