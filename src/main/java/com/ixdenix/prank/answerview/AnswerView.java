/*
 * Fake answered-call screen. It plays a looping raw video, shows a CameraView preview that is
 * started in onResume and stopped in onPause, and counts call time once per second. The end-call
 * button opens MainActivity. onDestroy stops the timer callbacks and the camera and finishes the
 * whole task's activities.
 */
package com.ixdenix.prank.answerview;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdenix.prank.MainActivity;
import com.ixdenix.prank.R;
import com.google.android.cameraview.CameraView;

import java.util.Locale;

public class AnswerView extends AppCompatActivity {

    private CameraView camera;
    private VideoView videoView;
    private long time;
    private TextView timer;
    ImageView but_stop_call;
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);

        camera = findViewById(R.id.camera);
        but_stop_call = findViewById(R.id.callendbutton);
        but_stop_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });

        timer = findViewById(R.id.textViewTimer);
        // time counts elapsed seconds. The first tick comes after 10 ms and shows 00:00, and each
        // tick then reposts itself 1000 ms later. Example: time=125 gives 125%3600/60=2 and
        // 125%60=5, so "02:05". Minutes wrap each hour, so 3600 shows 00:00.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long minutes = time % 3600 / 60;
                long seconds = time % 60;
                String timeString = String.format(Locale.US, "%02d:%02d", minutes, seconds);
                time++;
                timer.setText(timeString);
                handler.postDelayed(this, 1000);
            }
        }, 10);


        videoView = findViewById(R.id.videoView);

        // Builds an android.resource URI from the package name and the raw resource id, so the
        // video is read from the app's own resources.
        String uriPath = "android.resource://"+getPackageName()+"/" + R.raw.answer;

        videoView.setVideoURI(Uri.parse(uriPath));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping keeps the video repeating for as long as the screen stays open.
                mp.setLooping(true);
                videoView.start();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from starting the camera, such as a refused camera permission, becomes a
        // toast instead of a crash.
        try {
            camera.start();
        } catch (Exception e) {
            Toast.makeText(this, "No permission CAMERA", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        camera.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every callback stops the self-reposting timer runnable, which would otherwise
        // keep updating the view after destruction.
        handler.removeCallbacksAndMessages(null);
        finishAffinity();
        try {
            camera.stop();
        } catch (Exception e) {

        }
    }

}
