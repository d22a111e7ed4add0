/*
 * Click handler that opens the developer's store page: it first tries the market: scheme, which a
 * store app handles, and when no activity takes that intent it opens the same page over https.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DeveloperPageClickListener implements View.OnClickListener {
    final Back_Activity activity;

    DeveloperPageClickListener(Back_Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View it) {
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example+Keyboard+Labs")));
        } catch (ActivityNotFoundException e) {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Keyboard+Labs")));
        }

    }
}
