/*
 * Volley error callback for Back_Activity's app-list request; any failure passes the activity and
 * the text "error" to e.a.a.a_2.a.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class BackAppListErrorListener implements Response.ErrorListener {
    final Back_Activity activity;

    BackAppListErrorListener(Back_Activity activity) {
        this.activity = activity;
    }

    public final void onErrorResponse(VolleyError err) {
        e.a.a.a_2.a(this.activity, "error");
    }
}
