/*
 * Screen that shows the privacy policy page in a WebView with JavaScript on, sending link handling
 * and load errors through PrivacyWebViewClient.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import evtalio.farsi.keyboard.myphotokeyboard.R;

public class WebActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly, without stepping back through the WebView's page
        // history.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        webView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new PrivacyWebViewClient(this));
        webView.loadUrl(PrivacyPolicy.URL);
    }
}
