package com.calrevan.client.views;

/**
 * Told by {@link SoftKeyBoardLayout} when the soft keyboard takes part of its height.
 */
public interface SoftKeyBoardListener {
    void onSoftKeyboardShown();
}
