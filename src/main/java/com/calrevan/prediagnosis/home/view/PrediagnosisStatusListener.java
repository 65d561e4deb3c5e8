/*
 * Listener that hides or shows a pre-diagnosis status element and displays a hint text.
 */
package com.calrevan.prediagnosis.home.view;

public interface PrediagnosisStatusListener {

    void onHide();

    void onShow();

    void showHint(String hint);
}
