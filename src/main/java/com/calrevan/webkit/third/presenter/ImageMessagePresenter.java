package com.calrevan.webkit.third.presenter;

import com.calrevan.common.bean.ImageMessage;
import com.calrevan.webkit.base.bean.SourceEnty;

/**
 * Takes a picture a web page hands over (e.g. a health check report) on to a new question.
 */
public interface ImageMessagePresenter {

    void shareImage(ImageMessage message, SourceEnty source);
}
