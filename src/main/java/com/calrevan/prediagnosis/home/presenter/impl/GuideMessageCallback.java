/*
 * Handles the presenter's delayed guide message: a message whose what is 1 asks the view, if still
 * attached, to show the guide, passing a GuideCountCallback that counts the showing.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.os.Handler;
import android.os.Message;

final class GuideMessageCallback implements Handler.Callback {
    final SelectServicePresenter presenter;

    GuideMessageCallback(final SelectServicePresenter selectServicePresenter) {
        this.presenter = selectServicePresenter;
    }

    @Override
    public final boolean handleMessage(final Message message) {
        switch (message.what) {
            case 1:
                if (this.presenter.view != null) {
                    this.presenter.view.showGuide(new GuideCountCallback(this));
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
