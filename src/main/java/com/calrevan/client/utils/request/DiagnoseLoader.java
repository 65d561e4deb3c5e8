package com.calrevan.client.utils.request;

/** Loads consultations for a screen and reports to its OrderResultCallback. */
public interface DiagnoseLoader {
}
