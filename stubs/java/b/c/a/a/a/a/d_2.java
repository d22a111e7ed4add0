// Stand-in for the alert banner library's colour helper: a hex string without '#' to a colour int.
package b.c.a.a.a.a;

import android.graphics.Color;

public final class d_2 {
    public static int a(String hex) { return Color.parseColor("#" + hex); }
}
