/*
 * Contract for starting a complaint check on an object and for releasing the view.
 */
package com.calrevan.complaint.presenter;

import android.app.Activity;

public interface ComplaintPresenter {
    void submit(Activity activity, long objectId, int type, int source);
    void release();
}
