package com.calrevan.common.callback;

/**
 * The ViewCallback of a screen that shows the outcome of a request.
 */
public interface MessageView extends ViewCallback {
}
