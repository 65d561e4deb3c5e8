/*
 * GuideCallback extended with hideLoading to dismiss loading UI.
 */
package com.calrevan.prediagnosis.home.callback;

import com.calrevan.common.state.GuideCallback;

public interface LoadingView extends GuideCallback {
	void hideLoading();
}
