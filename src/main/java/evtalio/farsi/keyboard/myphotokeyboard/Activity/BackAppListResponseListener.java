/*
 * Takes the JSON app list fetched for Back_Activity, drops each entry whose "packeg" field names
 * one fixed package, and shows the rest in the activity's recycler view through a new
 * AppListAdapter.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.resources.ResourceIds;

final class BackAppListResponseListener implements Response.Listener<JSONObject> {
    final Back_Activity activity;

    BackAppListResponseListener(Back_Activity activity) {
        this.activity = activity;
    }

    public final void onResponse(JSONObject response) {
        try {
            JSONArray appList = response.getJSONArray("applist");
            JSONArray newAppList = new JSONArray();
            for (int i = 0; i < appList.length(); ++i) {
                // An entry without "packeg" makes get throw JSONException, which the catch below
                // takes, so no adapter is set for the whole list.
                if (!appList.getJSONObject(i).get("packeg").equals("kaira.multilanguagekeyboard")) {
                    newAppList.put(appList.getJSONObject(i));
                }
            }

            RecyclerView listView = (RecyclerView) this.activity.findCachedViewById(ResourceIds.recyclerView);
            listView.setAdapter(new AppListAdapter(newAppList));
        } catch (Exception exception) {
            e.a.a.a_2.a(this.activity, "Error while Requesting");
        }

    }
}
