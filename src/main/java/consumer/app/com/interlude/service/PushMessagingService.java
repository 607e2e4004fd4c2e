/*
 * Receives the pushes that Firebase Cloud Messaging delivers and hands each one, with its "title"
 * and "message", to the local broadcast that NotificationEventReceiver turns into a notification.
 */
package consumer.app.com.interlude.service;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import consumer.app.com.interlude.classes.Settings;

public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Intent push = new Intent(Settings.PUSH_NOTIFICATION);
        push.putExtra("title", data.get("title"));
        push.putExtra("message", data.get("message"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(push);
    }
}
