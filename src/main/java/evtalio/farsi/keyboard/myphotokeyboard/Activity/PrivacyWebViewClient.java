package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyWebViewClient extends WebViewClient {
    final WebActivity activity;

    PrivacyWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the error description as a short toast, and the page stays open.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands URLs that are not http or https to another app, if one takes them, and returns true,
     * so the WebView does not load them; web links load in place.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app takes this link; the page stays as it is
            }
            return true;
        } else {
            return false;
        }
    }
}
