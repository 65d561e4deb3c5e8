package com.calrevan.client.ui.face2face.model.presenter;

/**
 * Pays a face-to-face request: a new one to a doctor (from the consultation orderId, for the contact,
 * the service type), or a doctor's invitation accepted for the contact.
 */
public interface Face2FacePayPresenter {

    void payOrder(long orderId, long doctorId, long contactId, int serviceType);

    void payInvitedOrder(long faceToFaceOrderId, long contactId);
}
