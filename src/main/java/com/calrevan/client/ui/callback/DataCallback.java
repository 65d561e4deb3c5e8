package com.calrevan.client.ui.callback;

import com.calrevan.client.ui.listener.BaseDataListener;

/** Receives the data an older screen asked a loader for. */
public interface DataCallback extends BaseDataListener {
}
