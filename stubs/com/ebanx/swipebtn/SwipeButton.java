package com.ebanx.swipebtn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Stand-in for the swipe button library: a button with a word on it. A swipe that starts at its
 * left end and is let go at its right end calls onStateChange(true); a shorter swipe does nothing.
 */
public class SwipeButton extends TextView {

    private OnStateChangeListener onStateChangeListener;
    private float startX;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && startX < getWidth() * 0.25f
                && event.getX() > getWidth() * 0.85f && onStateChangeListener != null) {
            onStateChangeListener.onStateChange(true);
        }
        return true;
    }
}
