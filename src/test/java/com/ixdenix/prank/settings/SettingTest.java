/*
 * Checks the settings screen's first-run defaults and how its values are stored. The photo choice
 * is written to shared preferences on the radio button click. Name, number and the two switches
 * are written only during teardown. A second Setting instance then reads everything back, which
 * shows the values went through storage and not through the old views. It also checks that this
 * screen gets its own interstitial rather than the main screen's.
 */
package com.ixdenix.prank.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.ixdenix.prank.MainActivity;
import com.ixdenix.prank.R;
import com.ixdenix.prank.ads.LoadAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void showsDefaultsSavesPhotoAtOnceAndTheRestOnDestroy() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setting).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Read before Setting starts, so the next check can see that Setting replaced the ad kept
        // by LoadAd.
        InterstitialAd mainAd = new LoadAd(main).getAd();
        ActivityController<Setting> controller = Robolectric.buildActivity(Setting.class, intent).setup();
        Setting setting = controller.get();
        assertNotSame(mainAd, new LoadAd(setting).getAd());
        assertEquals("Ad", ((TextView) setting.findViewById(R.id.adViewSetting)).getText().toString());

        // Robolectric starts each test with empty shared preferences, so these are the values with
        // nothing saved.
        assertEquals("Black Pink", text(setting, R.id.textView22));
        assertEquals("+12345678", text(setting, R.id.textView22qe));
        assertTrue(((Switch) setting.findViewById(R.id.switchSound)).isChecked());
        assertTrue(((Switch) setting.findViewById(R.id.switchVibration)).isChecked());
        assertEquals(R.id.radioButton1, ((RadioGroup) setting.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());

        setting.findViewById(R.id.radioButton3).performClick();
        // radioButton3 is stored as 3 under photoUri at once, before any lifecycle step; the 0
        // default would mean nothing was written.
        assertEquals(3, setting.getSharedPreferences(Setting.MY_PREFS_NAME, Context.MODE_PRIVATE).getInt("photoUri", 0));

        ((EditText) setting.findViewById(R.id.textView22)).setText("Alice");
        ((EditText) setting.findViewById(R.id.textView22qe)).setText("+111");
        ((Switch) setting.findViewById(R.id.switchSound)).setChecked(false);
        ((Switch) setting.findViewById(R.id.switchVibration)).setChecked(false);
        // The edits above are written during this teardown, not as they are typed.
        controller.pause().stop().destroy();

        // Built with no intent, so everything it shows comes from stored preferences.
        Setting again = Robolectric.buildActivity(Setting.class).setup().get();
        assertEquals("Alice", text(again, R.id.textView22));
        assertEquals("+111", text(again, R.id.textView22qe));
        assertFalse(((Switch) again.findViewById(R.id.switchSound)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.switchVibration)).isChecked());
        // The stored 3 is mapped back to radioButton3 when the screen opens.
        assertEquals(R.id.radioButton3, ((RadioGroup) again.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
    }

    private static String text(Setting setting, int id) {
        return ((EditText) setting.findViewById(id)).getText().toString();
    }
}
