/*
 * Tests ActivityRadioPlayer under Robolectric, using the stub server where a stream is needed. It
 * covers playback with the now-playing text and the notification service, the error dialog's retry
 * and leave buttons, and finishing without a channel. It also checks the title and user-agent
 * helpers, which it reaches by reflection. Each screen gets a Channel extra under the same key
 * MainActivity uses.
 */
package camaras.rd.activities;

import static camaras.rd.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import camaras.rd.R;
import camaras.rd.TestSupport;
import camaras.rd.models.Channel;
import camaras.rd.utils.NotificationService;

import com.google.android.exoplayer2.Player;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityRadioPlayerTest {

    static ActivityRadioPlayer open(String id, String url) {
        return start(id, url).get();
    }

    /**
     * setup drives the activity through create, start and resume before the controller is
     * returned.
     */
    static ActivityController<ActivityRadioPlayer> start(String id, String url) {
        Channel channel = new Channel(id);
        channel.channel_name = "Radio RD";
        channel.channel_url = url;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRadioPlayer.class)
                .putExtra("key.EXTRA_OBJC", channel);
        return Robolectric.buildActivity(ActivityRadioPlayer.class, intent).setup();
    }

    /**
     * Every argument is matched as a String, so this finds only methods whose parameters are all
     * Strings. Passing no arguments finds a no-arg method such as getUserAgent.
     */
    private static Object call(ActivityRadioPlayer activity, String name, Object... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = ActivityRadioPlayer.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(activity, args);
    }

    @Test
    public void playsTheStreamShowsWhatIsPlayingAndBackStops() throws Exception {
        try (StubServer server = TestSupport.startServer()) {
            // The test expects the stub's "stream" path to carry the title metadata that the wait
            // below compares against.
            ActivityRadioPlayer activity = open("1", server.url() + "stream");
            TextView nowPlaying = activity.findViewById(R.id.radioStationNowPlaying);
            // The progress bar hides at READY.
            idleUntil("now playing", () -> nowPlaying.getText().toString().equals("Juan Luis Guerra - Ojala Que Llueva Cafe")
                    && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertEquals("Radio RD", ((TextView) activity.findViewById(R.id.channel_name)).getText().toString());
            // getNextStartedService takes the first service start that Robolectric recorded, which
            // must be NotificationService.
            assertEquals(NotificationService.class.getName(),
                    shadowOf(activity).getNextStartedService().getComponent().getClassName());

            // No looper idle runs before these checks, so back must stop the shared player to
            // IDLE, set service_stop and stop the service synchronously.
            activity.onBackPressed();
            assertEquals(Player.STATE_IDLE, MyApplication.simpleExoPlayer.getPlaybackState());
            assertTrue(MyApplication.service_stop);
            assertEquals(NotificationService.class.getName(),
                    shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        }
    }

    @Test
    public void aFailedStreamAsksToRetryOrLeaveAndAMissingChannelLeaves() throws Exception {
        try (StubServer server = TestSupport.startServer()) {
            // The stub does not serve this path, so the stream fails and the error dialog appears.
            ActivityRadioPlayer activity = open("1", server.url() + "missing");
            idleUntil("error dialog", () -> ShadowDialog.getLatestDialog() != null);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Retry prepares the stream again, which fails again.
            idleUntil("second error dialog", () -> ShadowDialog.getLatestDialog() != dialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // After the negative button, finishing is awaited through the looper rather than
            // checked at once.
            idleUntil("finish", activity::isFinishing);
        }
        // This runs outside the server block: an intent with no Channel extra must make the
        // activity finish during setup.
        Intent noChannel = new Intent(RuntimeEnvironment.getApplication(), ActivityRadioPlayer.class);
        assertTrue(Robolectric.buildActivity(ActivityRadioPlayer.class, noChannel).setup().get().isFinishing());
    }

    @Test
    public void splitsTheTitleAndPicksTheUserAgent() throws Exception {
        // No server is started here, because this test calls the helpers directly.
        ActivityRadioPlayer activity = open("1", "");
        TextView nowPlaying = activity.findViewById(R.id.radioStationNowPlaying);
        // Each pair is an input title and the expected text. "Station - Artist - Song" shows
        // "Artist - Song", while a two-part title stays whole. Four parts show only "A", an empty
        // part after the station gives "Song", and an empty title falls back to "Camaras RD".
        String[][] titles = {{"Station - Artist - Song", "Artist - Song"}, {"Artist - Song", "Artist - Song"},
                {"A - B - C - D", "A"}, {"Station -  - Song", "Song"}, {"", "Camaras RD"}};
        for (String[] title : titles) {
            call(activity, "processMetadata", title[0]);
            // The input title is passed as the assertion message, so a failure names its case.
            assertEquals(title[0], title[1], nowPlaying.getText().toString());
        }

        // With no user agent set, the result starts with "Camaras RD/".
        assertTrue(((String) call(activity, "getUserAgent")).startsWith("Camaras RD/"));
        activity.userAgent = "Agent/1";
        // With type-1 the stored agent is used as is; with type-2 the Android release and the
        // ExoPlayer library tag are appended to it.
        activity.userAgentType = "type-1";
        assertEquals("Agent/1", call(activity, "getUserAgent"));
        activity.userAgentType = "type-2";
        assertEquals("Agent/1 (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.12.1",
                call(activity, "getUserAgent"));
    }
}
