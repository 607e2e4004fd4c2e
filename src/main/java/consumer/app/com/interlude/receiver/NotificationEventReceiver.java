/*
 * Local-broadcast receiver that NotifService registers for "registrationComplete" and
 * "pushNotification". A push message (extras "title" and "message") is shown as a system
 * notification that opens NotifActivity; a completed registration is only logged.
 */
package consumer.app.com.interlude.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import consumer.app.com.interlude.R;
import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.notif.NotifActivity;

public class NotificationEventReceiver extends BroadcastReceiver {
    /**
     * The same id names the channel and is passed to the builder; on Android O and later the two
     * must match for the notification to show.
     */
    private static final String CHANNEL_ID = "notif";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Settings.REGISTRATION_COMPLETE.equals(intent.getAction())) {
            Log.d(Settings.DEBUG_TAG, "Firebase registration complete : " + intent.getStringExtra("token"));
        } else if (Settings.PUSH_NOTIFICATION.equals(intent.getAction())) {
            String title = intent.getStringExtra("title");
            // A push without a title falls back to the app name; the message is passed as it is,
            // even if null.
            showNotification(context, title != null ? title : context.getString(R.string.app_name), intent.getStringExtra("message"));
        }
    }

    private void showNotification(Context context, String title, String message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every push; creating a channel whose id already exists does not add a second
            // one.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notification", NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent notifIntent = new Intent(context, NotifActivity.class);
        // NEW_TASK is needed because the activity is started from a context that is not an
        // activity.
        notifIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE exists only from API 23, hence the check; FLAG_UPDATE_CURRENT refreshes
        // the extras of an already existing matching PendingIntent.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifIntent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_action_mail)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // A fixed notification id means each new push replaces the one already shown instead of
        // adding another.
        nm.notify(Settings.NOTIFICATION_ID, builder.build());
    }
}
