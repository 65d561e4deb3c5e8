/*
 * Closes the Baike web view screen when the attached view is clicked, by finishing the activity it
 * holds.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class BaikeBackClickListener implements View.OnClickListener {

    final BaikeWebViewActivity activity;

    BaikeBackClickListener(BaikeWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
