package com.calrevan.client.ui.face2face.model.presenter;

/**
 * Loads what a new face-to-face request to a doctor offers (from the consultation orderId, 0 for
 * none), or an existing request; declines a doctor's invitation.
 */
public interface Face2FacePresenter {

    void loadLaunchInfo(long orderId, long doctorId);

    void loadFaceToFaceInfo(long faceToFaceOrderId);

    void rejectFaceToFace(long faceToFaceOrderId);
}
