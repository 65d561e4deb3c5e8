/*
 * Click handler that opens the service agreement page from the confirm-order fragment. Each tap
 * builds a fresh Intent carrying the page address and a title, then routes it to the in-app webkit
 * screen through UrlRouter with the fragment's current activity.
 */
package com.calrevan.face2face.fragment;

import android.content.Intent;
import android.view.View;

import com.calrevan.face2face.R;
import com.calrevan.mediator.router.UrlRouter;

final class ConfirmOrderAgreementClick implements View.OnClickListener {
    private final Face2faceConfirmOrderFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("url", "http://www.medapp.example/agreement.htm");
        // The title is looked up from string resources on every click, so it follows the current
        // locale.
        intent.putExtra("title", fragment.getResources().getString(R.string.face2face_str_setting_service));
        UrlRouter.create(fragment.getActivity()).allowExternal().openWithIntent("eku_activity://android_user/webkit", intent);
    }

    private ConfirmOrderAgreementClick(Face2faceConfirmOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(Face2faceConfirmOrderFragment fragment) {
        return new ConfirmOrderAgreementClick(fragment);
    }
}
