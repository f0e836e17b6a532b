/*
 * Fake incoming-call screen. It shows over the lock screen and wakes the display. It reads the
 * caller name, number, photo choice and sound/vibration switches from the MY_PREFS_NAME
 * preferences, then rings and vibrates as they allow. Swiping the first button opens AnswerView;
 * swiping the second stops ringing, tries an interstitial and returns to MainActivity. With no
 * swipe, a 30-second timer closes the screen. Every exit path ends in onDestroy, which releases
 * the player and cancels the vibration and the timer.
 */
package com.ixdenix.prank.answerview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdenix.prank.MainActivity;
import com.ixdenix.prank.R;
import com.ixdenix.prank.ads.LoadAd;
import com.ebanx.swipebtn.OnStateChangeListener;
import com.ebanx.swipebtn.SwipeButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Incoming extends AppCompatActivity {
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    private ImageView iCall;
    private TextView nameUser, numberUser;
    private Vibrator vibration;
    private MediaPlayer mPlayer;
    private CountDownTimer closeTimer;
    private Boolean vibrationOn, soundOn;
    public AdView bannerAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_call);

        //Ads
        MobileAds.initialize(this, getString(R.string.ADMOB_ID));

        //incoming activity open
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED +
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD +
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON +
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);


        //listener
        SwipeButton swipeButton = findViewById(R.id.swipe_btn);
        swipeButton.setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(boolean active) {

                // This runs on any state change, whatever the value of active, and then calls
                // finishAffinity through killapp.
                startActivity(new Intent(getApplicationContext(), AnswerView.class));
                finish();
                killapp();
            }
        });

        SwipeButton swipeButton2 = findViewById(R.id.swipe_btn2);
        swipeButton2.setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onStateChange(boolean active) {

                // Stopping is guarded by the same switches that decided whether ringing and
                // vibration were started.
                if (soundOn) {
                    mPlayer.stop();
                }
                if (vibrationOn) {
                    vibration.cancel();
                }

                // Incoming's showADS only shows or reloads an ad that already exists; it never
                // starts the first load.
                showADS();
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }
        });

        //Load Settings
        nameUser = findViewById(R.id.textView4);
        numberUser = findViewById(R.id.textView44);

        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // These defaults apply when the key was never saved.
        String name = prefs.getString("name", "Black Pink");
        String idNumber = prefs.getString("idName", "+3845678");
        vibrationOn = prefs.getBoolean("phonevibration", true);
        soundOn = prefs.getBoolean("phonesound", true);

        nameUser.setText(name);
        numberUser.setText(idNumber);

        iCall = findViewById(R.id.imageCall);
        //load profil photo
        int idPhoto = prefs.getInt("photoUri", 1);
        if (idPhoto == 1) {
            iCall.setImageResource(R.drawable.bp1);
        }
        if (idPhoto == 2) {
            iCall.setImageResource(R.drawable.bp2);
        }
        if (idPhoto == 3) {
            iCall.setImageResource(R.drawable.bp3);
        }
        if (idPhoto == 4) {
            iCall.setImageResource(R.drawable.bp4);
        }
        if (idPhoto == 5) {
            iCall.setImageResource(R.drawable.bp5);
        }
        if (idPhoto == 6) {
            iCall.setImageResource(R.drawable.bp6);
        }
        if (idPhoto == 7) {
            iCall.setImageResource(R.drawable.bp7);
        }


        //menjena muzika default
        mPlayer = MediaPlayer.create(this, R.raw.mmm);
        if (soundOn) {
            mPlayer.start();
        }


        //menjena vibracija
        long[] pattern = {0, 500, 1000};

        //vibracioh on
        vibration = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (vibrationOn) {
                vibration.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } else {
            if (vibrationOn) {
                vibration.vibrate(pattern, 0);
            }
        }

        //za autoclose ako ne e odreagirano
        closeTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                finish();
                killapp();
            }
        }.start();


        bannerAd = findViewById(R.id.adViewIncoming);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }


    public void showADS() {
        LoadAd ad = new LoadAd(getApplicationContext());
        InterstitialAd interstitialAd = ad.getAd();

        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                ad.createAd();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Cancelling the timer here stops onFinish from firing after the screen has already closed
        // by a swipe. The player is stopped only if it was started, but it is always released.
        super.onDestroy();
        if (soundOn) {
            mPlayer.stop();
        }
        mPlayer.release();
        if (vibrationOn) {
            vibration.cancel();
        }
        closeTimer.cancel();
        finish();
        finishAffinity();
    }

    private void killapp() {
        finishAffinity();
    }

}
