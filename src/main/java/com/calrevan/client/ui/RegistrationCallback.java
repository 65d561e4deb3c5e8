package com.calrevan.client.ui;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.coreflow.message.AppointmentExtMessage;
import com.calrevan.client.coreflow.message.AppointmentMessage;
import com.calrevan.client.ui.fragment.RegistReplyCallback;

/**
 * The add-on registration is taken: the doctor's message takes the agreed state, the conversation
 * and the appointments hear of it with the server's answer, and the screen closes.
 */
final class RegistrationCallback extends RegistReplyCallback {

    private final AgreeAddRegistrationActivity activity;

    RegistrationCallback(AgreeAddRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDone(JSONObject data) {
        activity.orderMsg.setStatus(AppointmentMessage.AppointmentMsg.CONFIRM);
        AppointmentExtMessage message = new AppointmentExtMessage();
        message.setOrderReservationPlusExtMsg(data.getObject("orderReservationPlusExtMsg", AppointmentExtMessage.ExtMessage.class));
        AgreeAddRegistrationActivity.sendAppointmentBroadcast(activity, message);
    }
}
