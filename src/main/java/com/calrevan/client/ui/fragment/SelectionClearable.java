package com.calrevan.client.ui.fragment;

/**
 * A messages screen whose read messages' page can drop the messages chosen on it (after they are
 * deleted, say).
 */
public interface SelectionClearable {

    void clearReadSelection();
}
