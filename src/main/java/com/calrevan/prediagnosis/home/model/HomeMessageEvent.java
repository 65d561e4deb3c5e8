package com.calrevan.prediagnosis.home.model;

/**
 * RxBus event for the home page message banner. Type 1 shows the task's current message, type 2
 * hides the banner, type 3 removes the message of the given message type and id.
 */
public class HomeMessageEvent {

    private final int type;
    private int messageType;
    private long messageId;

    public HomeMessageEvent(int type) {
        this.type = type;
    }

    public HomeMessageEvent(int messageType, long messageId) {
        this.type = 3;
        this.messageType = messageType;
        this.messageId = messageId;
    }

    public int getType() {
        return type;
    }

    public int getMessageType() {
        return messageType;
    }

    public long getMessageId() {
        return messageId;
    }
}
