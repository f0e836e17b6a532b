/*
 * Drives the fake call from MainActivity's Call button into Incoming. Swiping one button answers
 * into AnswerView, and swiping the other declines back to MainActivity. Caller name, number, photo
 * and the sound and vibration switches are first written through the Setting screen, so Incoming
 * reads them from storage. Timed behaviour (auto-close, call timer, ad close) is stepped by idling
 * the paused main looper rather than by waiting. The ringtone player is captured through a create
 * listener so its playing state can be checked.
 */
package com.ixdenix.prank.answerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.InterstitialAd;
import com.ixdenix.prank.MainActivity;
import com.ixdenix.prank.R;
import com.ixdenix.prank.ads.LoadAd;
import com.ixdenix.prank.settings.Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /**
     * Holds the most recently created MediaPlayer, which these tests treat as the ringtone.
     */
    private MediaPlayer ringtone;

    @Before
    public void registerRingtone() {
        // Robolectric has no media decoder: the ringtone is registered as a device would play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.ixdenix.prank/" + R.raw.mmm),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Robolectric clears registered media info and this listener between tests, so both are
        // set again before each one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> ringtone = player);
    }

    @Test
    public void ringsWithSavedCallerOverLockScreenAndClosesAfter30Seconds() {
        // true turns sound and vibration on and picks photo 5; the Alice, +111 and bp5 values
        // checked below come from saveSettings.
        saveSettings(true);
        Incoming incoming = startIncoming().get();

        assertEquals("Alice", ((TextView) incoming.findViewById(R.id.textView4)).getText().toString());
        assertEquals("+111", ((TextView) incoming.findViewById(R.id.textView44)).getText().toString());
        assertEquals(R.drawable.bp5,
                shadowOf(((ImageView) incoming.findViewById(R.id.imageCall)).getDrawable()).getCreatedFromResId());
        assertTrue(ringtone.isPlaying());
        assertTrue(vibrating(incoming));
        // Both flags must be on the window so the call shows over the lock screen and keeps the
        // screen on.
        int flags = incoming.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("Ad", ((TextView) incoming.findViewById(R.id.adViewIncoming)).getText().toString());

        // Idling 29 s and then 1 s more pins the auto-close to 30 s: at 29 s the screen must still
        // be open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(incoming.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(incoming.isFinishing());
    }

    @Test
    public void staysQuietWhenSoundAndVibrationAreOff() {
        saveSettings(false);
        Incoming incoming = startIncoming().get();

        assertFalse(ringtone.isPlaying());
        assertFalse(vibrating(incoming));
    }

    @Test
    public void answerShowsTimerVideoAndCameraUntilTheCallEnds() {
        Incoming incoming = startIncoming().get();
        // swipe_btn answers: Incoming finishes and queues the AnswerView intent used below.
        swipe(incoming.findViewById(R.id.swipe_btn));
        assertTrue(incoming.isFinishing());

        // Granting before AnswerView is built lets CameraView.start() succeed instead of throwing
        // SecurityException, so no toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<AnswerView> controller =
                Robolectric.buildActivity(AnswerView.class, shadowOf(incoming).getNextStartedActivity()).setup();
        AnswerView answer = controller.get();
        // Robolectric's frames move its clock on by a few ms each second, so 00:03 shows a little after 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // The timer reads mm:ss, so 3 elapsed seconds show as 00:03.
        assertEquals("00:03", ((TextView) answer.findViewById(R.id.textViewTimer)).getText().toString());

        ShadowVideoView video = shadowOf((VideoView) answer.findViewById(R.id.videoView));
        assertEquals("android.resource://com.ixdenix.prank/" + R.raw.answer, video.getVideoURIString());
        // Robolectric's VideoView never prepares media, so the test calls the prepared listener
        // itself, and looping must be set on the player it is handed.
        MediaPlayer player = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        View camera = answer.findViewById(R.id.camera);
        assertNull(ShadowToast.getLatestToast());
        assertNotNull(camera.getBackground());
        // CameraView.stop() clears the background and start() sets it, so the background shows the
        // camera stops on pause and starts again on resume.
        controller.pause();
        assertNull(camera.getBackground());
        controller.resume();
        assertNotNull(camera.getBackground());

        answer.findViewById(R.id.callendbutton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(answer).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
        assertNull(camera.getBackground());
        // After teardown, 2 s more of looper time leaves the timer at 00:03, so it stopped
        // ticking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:03", ((TextView) answer.findViewById(R.id.textViewTimer)).getText().toString());
    }

    @Test
    public void answerWithoutCameraPermissionShowsToast() {
        // No permission is granted here, so CameraView.start() throws and the activity reports it
        // with this toast instead.
        Robolectric.buildActivity(AnswerView.class).setup();

        assertEquals("No permission CAMERA", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void declineStopsRingingShowsLoadedAdAndReturnsToMainScreen() {
        Incoming incoming = startIncoming().get();
        // LoadAd keeps its ad in a static field, so this reaches the ad the decline path uses;
        // idling below lets its posted load finish so show() will act.
        LoadAd loadAd = new LoadAd(RuntimeEnvironment.getApplication());
        loadAd.createAd();
        InterstitialAd ad = loadAd.getAd();
        shadowOf(Looper.getMainLooper()).idle();

        swipe(incoming.findViewById(R.id.swipe_btn2));

        assertFalse(ringtone.isPlaying());
        assertFalse(vibrating(incoming));
        assertSame(ad, loadAd.getAd());
        // The same object with isLoaded cleared shows decline called show() on the loaded ad
        // instead of loading a new one.
        assertFalse(ad.isLoaded());
        assertEquals(MainActivity.class.getName(), shadowOf(incoming).getNextStartedActivity().getComponent().getClassName());
        assertTrue(incoming.isFinishing());
    }

    /**
     * Saves through the Setting screen itself: the photo radio button saves on click, the other
     * fields only during teardown, so the full pause, stop and destroy must run before Incoming
     * starts.
     */
    private static void saveSettings(boolean on) {
        ActivityController<Setting> controller = Robolectric.buildActivity(Setting.class).setup();
        Setting setting = controller.get();
        ((EditText) setting.findViewById(R.id.textView22)).setText("Alice");
        ((EditText) setting.findViewById(R.id.textView22qe)).setText("+111");
        ((Switch) setting.findViewById(R.id.switchSound)).setChecked(on);
        ((Switch) setting.findViewById(R.id.switchVibration)).setChecked(on);
        setting.findViewById(R.id.radioButton5).performClick();
        controller.pause().stop().destroy();
    }

    private static boolean vibrating(Incoming incoming) {
        return shadowOf((Vibrator) incoming.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    /**
     * Builds Incoming from the intent MainActivity's Call button actually sends, so it gets
     * whatever extras that button adds.
     */
    private static ActivityController<Incoming> startIncoming() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.call).performClick();
        return Robolectric.buildActivity(Incoming.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** A finger pressed at the button's left end and moved to its right end. */
    private static void swipe(View button) {
        long now = SystemClock.uptimeMillis();
        // DOWN at x=1 lies inside the left quarter SwipeButton needs, and UP at width - 1 lies
        // past its 85% mark, so only a full swipe fires. On a zero-width button neither check
        // holds and nothing fires.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_MOVE, button.getWidth() / 2f, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, button.getWidth() - 1, 1, 0));
    }
}
