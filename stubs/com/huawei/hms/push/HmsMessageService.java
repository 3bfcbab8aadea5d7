// Stand-in for the HMS Push Kit's message service (not served); plain push host: a started intent carries a token or a message.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public static final String EXTRA_TOKEN = "push_token";
    public static final String EXTRA_MESSAGE = "push_message";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Hands a pushed token or message (an extras bundle) to the callbacks below. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_TOKEN)) {
            onNewToken(intent.getStringExtra(EXTRA_TOKEN));
        }
        if (intent != null && intent.hasExtra(EXTRA_MESSAGE)) {
            onMessageReceived(new RemoteMessage(intent.getBundleExtra(EXTRA_MESSAGE)));
        }
        return START_NOT_STICKY;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }
}
