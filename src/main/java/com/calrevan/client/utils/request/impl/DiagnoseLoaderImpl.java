package com.calrevan.client.utils.request.impl;

import com.calrevan.client.utils.callback.ResultCallback2;
import com.calrevan.client.utils.request.DiagnoseLoader;

/** The DiagnoseLoader of a screen: it reports to the screen's ResultCallback2. */
public class DiagnoseLoaderImpl implements DiagnoseLoader {
    final ResultCallback2 callback;

    public DiagnoseLoaderImpl(ResultCallback2 callback) {
        this.callback = callback;
    }
}
