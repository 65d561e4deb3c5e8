/*
 * Acts on the confirm-cancel dialog shown when face-to-face validation fails: confirm opens the
 * send screen, and cancel does nothing.
 */
package com.calrevan.forum.supports;

import android.content.Intent;

import com.calrevan.common.view.DialogHelper;
import com.calrevan.mediator.router.UrlRouter;

final class SubscribeDialogCallback implements DialogHelper.DialogCallback
{
    final BannerLinkHandler handler;
    final int id;
    
    SubscribeDialogCallback(BannerLinkHandler handler, int id)
    {
        this.handler = handler;
        this.id = id;
    }
    
    @Override
    public void onConfirm()
    {
        Intent intent = new Intent();
        // Only DoctorId is passed, unlike the passing-validation path, which sends a full doctor
        // bundle.
        intent.putExtra("DoctorId", id);
        UrlRouter.create(handler.context).allowExternal().openWithIntent("eku_activity://android_user/face2face_send", intent);
    }
    
    @Override
    public void onCancel()
    {
        
    }
}
