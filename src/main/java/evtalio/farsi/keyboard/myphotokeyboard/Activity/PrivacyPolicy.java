package evtalio.farsi.keyboard.myphotokeyboard.Activity;

/**
 * Address of the privacy page that WebActivity shows, shipped in the app's assets.
 */
public final class PrivacyPolicy {
    /**
     * This scheme reads from the app package's assets folder, not from device storage.
     */
    public static final String URL = "file:///android_asset/privacy_policy.html";
}
