/*
 * Builds Start_Activity's app grid from the "Sheet1" rows of the app-list response, skipping the
 * row whose "Package_Name" is this app's own package.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StartAppListResponseListener implements Response.Listener<JSONObject> {

    final Start_Activity activity;

    StartAppListResponseListener(Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray ary = response.getJSONArray("Sheet1");
            JSONArray temp = new JSONArray();
            // Rows are copied into a new array instead of being removed in place, so their order
            // is kept: rows for A, this app, B give a grid of A then B.
            for (int i = 0; i < ary.length(); i++) {
                if (!activity.getPackageName().equals(ary.getJSONObject(i).getString("Package_Name"))) {
                    temp.put(ary.getJSONObject(i));
                }
            }
            AppListAdapter adapter = new AppListAdapter(temp);
            activity.appGrid.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
