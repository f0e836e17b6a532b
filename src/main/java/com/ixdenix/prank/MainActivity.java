/*
 * The launcher screen sets up the toolbar and a banner ad, and wires four buttons: settings, the
 * fake incoming call, timer settings, and a store page opened through ACTION_VIEW. It asks for
 * camera permission when created, so the answered-call screen can show a camera preview. Each time
 * the screen starts, showADS works with LoadAd's shared interstitial: the first start begins a
 * load, and a later start shows the ad once it has loaded. The options menu's share item sends the
 * app name and a store link as plain text.
 */
package com.ixdenix.prank;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixdenix.prank.ads.LoadAd;
import com.ixdenix.prank.answerview.Incoming;
import com.ixdenix.prank.settings.Setting;
import com.ixdenix.prank.settings.TimeSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code sent with the camera permission request; this class never reads the result
     * back.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    public AdView bannerAd;
    private Button setting_button, timer_button, moreapps_button;
    private Button call_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Ads
        MobileAds.initialize(this, getString(R.string.ADMOB_ID));
        bannerAd = findViewById(R.id.adViewStart);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);


        //settings faze
        setting_button = findViewById(R.id.setting);
        setting_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), Setting.class));
            }
        });


        //call faze
        call_button = findViewById(R.id.call);
        call_button.setOnClickListener(new View.OnClickListener() {
            // The intent is built once, when the listener is created, and the same one is reused
            // for every click.
            final Intent intent = new Intent(getApplicationContext(), Incoming.class);

            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });

        //timer
        timer_button = findViewById(R.id.timer);
        timer_button.setOnClickListener(new View.OnClickListener() {
            final Intent intent = new Intent(getApplicationContext(), TimeSettings.class);

            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });

        //moreapps
        moreapps_button = findViewById(R.id.moreApps);
        moreapps_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
            }
        });

        // AnswerView starts the camera in onResume and only shows a toast if that throws, so this
        // early request is what lets the preview work.
        requestCamera();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs in onStart, the ad check repeats every time the user comes back to
        // this screen, not only on first creation.
        showADS();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The ad lives in LoadAd's static field, so its state carries over between calls. On the first
     * call getAd returns null and a load begins. On a later call a loaded ad is shown. If the ad
     * is neither loading nor loaded, a new request replaces it. While it is still loading, nothing
     * happens.
     */
    public void showADS() {
        LoadAd ad = new LoadAd(getApplicationContext());
        InterstitialAd interstitialAd = ad.getAd();

        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                ad.createAd();
            }
        } else {
            ad.createAd();
        }
    }

    public void requestCamera() {
        // The dialog is requested only while the permission is currently denied; once granted,
        // this does nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_start, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_share) {
            // The subject is the app name, and the body is the app name, a blank line, then the
            // store link. Any exception from building or starting the chooser is swallowed, and
            // the item still counts as handled.
            try {
                String appName = getResources().getString(R.string.app_name);
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "" + appName);
                String shareBody = appName + "" + "\n\n";
                shareBody = shareBody + "https://play.google.com/store/apps/developer?id=Example+Developer" + " \n";

                share.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(share, appName));
            } catch (Exception e) {
                e.toString();
            }

            return true;
        }
        // Items other than share fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }


}
