package com.calrevan.client.utils.request;

/** Loads consultations for a screen and reports to its ResultCallback2. */
public interface DiagnoseLoader {
}
