/*
 * Drives the app through three screens under Robolectric. For each screen it waits on the main
 * looper for a visible change, then prints the visible view tree. Robolectric records started
 * activities rather than launching them, so each next activity is built from the intent the
 * previous one started.
 */
package camaras.rd;

import static camaras.rd.TestSupport.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The README's start command (not part of the test run, which takes only *Test classes): with the
 * stub server up, launches the app from its launcher activity as the phone would and prints what
 * each screen shows as the app moves on: splash, channel list, then the first channel once its
 * stream is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = TestSupport.startServer()) {
            System.out.println("Stub server at " + server.url());
            // The launcher intent is resolved through the package manager, so the splash class
            // comes from the manifest.
            Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            show(splash);
            // The one-slot array lets the lambda store the intent it finds, since a lambda cannot
            // assign a local variable.
            Intent[] next = new Intent[1];
            idleUntil("the splash to move on", () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

            Activity main = launch(next[0]);
            ListView list = main.findViewById(R.id.list_channels);
            // Either outcome ends the wait: an adapter set from the get_channels answer, or the
            // failure text shown.
            idleUntil("the channel list", () -> list.getAdapter() != null || main.findViewById(R.id.txt_failed).isShown());
            show(main);
            // Without a list there is no channel to open, so the run stops after printing the
            // failure.
            if (list.getAdapter() == null) return;

            // Clicking position 0 opens the first channel through the list's click listener.
            list.performItemClick(null, 0, 0);
            Activity player = launch(shadowOf(main).getNextStartedActivity());
            TextView nowPlaying = player.findViewById(R.id.radioStationNowPlaying);
            // The stream counts as ready once the spinner is gone and the now-playing text has
            // moved off the app name.
            idleUntil("the stream to play", () -> player.findViewById(R.id.progressBar).getVisibility() == View.GONE
                    && !nowPlaying.getText().toString().equals(app.getString(R.string.app_name)));
            show(player);
            // Back leaves the player; the player test checks that this stops playback and the
            // notification service.
            player.onBackPressed();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded by name from the intent's component, so an intent without a
        // component throws NullPointerException here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Views that are not VISIBLE are skipped along with their children, so only what is on
        // screen is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // ListView and PlayerView are ViewGroups, so they must be matched before the generic
        // recursion at the end; a ListView prints its adapter items, not its row views.
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            // getItem returns the row's object, which for MainActivity's adapter is the channel
            // name string.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                System.out.println(indent + "* " + list.getAdapter().getItem(i));
            }
        } else if (view instanceof PlayerView) {
            System.out.println(indent + "[player controls]");
        } else if (view instanceof TextView) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ProgressBar) {
            System.out.println(indent + "[spinner]");
        } else if (view instanceof ImageView) {
            System.out.println(indent + "[image]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
