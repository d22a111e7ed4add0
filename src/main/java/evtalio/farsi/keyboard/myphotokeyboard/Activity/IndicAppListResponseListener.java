/*
 * Fills IndicStartingActivity's other-apps list from the fetched "Sheet1" rows, leaving out the
 * row whose "Package_Name" equals this app's own package name.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class IndicAppListResponseListener implements Response.Listener<JSONObject> {

    final IndicStartingActivity activity;

    IndicAppListResponseListener(IndicStartingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray ary = response.getJSONArray("Sheet1");
            JSONArray temp = new JSONArray();
            for (int i = 0; i < ary.length(); i++) {
                if (!activity.getPackageName().equals(ary.getJSONObject(i).getString("Package_Name"))) {
                    temp.put(ary.getJSONObject(i));
                }
            }
            AppListAdapter adapter = new AppListAdapter(temp);
            activity.otherRecycler.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
