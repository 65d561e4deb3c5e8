/*
 * An Android bound service whose onBind returns the same RemoteBinder, built with this service at
 * construction, for every binding. The diagnoseInfo and activity fields start null, and
 * systemPhoto starts as a new SystemPhoto.
 */
package com.calrevan.client.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calrevan.client.coreflow.utils.SystemPhoto;
import com.calrevan.common.bean.DiagnoseInfo;

public class EkuRemoteService extends Service {

    DiagnoseInfo diagnoseInfo;
    SystemPhoto systemPhoto = new SystemPhoto();
    Activity activity;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private final RemoteBinderStub binder = new RemoteBinder(this);
}
