/*
 * Volley error callback for IndicStartingActivity's app-list request; failures are ignored, so the
 * other-apps list is not updated.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class IndicAppListErrorListener implements Response.ErrorListener {

    final IndicStartingActivity activity;

    IndicAppListErrorListener(IndicStartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
