package com.calrevan.client.utils.request.impl;

import com.calrevan.client.utils.callback.OrderResultCallback;
import com.calrevan.client.utils.request.DiagnoseLoader;

/** The DiagnoseLoader of a screen: it reports to the screen's OrderResultCallback. */
public class DiagnoseLoaderImpl implements DiagnoseLoader {
    final OrderResultCallback callback;

    public DiagnoseLoaderImpl(OrderResultCallback callback) {
        this.callback = callback;
    }
}
