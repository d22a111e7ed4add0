package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.support.v7.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

final class BackAppListResponseListener<T> implements b.a.a.s.b_2<JSONObject> {
    final Back_Activity activity;

    BackAppListResponseListener(Back_Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps every "applist" entry except the one whose "packeg" field matches the excluded
     * package, then shows them in the cached recycler view.
     */
    public final void a(JSONObject response) {
        try {
            JSONArray appList = response.getJSONArray("applist");
            c.c.a.b_2.a(appList, "response.getJSONArray(\"applist\")");
            JSONArray newAppList = new JSONArray();
            int lastIndex = appList.length() - 1;

            for (int i = 0; i <= lastIndex; ++i) {
                // Compares the raw value from get, so an entry missing "packeg" throws and the
                // whole list is dropped.
                if (!c.c.a.b_2.a(appList.getJSONObject(i).get("packeg"), (Object) "kaira.multilanguagekeyboard")) {
                    newAppList.put(appList.getJSONObject(i));
                }
            }

            RecyclerView listView = (RecyclerView) this.activity.findCachedViewById(d.a.a.a.a_2.recyclerView);
            c.c.a.b_2.a(listView, "recyclerView");
            listView.setAdapter(new AppListAdapter(newAppList));
        } catch (Exception exception) {
            e.a.a.a_2.a(this.activity, "Error while Requesting");
        }

    }
}
