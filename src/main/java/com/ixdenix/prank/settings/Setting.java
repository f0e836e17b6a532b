/*
 * Lets the user edit and store the caller name, number, sound and vibration switches, and a
 * picture choice from 1 to 7, all in one private preferences file. onCreate reads each key with a
 * default, fills the views, and checks the matching radio button. A radio change is written to the
 * file at once, but the two text fields and the two switches are written only in onDestroy. Banner
 * and interstitial ad loading also start in onCreate.
 */
package com.ixdenix.prank.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdenix.prank.R;
import com.ixdenix.prank.ads.LoadAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Setting extends AppCompatActivity {
    /**
     * The read in onCreate, the radio listener and onDestroy all open this same file name, so the
     * key strings used in those places must stay identical.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    private AdView banner_ad;
    private InterstitialAd interstitialAd;
    private EditText numberText,nameText;
    private Switch sVibr,aSound;
    private RadioGroup radioGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        MobileAds.initialize(this, getString(R.string.ADMOB_ID));
        banner_ad=findViewById(R.id.adViewSetting);
        AdRequest adRequest=new AdRequest.Builder().build();
        banner_ad.loadAd(adRequest);

        LoadAd fullAd = new LoadAd(getApplicationContext());
        fullAd.createAd();

        numberText = findViewById(R.id.textView22qe);
        nameText = findViewById(R.id.textView22);
        aSound = findViewById(R.id.switchSound);
        sVibr = findViewById(R.id.switchVibration);
        radioGroup = findViewById(R.id.radioGroup);

        // Each missing key gets a default, so the first launch shows "Black Pink", "+12345678",
        // both switches on and picture 1.
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        String name = prefs.getString("name","Black Pink");
        String idName = prefs.getString("idName", "+12345678");
        Boolean phoneSound = prefs.getBoolean("phonesound",true);
        Boolean phoneVibration = prefs.getBoolean("phonevibration",true);
        // Only the radio listener below writes this key, and it stores 1 to 7 for the seven
        // buttons.
        int photo = prefs.getInt("photoUri",1);

        aSound.setChecked(phoneSound);
        sVibr.setChecked(phoneVibration);
        nameText.setText(name);
        numberText.setText(idName);

        // Each stored value maps to exactly one button. A value outside 1 to 7 matches none of
        // these tests, so the code checks no button.
        if (photo == 1){
            radioGroup.check(R.id.radioButton1);
        }
        if (photo == 2){
            radioGroup.check(R.id.radioButton2);
        }
        if (photo == 3){
            radioGroup.check(R.id.radioButton3);
        }
        if (photo == 4){
            radioGroup.check(R.id.radioButton4);
        }
        if (photo == 5){
            radioGroup.check(R.id.radioButton5);
        }
        if (photo == 6){
            radioGroup.check(R.id.radioButton6);
        }
        if (photo == 7){
            radioGroup.check(R.id.radioButton7);
        }
        // The listener is registered after the saved button has been checked. Restoring the choice
        // therefore does not trigger a write back to the file.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // This editor is made once, when the listener is created, and is reused for every
            // change. Each case calls apply, which commits in the background, so a tap on button 3
            // stores photoUri = 3 before the activity ends.
            SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radioButton1 :
                        editor.putInt("photoUri",1);
                        editor.apply();
                        break;
                    case R.id.radioButton2 :
                        editor.putInt("photoUri",2);
                        editor.apply();
                        break;
                    case R.id.radioButton3 :
                        editor.putInt("photoUri",3);
                        editor.apply();
                        break;
                    case R.id.radioButton4:
                        editor.putInt("photoUri",4);
                        editor.apply();
                        break;
                    case R.id.radioButton5:
                        editor.putInt("photoUri",5);
                        editor.apply();
                        break;
                    case R.id.radioButton6:
                        editor.putInt("photoUri",6);
                        editor.apply();
                        break;
                    case R.id.radioButton7:
                        editor.putInt("photoUri",7);
                        editor.apply();
                        break;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Name, number and the two switches are saved only here. The picture choice was already
        // saved by the radio listener.
        super.onDestroy();

        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString("name", nameText.getText().toString());
        editor.putString("idName",numberText.getText().toString());
        editor.putBoolean("phonesound",aSound.isChecked());
        editor.putBoolean("phonevibration",sVibr.isChecked());
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }
}
