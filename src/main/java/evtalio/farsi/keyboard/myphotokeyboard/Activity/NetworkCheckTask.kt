/*
 * Checks for an active network. When one is found, it sends an uncached GET for a JSON object to
 * the applist string resource plus a fixed suffix, and the result arrives later on listeners given
 * this task. Otherwise it shows an alert built through h.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity

import android.content.Context
import android.net.ConnectivityManager

import com.android.volley.Request
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import b.c.a.a.a.a.d_2
import b.c.a.a.a.h
import evtalio.farsi.keyboard.myphotokeyboard.R

internal class NetworkCheckTask(@JvmField val activity: MainActivity) : Runnable {

    override fun run() {
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no default network, which takes the alert
        // branch. A network that is still connecting also counts as usable here.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            try {
                val queue = Volley.newRequestQueue(activity)
                val request = JsonObjectRequest(
                        Request.Method.GET, activity.getString(R.string.applist) + "YOUR_SHEET_ID", null,
                        VersionCheckResponseListener(this, 2), VersionCheckErrorListener(this)
                )
                request.setShouldCache(false)
                queue.add(request)
            } catch (ex: Exception) {
                e.a.a.a_2.a(activity,"Exception check your network" )
            }

        } else {
            val alert = h.a(activity)
            alert.a("Check Your Network Connection")
            alert.c(2750)
            alert.d(2)
            alert.b(d_2.a("F44336"))
            alert.a(4)
            alert.k()
        }
    }
}
