package evtalio.farsi.keyboard.myphotokeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import evtalio.farsi.keyboard.myphotokeyboard.Activity.MainActivity;

/**
 * Not a test: the README's start command. Starts the launcher activity under Robolectric against
 * the sheet service already running on this machine, follows the screens it opens and prints
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("started MainActivity");
        // This lets the splash's one-second delay pass before waiting for the fetch.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Sheets.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The result is null when no screen started within the 10 s wait, for example when no
        // service answered.
        if (next == null) {
            System.out.println("no next screen: is the sheet service running?");
            return;
        }
        System.out.println("prefs ads: " + splash.getSharedPreferences("ads", 0).getAll());
        // This builds whichever activity the splash opened, using its intent so that any extras
        // carry over.
        Activity hub = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("opened " + hub.getClass().getSimpleName());
    }
}
