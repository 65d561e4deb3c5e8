/*
 * Dismisses the main community guide on click: stores isMainCommunityGuideShowed as 3 in the given
 * settings and hides the entrance's guide stub.
 */
package com.calrevan.client.ui;

import android.view.View;

import com.calrevan.common.utils.PrefsStore;

final class GuideDismissListener implements View.OnClickListener {

    final MainEntrance entrance;
    final PrefsStore settings;

    GuideDismissListener(MainEntrance entrance, PrefsStore settings) {
        this.entrance = entrance;
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        settings.putInt("isMainCommunityGuideShowed", 3);
        entrance.guideStub.setVisibility(View.GONE);
    }
}
