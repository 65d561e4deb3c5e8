/*
 * Resolves img tags for Html.fromHtml by reading the src as a drawable resource id, as
 * FaceDetailCountdownTimer writes it.
 */
package com.calrevan.face2face.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;

final class FaceDetailImageGetter implements Html.ImageGetter {
    final Activity activity;
    final Face2FaceDetailActivity detailActivity;

    FaceDetailImageGetter(Face2FaceDetailActivity detailActivity, Activity activity) {
        this.detailActivity = detailActivity;
        this.activity = activity;
    }

    @Override
    public final Drawable getDrawable(String source) {
        // A non-numeric src throws NumberFormatException.
        int currentDrawableId = Integer.parseInt(source);
        Drawable d = activity.getResources().getDrawable(currentDrawableId);
        // A top of -12 with the bottom at the intrinsic height makes the bounds 12 pixels taller,
        // starting 12 pixels above the origin.
        d.setBounds(0, -12, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }
}
