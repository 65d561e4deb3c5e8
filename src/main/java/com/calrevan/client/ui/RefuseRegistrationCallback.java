package com.calrevan.client.ui;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.coreflow.message.AppointmentExtMessage;
import com.calrevan.client.coreflow.message.AppointmentMessage;
import com.calrevan.client.ui.fragment.RegistReplyCallback;

/**
 * The add-on registration is declined: the doctor's message takes the refused state and the
 * conversation is told with the server's answer, then the screen closes.
 */
final class RefuseRegistrationCallback extends RegistReplyCallback {

    private final RefuseAddRegistrationActivity activity;

    RefuseRegistrationCallback(RefuseAddRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDone(JSONObject data) {
        activity.appointmentMessage.getOrderReservationPlusMsg().setStatus(AppointmentMessage.AppointmentMsg.REJECT);
        AppointmentExtMessage message = new AppointmentExtMessage();
        message.setOrderReservationPlusExtMsg(data.getObject("orderReservationPlusExtMsg", AppointmentExtMessage.ExtMessage.class));
        activity.sendAppointmentBroadcast(message);
    }
}
