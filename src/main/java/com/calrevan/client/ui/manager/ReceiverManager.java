package com.calrevan.client.ui.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Tells a screen when the Kangda coins changed (a recharge paid: {@link #BALANCE_CHANGED} with the
 * coins as "balance"). The screen sets its listener, then registers; it hears until it unregisters.
 */
public final class ReceiverManager {

    public static final String BALANCE_CHANGED = "eku_client_kangda_money_changed";

    /** What the screen hears. */
    public interface Listener {
        void onBalanceChanged(double balance);
    }

    private static ReceiverManager instance;
    private Listener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                listener.onBalanceChanged(intent.getDoubleExtra("balance", 0));
            }
        }
    };

    public static ReceiverManager getInstance() {
        if (instance == null) {
            instance = new ReceiverManager();
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        unregister(context);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(receiver, new IntentFilter(BALANCE_CHANGED));
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(receiver);
    }

    /** Tells the registered screen the coins the account holds now. */
    public static void balanceChanged(Context context, double balance) {
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .sendBroadcast(new Intent(BALANCE_CHANGED).putExtra("balance", balance));
    }
}
