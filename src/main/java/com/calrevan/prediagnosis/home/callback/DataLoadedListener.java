/*
 * Single callback fired when data has finished loading.
 */
package com.calrevan.prediagnosis.home.callback;

public interface DataLoadedListener {
    void onDataLoaded();
}
