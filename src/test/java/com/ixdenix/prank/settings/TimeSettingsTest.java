/*
 * Follows the timer screen opened by the main screen's Timer button. A delay button first shows
 * the loaded interstitial; only when the ad's close callback runs is a wake-up alarm set to open
 * Incoming, and the screen closes soon after. Each stage waits on work posted to the paused main
 * looper, so the test checks state between stages.
 */
package com.ixdenix.prank.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.ixdenix.prank.MainActivity;
import com.ixdenix.prank.R;
import com.ixdenix.prank.ads.LoadAd;
import com.ixdenix.prank.answerview.Incoming;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimeSettingsTest {

    @Test
    public void delayShowsLoadedAdThenSetsAlarmForIncomingAndClosesApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.timer).performClick();
        TimeSettings time = Robolectric.buildActivity(TimeSettings.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) time.getSystemService(Context.ALARM_SERVICE));
        // Taken before the click so the alarm's trigger time can be bounded on both sides.
        long now = System.currentTimeMillis();

        time.findViewById(R.id.butn1min).performClick();
        // The click showed the ad, which clears isLoaded. No alarm is set yet because it waits for
        // the close callback that show() posted.
        assertFalse(new LoadAd(time).getAd().isLoaded());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // One minute is 60000 ms added to the clock when the alarm is set, so the trigger lies
        // between now + 60000 and the current time + 60000.
        assertTrue(alarm.getTriggerAtMs() >= now + 60000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 60000);
        assertEquals("call after 60 seconds", ShadowToast.getTextOfLatestToast());
        // Firing the alarm's PendingIntent must start Incoming through the application.
        alarm.operation.send();
        assertEquals(Incoming.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The screen stays open right after the alarm and finishes within 2 s of looper time.
        assertFalse(time.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(time.isFinishing());
    }
}
