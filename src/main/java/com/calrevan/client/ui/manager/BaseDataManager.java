package com.calrevan.client.ui.manager;

import com.calrevan.client.ui.listener.BaseDataListener;

/**
 * Base of the older request managers that post one action: keeps the listener its reply goes to
 * (none until a screen sets one).
 */
public class BaseDataManager {

    protected BaseDataListener mDataListener;

    public void setListener(BaseDataListener listener) {
        mDataListener = listener;
    }
}
