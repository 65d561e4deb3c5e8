package com.calrevan.prediagnosis.home.event;

/**
 * RxBus event: the home page backgrounds have changed and are to be shown again.
 */
public class BackgroundChangedEvent {
}
