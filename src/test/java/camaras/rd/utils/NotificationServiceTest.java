/*
 * Checks NotificationService with a real ExoPlayer placed in MyApplication.simpleExoPlayer before
 * the service is built. The foreground notification carries the saved name and a Pause action
 * while playWhenReady is true. After the update_state broadcast it switches to Play. ACTION_TOGGLE
 * turns playback back on, and ACTION_STOP sets service_stop and makes the service stop itself.
 */
package camaras.rd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import camaras.rd.activities.MyApplication;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void followsThePlayerAndStopsOnItsAction() {
        Application app = RuntimeEnvironment.getApplication();
        MyApplication.setName("Radio RD");
        // No media is set, so only the playWhenReady flag drives the Pause or Play label.
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(app).build();
        player.setPlayWhenReady(true);
        MyApplication.simpleExoPlayer = player;

        // startCommand takes flags 0 and start id 1, and later commands use ids 2 and 3.
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Radio RD", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pause", notification.actions[0].title.toString());
        assertFalse(MyApplication.service_stop);

        // The flag changes before the broadcast so the refreshed notification reads the paused
        // state.
        player.setPlayWhenReady(false);
        app.sendBroadcast(new Intent("camaras.rd.update_state"));
        // The broadcast is delivered through the main looper, so idling it lets the receiver
        // repost the notification.
        shadowOf(Looper.getMainLooper()).idle();
        // The refreshed notification is read from NotificationManager under id 1.
        notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals("Play", notification.actions[0].title.toString());

        // The toggle flips playWhenReady from false back to true.
        service.withIntent(new Intent(NotificationService.ACTION_TOGGLE)).startCommand(0, 2);
        assertTrue(player.getPlayWhenReady());

        service.withIntent(new Intent(NotificationService.ACTION_STOP)).startCommand(0, 3);
        assertTrue(MyApplication.service_stop);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The player is released because the test created it and it stays in the static field.
        player.release();
    }
}
