/*
 * Contract for the cancel-reason screen's presenter: setup from an Intent, clicks, choosing a
 * reason by position, submitting and detaching.
 */
package com.calrevan.face2face.presenter;

import android.content.Intent;
import android.view.View;

public interface CancelReasonController {

    void init(Intent intent);

    void onClick(View view);

    void selectReason(int position);

    void submit();

    void detach();

}
