package com.calrevan.prediagnosis.home.event;

/**
 * RxBus event about a health report: type 1 restores the draft, type 2 shows the message as a tip.
 */
public class ReportEvent {

    private final int type;
    private final String message;

    public ReportEvent(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
