package com.calrevan.prediagnosis.home.view;

/**
 * The end page: the presenter's screen contract plus the page's own loading state.
 */
public interface DiagnosisView extends PrediagnosisEndListener {
    void onLoadStart();
}
