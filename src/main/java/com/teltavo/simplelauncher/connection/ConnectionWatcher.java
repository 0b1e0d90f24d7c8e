package com.teltavo.simplelauncher.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.teltavo.simplelauncher.pager.PagerListener;

/**
 * Watches the system's close-dialogs broadcast, which the Home key sends with the reason
 * "homekey", and passes it on to its PagerListener between start() and stop().
 */
public class ConnectionWatcher {
    private final Context context;
    private PagerListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener == null) {
                return;
            }
            if ("homekey".equals(intent.getStringExtra("reason"))) {
                listener.moveToPageOne();
            } else {
                listener.onDialogsClosed();
            }
        }
    };

    public ConnectionWatcher(Context context) {
        this.context = context;
    }

    public void setListener(PagerListener listener) {
        this.listener = listener;
    }

    public void start() {
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void stop() {
        context.unregisterReceiver(receiver);
    }
}
