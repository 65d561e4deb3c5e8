/*
 * Forwards each candidate point that ZXing reports during decoding to the viewfinder view, which
 * receives it through addPossibleResultPoint.
 */
package com.calrevan.client.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback {
    /**
     * Set once at construction, so every reported point goes to this same view.
     */
    private final ViewfinderView viewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public final void foundPossibleResultPoint(ResultPoint point) {
      viewfinderView.addPossibleResultPoint(point);
    }
}
