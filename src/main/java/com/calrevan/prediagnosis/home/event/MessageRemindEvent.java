package com.calrevan.prediagnosis.home.event;

/**
 * RxBus event for the home page message badge: state 1 shows it, any other state hides it.
 */
public class MessageRemindEvent {

    private final int state;

    public MessageRemindEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
