// Stand-in for the top-of-screen alert banner library: a coloured text strip over the top of the
// activity's content that goes away after its duration.
package b.c.a.a.a;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class h {
    private final Activity activity;
    private CharSequence text = "";
    private int duration = 3000;
    private int background = 0xFF323232;
    /** Kept as given; the library's style and option codes change nothing here. */
    private int style, option;

    private h(Activity activity) { this.activity = activity; }

    public static h a(Activity activity) { return new h(activity); }

    public h a(String text) { this.text = text; return this; }

    public h c(int durationMs) { this.duration = durationMs; return this; }

    public h d(int style) { this.style = style; return this; }

    public h b(int color) { this.background = color; return this; }

    public h a(int option) { this.option = option; return this; }

    /** Shows the banner at the top, then removes it after the duration. */
    public void k() {
        View content = activity.findViewById(android.R.id.content);
        ViewGroup root = content instanceof FrameLayout ? (ViewGroup) content
                : (ViewGroup) activity.getWindow().getDecorView();
        final TextView banner = new TextView(activity);
        int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(pad, pad, pad, pad);
        banner.setGravity(Gravity.CENTER);
        banner.setText(text);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(background);
        root.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) banner.getParent();
                if (parent != null) parent.removeView(banner);
            }
        }, duration);
    }
}
