package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.json.JSONObject;

/**
 * Opens the store page of a listed app. Sheet1 rows name the package "Package_Name", applist rows
 * "packeg".
 */
final class AppClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final JSONObject item;

    AppClickListener(AppListAdapter adapter, JSONObject item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * Tries the store app first and falls back to the store's web page, as
     * DeveloperPageClickListener does.
     */
    static void openStorePage(Context context, String packageName) {
        try {
            // The market: scheme needs the store app; without it startActivity throws
            // ActivityNotFoundException and the web page opens instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public final void onClick(View v) {
        // A row that has "Package_Name" uses it even when it also has "packeg".
        String packageName = item.has("Package_Name") ? item.optString("Package_Name") : item.optString("packeg");
        openStorePage(adapter.context, packageName);
    }
}
