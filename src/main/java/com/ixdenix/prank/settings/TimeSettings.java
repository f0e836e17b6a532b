/*
 * Schedules one later launch of the Incoming activity through AlarmManager, with a delay of 10
 * seconds up to one hour chosen by a button. Each button calls showADS with its delay in seconds.
 * Scheduling happens only after a loaded interstitial has been shown and then closed. The timer
 * then sets the alarm, shows a toast, and two seconds later closes this activity and the rest of
 * its task.
 */
package com.ixdenix.prank.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdenix.prank.R;
import com.ixdenix.prank.ads.LoadAd;
import com.ixdenix.prank.answerview.Incoming;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class TimeSettings extends AppCompatActivity {

    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    Intent intent;

    private AdView adView;

    Button btn1,btn5,btn10,s10,btn20,btn30, h1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);

        MobileAds.initialize(this,getString(R.string.ADMOB_ID));

        s10 = findViewById(R.id.butn10secund);
        btn1 = findViewById(R.id.butn1min);
        btn5 = findViewById(R.id.butn5min);
        btn10 = findViewById(R.id.butn10min);
        btn20 = findViewById(R.id.butn20min);
        btn30 = findViewById(R.id.butn30min);
        btn30 = findViewById(R.id.butn30min);
        h1 = findViewById(R.id.butn1hour);

        LoadAd fullAd = new LoadAd(getApplicationContext());
        fullAd.createAd();

        adView = findViewById(R.id.adViewTime);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // One PendingIntent with request code 0 and FLAG_ONE_SHOT is built here and reused by
        // every call to timer. Setting an alarm again with the same PendingIntent replaces the
        // earlier alarm instead of adding a second one.
        intent = new Intent(this, Incoming.class);
        pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        alarmManager = (AlarmManager)
                getSystemService(Context.ALARM_SERVICE);


        // Each button differs only in the delay it passes, in seconds. For example, 5 minutes is
        // 300 and 1 hour is 3600.
        s10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showADS(10);
            }
        });
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showADS(60);
            }
        });
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showADS(300);
            }
        });
        btn10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showADS(600);

            }
        });
        btn20.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showADS(1200);
            }
        });
        btn30.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showADS(1800);

            }
        });
        h1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showADS(3600);

            }
        });
    }
    /**
     * The delay becomes a wall-clock time in milliseconds: 300 seconds gives now + 300000 ms.
     * RTC_WAKEUP lets the alarm wake the device, so the call can still arrive after the app has
     * closed. The largest value, 3600 × 1000 = 3,600,000, fits in an int.
     */
    private void timer(int timeSeconds, String toastText){
        alarmManager.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + (timeSeconds*1000),
                pendingIntent);
        Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_SHORT).show();
        // The two-second delay gives the toast time to appear before finish and finishAffinity
        // close the activities of this task.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                killapp();
            }
        },2000);
    }

    /**
     * A new LoadAd wrapper is created on each tap, and its getAd result decides the branch taken.
     */
    public void showADS(final int timeSeconds){
        LoadAd fullAd = new LoadAd(getApplicationContext());
        final InterstitialAd ad = fullAd.getAd();
        if (ad.isLoaded()) {
            ad.show();
            // The listener is attached after show. Only onAdClosed calls timer, so the alarm is
            // set once the user dismisses the ad.
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    timer(timeSeconds, "call after " + timeSeconds + " seconds");
                }
            });
        }else {
            // If no ad is loaded, this tap schedules nothing. It only starts a load when none is
            // in progress, so a later tap may find a loaded ad.
            if (!ad.isLoading() && !ad.isLoaded()){
                fullAd.createAd();
            }
        }

    }

    private void killapp() {
            // Closes this activity and every activity below it in the same task, so the app leaves
            // the screen while the alarm stays set.
            finishAffinity();
    }

}
