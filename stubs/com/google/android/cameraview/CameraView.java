package com.google.android.cameraview;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the camera preview library: there is no camera device here, so a started camera is
 * a plain dark preview area. start() throws without the CAMERA permission, as a real camera would.
 */
public class CameraView extends View {

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("CAMERA permission not granted");
        }
        setBackgroundColor(Color.DKGRAY);
    }

    public void stop() {
        setBackground(null);
    }
}
