// Stand-in for the toast helper library: shows a short toast.
package e.a.a;

import android.content.Context;
import android.widget.Toast;

public final class a_2 {
    public static void a(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
