package com.ebanx.swipebtn;

/**
 * Stand-in for the swipe button library's listener: told when a swipe reaches the end.
 */
public interface OnStateChangeListener {

    void onStateChange(boolean active);
}
