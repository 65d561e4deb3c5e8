package com.calrevan.client.service;

import android.os.Binder;

/**
 * What {@link EkuRemoteService} hands to the clients that bind it.
 */
public abstract class RemoteBinderStub extends Binder {
}
