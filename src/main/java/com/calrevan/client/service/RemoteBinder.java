package com.calrevan.client.service;

/**
 * The binder of {@link EkuRemoteService}: a client in the app's process reaches the service
 * through it.
 */
public final class RemoteBinder extends RemoteBinderStub {
    private final EkuRemoteService service;

    public RemoteBinder(EkuRemoteService service) {
        this.service = service;
    }

    public EkuRemoteService getService() {
        return service;
    }
}
