package com.calrevan.client.http;

/**
 * The medicine and appointment requests' name for the older reply handler: the same handler as
 * {@link JsonResponseHandler} (the whole JSON body with its code, 0 is success, or the failure's
 * code and message).
 */
public abstract class RequestCallback extends JsonResponseHandler {
}
