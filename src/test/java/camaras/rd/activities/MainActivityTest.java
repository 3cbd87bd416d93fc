/*
 * Checks MainActivity with a StubServer. Its ListView is filled with the two served channels, and
 * tapping the second one opens ActivityRadioPlayer carrying a Channel whose id, stream URL and
 * user-agent type come from the served data. With the server closed, the failure text becomes
 * visible.
 */
package camaras.rd.activities;

import static camaras.rd.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import camaras.rd.Config;
import camaras.rd.R;
import camaras.rd.TestSupport;
import camaras.rd.models.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsTheServedChannelsAndATapOpensThePlayer() throws Exception {
        try (StubServer server = TestSupport.startServer()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ListView list = activity.findViewById(R.id.list_channels);
            // The adapter is set only after the channel list arrives, so the test waits for it
            // before counting the entries.
            idleUntil("channel list", () -> list.getAdapter() != null);
            assertEquals(2, list.getAdapter().getCount());
            // The adapter's items are the channel names, and position 1 holds the second served
            // channel.
            assertEquals("RD Noticias", list.getAdapter().getItem(1));

            // Arguments are view, position and id. Position 1 picks the second channel, and no
            // view is needed for the click listener.
            list.performItemClick(null, 1, 1);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ActivityRadioPlayer.class.getName(), started.getComponent().getClassName());
            // The Channel travels as a Parcelable under the key.EXTRA_OBJC extra.
            Channel channel = started.getParcelableExtra("key.EXTRA_OBJC");
            assertEquals("2", channel.channel_id);
            assertEquals(server.url() + "stream", channel.channel_url);
            assertEquals("type-1", channel.user_agent_type);
        }
    }

    @Test
    public void showsTheFailureTextWhenTheServerIsDown() throws Exception {
        // Starting the server and closing it at once leaves nothing answering, so the channel load
        // fails.
        TestSupport.startServer().close();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil("failure text", () -> activity.findViewById(R.id.txt_failed).getVisibility() == View.VISIBLE);
    }
}
