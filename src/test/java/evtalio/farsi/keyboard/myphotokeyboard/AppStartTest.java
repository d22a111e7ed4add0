/*
 * Launches MainActivity under Robolectric through its full start-up and checks the splash logo
 * lookup.
 */
package evtalio.farsi.keyboard.myphotokeyboard;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.resources.ResourceIds;
import evtalio.farsi.keyboard.myphotokeyboard.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsItsLogo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getCachedView(ResourceIds.splashlogo) instanceof ImageView);
        // Both lookups must give the very same instance, so the ResourceIds id and R.id.splashlogo
        // name one view and the cache returns the found view.
        assertSame(activity.findViewById(R.id.splashlogo), activity.getCachedView(ResourceIds.splashlogo));
    }
}
