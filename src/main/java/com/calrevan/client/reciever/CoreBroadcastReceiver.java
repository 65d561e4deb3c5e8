/*
 * Receiver whose onReceive ignores every intent; the class also holds one static, process-wide
 * list of objects, public to other code.
 */
package com.calrevan.client.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class CoreBroadcastReceiver extends BroadcastReceiver {

    public static ArrayList<Object> registry = new ArrayList<Object>();

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
