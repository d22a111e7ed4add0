/*
 * Shows the exit screen: a three-column grid for other apps plus rate, yes, no and more buttons.
 * onCreate sets the layout, wires the buttons and sends one GET request for the applist sheet. The
 * reply goes to BackAppListResponseListener and any failure to BackAppListErrorListener, both
 * built with this activity. Every view lookup goes through findCachedViewById.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

import app.resources.ResourceIds;
import evtalio.farsi.keyboard.myphotokeyboard.R;

/**
 * Exit screen: lists other apps from the "applist" sheet and asks whether to leave.
 */
public class Back_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Made on first lookup, and maps a view id to the view found for it.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Cached replacement for findViewById, as MainActivity.getCachedView.
     */
    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        // A stored null counts as a miss too, so an id absent from the layout is searched again on
        // every call.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, since before it findViewById finds no
        // views and the cast calls would fail.
        setContentView(R.layout.activity_back);
        ((RecyclerView) findCachedViewById(ResourceIds.recyclerView)).setLayoutManager(new GridLayoutManager(this, 3));
        findCachedViewById(ResourceIds.rateus).setOnClickListener(this);
        findCachedViewById(ResourceIds.yes).setOnClickListener(this);
        findCachedViewById(ResourceIds.no).setOnClickListener(this);
        findCachedViewById(R.id.more).setOnClickListener(new DeveloperPageClickListener(this));

        // The sheet parameter makes the request return the applist rows.
        String appListApi = getString(R.string.applist) + "YOUR_SPREADSHEET_ID&sheet=applist";
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, appListApi, null,
                new BackAppListResponseListener(this), new BackAppListErrorListener(this)));
    }

    /**
     * The ids are read at run time, so this is an if chain rather than a switch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.rateus) {
            AppClickListener.openStorePage(this, getPackageName());
        } else if (id == ResourceIds.yes) {
            // finishAffinity closes this screen and the activities below it with the same
            // affinity, leaving the app, while no only closes this screen.
            finishAffinity();
        } else if (id == ResourceIds.no) {
            finish();
        }
    }
}
