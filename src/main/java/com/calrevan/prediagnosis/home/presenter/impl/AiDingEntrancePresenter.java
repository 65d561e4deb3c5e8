/*
 * Forwards each entrance event to an EntranceLogger that it creates with itself as owner, so the
 * one listener method only hands the request parameter on to reportEntranceClick.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import com.calrevan.prediagnosis.api.EntranceLogger;
import com.calrevan.prediagnosis.home.bean.AiDingEntranceRequestParameter;
import com.calrevan.prediagnosis.home.presenter.AiDingEntranceListener;

public final class AiDingEntrancePresenter implements AiDingEntranceListener {

    private EntranceLogger entranceLogger;
    
    public AiDingEntrancePresenter(){
    	entranceLogger = new EntranceLogger(this);
    }
    
    @Override
    public final void onAiDingEntrance(AiDingEntranceRequestParameter requestParameter) {
        entranceLogger.reportEntranceClick(requestParameter);
    }
}
