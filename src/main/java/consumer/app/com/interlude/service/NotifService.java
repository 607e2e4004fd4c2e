/*
 * Background service that registers one NotificationEventReceiver on the in-process local
 * broadcast bus for "registrationComplete" and "pushNotification" each time it is started, in
 * place of the previous registration, and runs a Timer task that only logs. It returns
 * START_STICKY, so the system may recreate it after killing it. On destruction or task removal
 * it unregisters the receiver, cancels the timer and sends a global "restartService" broadcast.
 */
package consumer.app.com.interlude.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import consumer.app.com.interlude.classes.Settings;
import consumer.app.com.interlude.receiver.NotificationEventReceiver;

import java.util.Timer;
import java.util.TimerTask;

public class NotifService extends Service {

    NotificationEventReceiver notifReceiver;
    private Timer timer;
    private TimerTask timerTask;
    long oldTime=0;

    @Override
    public void onCreate() {
        // Created once per service instance. The registrations in onStartCommand and the
        // unregister calls in onDestroy and onTaskRemoved therefore all refer to this same object.
        notifReceiver = new NotificationEventReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.d("DEBUG","Service Started");

        // LocalBroadcastManager delivers only intents sent through it inside this process, not
        // system-wide broadcasts. A restart drops the earlier registration first.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notifReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(notifReceiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(notifReceiver, new IntentFilter("pushNotification"));

        startTimer();

        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    IBinder mBinder;
    // indicates whether onRebind should be used
    boolean mAllowRebind;

    @Override
    public boolean onUnbind(Intent intent) {
        return mAllowRebind;
    }

    @Override
    public void onRebind(Intent intent) {
    }

    // service mode
    int mStartMode;

    /**
     * A new Timer replaces the previous one on each call, and its task runs on the Timer's own
     * thread. The first run is immediate, then it repeats every 1800 ms.
     */
    private void startTimer() {
        stopTimerTask();
        timer = new Timer();

        initializeTimerTask();

        timer.schedule(timerTask, 0, Settings.INTERVAL_CHANGES);
    }

    private void initializeTimerTask() {

        timerTask = new TimerTask() {
            public void run() {
                Log.d("DEBUG","Service is running");
            }
        };
    }

    /**
     * Setting timer to null makes a second call, for example onDestroy after onTaskRemoved, do
     * nothing.
     */
    private void stopTimerTask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        Log.d("DEBUG","Service is Destroyed");

        LocalBroadcastManager.getInstance(this).unregisterReceiver(notifReceiver);
        stopTimerTask();

        // This uses Context.sendBroadcast, not the local manager. Receivers registered with the
        // system for the "restartService" action can get it.
        sendBroadcast(new Intent("restartService"));

        super.onDestroy();
    }
    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        Log.d("DEBUG","Task is removed");

        LocalBroadcastManager.getInstance(this).unregisterReceiver(notifReceiver);
        stopTimerTask();

        sendBroadcast(new Intent("restartService"));

        super.onTaskRemoved(rootIntent);
    }

}//end of class
