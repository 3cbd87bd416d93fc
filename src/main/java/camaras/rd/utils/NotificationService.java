/*
 * Keeps a foreground media notification in step with the shared player. onCreate sets up the
 * notification channel and registers for the update broadcast. Each start command either stops the
 * player and the service, or flips play and pause and reposts the notification through
 * startForeground. Both notification buttons send intents back to this service, so one
 * onStartCommand handles the user's taps and the app's own starts. MyApplication.service_stop
 * records whether the stop action ended the service.
 */
package camaras.rd.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import camaras.rd.R;
import camaras.rd.activities.MyApplication;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Foreground notification for the shared player, MyApplication.simpleExoPlayer: the channel
 * name, the play state, a play/pause action and a stop action. It is redrawn on every
 * "camaras.rd.update_state" broadcast.
 */
public class NotificationService extends Service {

    public static final String ACTION_TOGGLE = "camaras.rd.action.TOGGLE";
    public static final String ACTION_STOP = "camaras.rd.action.STOP";
    private static final String CHANNEL_ID = "playback";
    private static final int NOTIFICATION_ID = 1;

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Calling notify with the same NOTIFICATION_ID replaces the foreground notification
            // instead of adding a second one.
            getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, buildNotification());
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from Android 8.0 (O); on older versions the builder's
        // CHANNEL_ID has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, getString(R.string.playback_channel), NotificationManager.IMPORTANCE_LOW));
        }
        IntentFilter filter = new IntentFilter("camaras.rd.update_state");
        // From Android 13 (TIRAMISU) the exported flag can be passed, and RECEIVER_NOT_EXPORTED
        // keeps out broadcasts sent by other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(updateReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SimpleExoPlayer player = MyApplication.simpleExoPlayer;
        // A null intent counts as a plain start with no action.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_STOP.equals(action)) {
            if (player != null) player.stop();
            // service_stop is set before the service stops, and every later start sets it back to
            // false.
            MyApplication.service_stop = true;
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        if (ACTION_TOGGLE.equals(action) && player != null) {
            // Toggling only flips playWhenReady. The notification built just below reads that
            // flag, so its text and button follow the new state.
            player.setPlayWhenReady(!player.getPlayWhenReady());
        }
        MyApplication.service_stop = false;
        startForeground(NOTIFICATION_ID, buildNotification());
        return START_NOT_STICKY;
    }

    private android.app.Notification buildNotification() {
        SimpleExoPlayer player = MyApplication.simpleExoPlayer;
        boolean playing = player != null && player.getPlayWhenReady();
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(MyApplication.getName())
                .setContentText(getString(playing ? R.string.state_playing : R.string.state_paused))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                        getString(playing ? R.string.action_pause : R.string.action_play), actionIntent(ACTION_TOGGLE))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.action_stop), actionIntent(ACTION_STOP))
                .setOnlyAlertOnce(true)
                .build();
    }

    private PendingIntent actionIntent(String action) {
        Intent intent = new Intent(this, NotificationService.class).setAction(action);
        // Each action gets its own request code from its hashCode. Android 12 and later require
        // FLAG_IMMUTABLE or FLAG_MUTABLE on a PendingIntent.
        return PendingIntent.getService(this, action.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onDestroy() {
        // Removes the receiver registered in onCreate, so each registration has a matching
        // unregister.
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service offers no binding and is used only through start intents.
        return null;
    }
}
