/*
 * Single hook for hiding a progress indicator.
 */
package com.calrevan.forum.ui.view;

public interface LoadingView {
    void hideProgress();
}
