/*
 * Checks the favorite star in ActivityRadioPlayer. A first tap stores channel 7 through
 * DatabaseHandlerFavorite, turns the star yellow, shows the favorite_added snackbar and broadcasts
 * ACTION_FAVORITE with the Channel and isFAV true. A second tap deletes the row, restores the
 * white star and shows favorite_removed. The test's own database handle reads what the activity
 * wrote, and ActivityRadioPlayerTest.open builds each player.
 */
package camaras.rd.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import camaras.rd.Config;
import camaras.rd.R;
import camaras.rd.databases.DatabaseHandlerFavorite;
import camaras.rd.models.Channel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    /**
     * Robolectric's drawable shadow keeps the resource id the drawable was created from, and that
     * id is how the two star images are told apart.
     */
    private static void assertStar(ActivityRadioPlayer activity, int drawable) {
        ImageView star = activity.findViewById(R.id.img_fav);
        assertEquals(drawable, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    private static void assertSnackbar(ActivityRadioPlayer activity, int text) {
        // Idling the main looper first lets posted UI work, such as showing the snackbar, run
        // before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(text), snackbar.getText().toString());
    }

    @Test
    public void theStarAddsThenRemovesTheChannel() {
        // Config is static, so the player type is set before the activity is opened.
        Config.PLAYER_TYPE = 2;
        DatabaseHandlerFavorite database = new DatabaseHandlerFavorite(RuntimeEnvironment.getApplication());
        ActivityRadioPlayer activity = ActivityRadioPlayerTest.open("7", "");
        assertStar(activity, R.drawable.ic_favorite_white_radio);

        activity.findViewById(R.id.img_fav).performClick();
        // getFavRow looks a channel up by id, so one row means the tap stored channel 7 once.
        List<Channel> rows = database.getFavRow("7");
        assertEquals(1, rows.size());
        assertEquals("Radio RD", rows.get(0).channel_name);
        assertStar(activity, R.drawable.ic_favorite_yellow);
        assertSnackbar(activity, R.string.favorite_added);
        // get(0) is the first broadcast the application has sent in this test, which here must be
        // the favorite change.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("camaras.rd.action.ACTION_FAVORITE", broadcast.getAction());
        assertTrue(broadcast.getBooleanExtra("isFAV", false));
        assertEquals("7", ((Channel) broadcast.getParcelableExtra("channel")).channel_id);

        // Opened again, the player shows the stored state.
        assertStar(ActivityRadioPlayerTest.open("7", ""), R.drawable.ic_favorite_yellow);

        // The tap goes to the first player again, which still shows the yellow star, so this click
        // is a removal.
        activity.findViewById(R.id.img_fav).performClick();
        assertEquals(0, database.getFavRow("7").size());
        assertStar(activity, R.drawable.ic_favorite_white_radio);
        assertSnackbar(activity, R.string.favorite_removed);
    }
}
