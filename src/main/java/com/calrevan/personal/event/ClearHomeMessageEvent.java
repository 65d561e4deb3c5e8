package com.calrevan.personal.event;

/**
 * Posted on the RxBus after log-out has cleared the session: the main screen drops its home
 * message card.
 */
public final class ClearHomeMessageEvent {
}
