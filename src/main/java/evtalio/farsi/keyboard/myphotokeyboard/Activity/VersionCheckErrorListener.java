/*
 * Volley error callback for the version check run by NetworkCheckTask; a failure passes the task's
 * activity and a network message to e.a.a.a_2.a.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class VersionCheckErrorListener implements Response.ErrorListener {

    final NetworkCheckTask task;

    VersionCheckErrorListener(NetworkCheckTask task) {
        this.task = task;
    }

    public final void onErrorResponse(VolleyError err) {

        e.a.a.a_2.a(this.task.activity, "Exception check your network");

    }
}
