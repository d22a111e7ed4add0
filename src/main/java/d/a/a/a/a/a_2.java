package d.a.a.a.a;

/**
 * Address of the privacy page that WebActivity shows, shipped in the app's assets.
 */
public final class a_2 {
    public static final String a = "file:///android_asset/privacy_policy.html";
}
