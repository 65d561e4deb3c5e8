/*
 * Single-method listener that receives an AiDingEntranceRequestParameter and leaves its handling
 * to the implementation.
 */
package com.calrevan.prediagnosis.home.presenter;

import com.calrevan.prediagnosis.home.bean.AiDingEntranceRequestParameter;

public interface AiDingEntranceListener {

    void onAiDingEntrance(AiDingEntranceRequestParameter acceptPrePublishOrderParam);

}
