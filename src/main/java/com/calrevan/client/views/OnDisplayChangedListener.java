package com.calrevan.client.views;

/**
 * Told by {@link MyViewFlipper} which child it shows after a flip.
 */
public interface OnDisplayChangedListener {
    void onDisplayChanged(int displayedChild);
}
