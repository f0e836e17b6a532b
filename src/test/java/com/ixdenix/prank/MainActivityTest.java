/*
 * Checks the main screen's toolbar title, share item, four buttons, banner and camera request,
 * then the two intents it fires: a share chooser and a store page view. JUnit makes a new instance
 * for each test method, so each test gets a fresh activity from the field initializer. Started
 * intents are read from the activity's shadow queue rather than opened.
 */
package com.ixdenix.prank;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The share text and the More apps intent must both carry exactly this link.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/developer?id=Example+Developer";

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void showsToolbarButtonsAndBannerAndAsksForCamera() {
        assertEquals("Fake Call", activity.getSupportActionBar().getTitle());
        assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_share));
        assertEquals("Settings", ((Button) activity.findViewById(R.id.setting)).getText().toString());
        assertEquals("Call", ((Button) activity.findViewById(R.id.call)).getText().toString());
        assertEquals("Timer", ((Button) activity.findViewById(R.id.timer)).getText().toString());
        assertEquals("More apps", ((Button) activity.findViewById(R.id.moreApps)).getText().toString());
        // The AdView's text becomes "Ad" only when loadAd is called on it, so this shows the
        // screen requested its banner.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adViewStart)).getText().toString());
        // Only the latest request is recorded, so this shows the camera request was the last one
        // during setup and asked for nothing else.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void shareOpensChooserWithAppNameAndLink() {
        shadowOf(activity).clickMenuItem(R.id.action_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, so its fields are read from
        // there.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Fake Call", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the app name, a blank line, then the link followed by a space and a newline;
        // any change in that spacing fails here.
        assertEquals("Fake Call\n\n" + STORE_LINK + " \n", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsViewsStoreLink() {
        activity.findViewById(R.id.moreApps).performClick();

        // getNextStartedActivity takes the oldest queued intent, so this is the first activity
        // started after the click.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE_LINK, view.getDataString());
    }
}
