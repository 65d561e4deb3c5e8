/*
 * Drives a detail screen through loading, the loaded detail and an error state.
 */
package com.calrevan.personal.model.callback2;

import com.calrevan.personal.bean.FindDetailResp;

public interface DetailCallback {

    void showLoading();

    void showDetail(FindDetailResp detail);

    void hideLoading();

    void showError() ;
}
