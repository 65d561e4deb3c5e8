package com.calrevan.client.ui.manager;

import com.calrevan.client.ui.listener.DataListener;

/**
 * Base of the older request managers whose replies are lists or results: keeps the listener
 * their replies go to (none until a screen sets one).
 */
public class BaseManager {

    protected DataListener mDataListener;

    public void setListener(DataListener listener) {
        mDataListener = listener;
    }
}
