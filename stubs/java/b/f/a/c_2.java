// Stand-in for the material-style dialog library: an AlertDialog with a coloured top area holding
// an icon, a title, a message and one button.
package b.f.a;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Setters store colours, with resource ids resolved through the context at once, plus texts, an
 * icon id and a cancel flag, each returning the builder; d() builds the view tree from those
 * values and shows it. The icon is added only when its id is nonzero, and the button only once a
 * label is set, coloured by f() or else by the top colour.
 */
public class c_2 {
    /** Layout direction of the dialog's parts; only vertical is used. */
    public enum a_2 { VERTICAL }

    private final Context context;
    private final a_2 orientation;
    private int topColor = 0xFF607D8B, titleColor = 0xFF212121, buttonColor, icon;
    private boolean buttonColorSet, cancelable = true;
    private String title = "", message = "", buttonText;
    private View.OnClickListener buttonListener;

    public c_2(Context context, a_2 orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    public c_2 e(int colorRes) { topColor = color(colorRes); return this; }

    public c_2 g(int colorRes) { titleColor = color(colorRes); return this; }

    public c_2 c(int drawableRes) { icon = drawableRes; return this; }

    public c_2 f(int color) { buttonColor = color; buttonColorSet = true; return this; }

    public c_2 b(String title) { this.title = title; return this; }

    public c_2 a(String message) { this.message = message; return this; }

    public c_2 a(boolean cancelable) { this.cancelable = cancelable; return this; }

    public c_2 a(String label, View.OnClickListener listener) {
        buttonText = label;
        buttonListener = listener;
        return this;
    }

    /** Builds and shows the dialog; the button runs its listener, then dismisses the dialog. */
    public void d() {
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER);
        top.setBackgroundColor(topColor);
        top.setPadding(pad, pad, pad, pad);
        if (icon != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(icon);
            top.addView(image, new LinearLayout.LayoutParams(dp(64), dp(64)));
        }
        root.addView(top, new LinearLayout.LayoutParams(-1, -2));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(pad, pad, pad, 0);
        root.addView(titleView);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(pad, pad / 2, pad, pad);
        root.addView(messageView);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(root).setCancelable(cancelable).create();
        if (buttonText != null) {
            Button button = new Button(context);
            button.setText(buttonText);
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(buttonColorSet ? buttonColor : topColor);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonListener != null) buttonListener.onClick(v);
                    dialog.dismiss();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.setMargins(pad, 0, pad, pad);
            root.addView(button, lp);
        }
        dialog.show();
    }

    @SuppressWarnings("deprecation")
    private int color(int res) { return context.getResources().getColor(res); }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
