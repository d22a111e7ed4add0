/*
 * Volley error callback for Start_Activity's app-list request; it ignores the failure, leaving the
 * app grid without an adapter.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StartAppListErrorListener implements Response.ErrorListener {

    final Start_Activity activity;

    StartAppListErrorListener(Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
