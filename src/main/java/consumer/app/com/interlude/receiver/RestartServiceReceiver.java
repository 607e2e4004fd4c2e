/*
 * Starts NotifService whenever this receiver gets a broadcast, whatever the intent holds. It uses
 * the application context for the start.
 */
package consumer.app.com.interlude.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import consumer.app.com.interlude.service.NotifService;

public class RestartServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("DEBUG","Restart Service is kicked");
        context.startService(new Intent(context.getApplicationContext(), NotifService.class));

    }

}
