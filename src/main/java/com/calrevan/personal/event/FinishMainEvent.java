package com.calrevan.personal.event;

/**
 * Posted on the RxBus when the main screen must close, last thing on log-out.
 */
public final class FinishMainEvent {
}
