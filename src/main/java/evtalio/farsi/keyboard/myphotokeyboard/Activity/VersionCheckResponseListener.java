/*
 * Handles the remote config reply for NetworkCheckTask. It stores the whole JSON under "list",
 * then reads three "Sheet1" rows by position, each from the "Farsi" column, and turns them into
 * the "ads", "version"/"New" and "Publish"/"NewApp" preferences. Once every write is done it opens
 * IndicStartingActivity and finishes the current activity, so an exception at any earlier step
 * leaves the user on the current screen.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckResponseListener implements Response.Listener<JSONObject> {
    final NetworkCheckTask task;

    /**
     * Installed version code, compared with the value in row 1 of the sheet.
     */
    final int versionCode;

    VersionCheckResponseListener(NetworkCheckTask task, int versionCode) {
        this.task = task;
        this.versionCode = versionCode;
    }

    public final void onResponse(JSONObject response) {
        try {
            SharedPreferences.Editor listEditor = this.task.activity.getListPrefs().edit();

            listEditor.putString("list", response.toString());
            // commit writes synchronously, so the value is saved before the next step runs.
            listEditor.commit();

            // Row 0 switches ads: exactly "1" stores true, any other text stores false.
            if (response.getJSONArray("Sheet1").getJSONObject(0).getString("Farsi").equals("1")) {
                SharedPreferences.Editor adEditor = this.task.activity.getAdsPrefs().edit();
                adEditor.putBoolean("ads", true);
                adEditor.commit();
            } else {
                SharedPreferences.Editor adEditor = this.task.activity.getAdsPrefs().edit();
                adEditor.putBoolean("ads", false);
                adEditor.commit();

            }


            // Compared as numbers, so remote version 9 is older than installed 10.
            if (Integer.parseInt(response.getJSONArray("Sheet1").getJSONObject(1).getString("Farsi")) > this.versionCode) {
                // For example, remote 12 against installed 10 stores false here, while equal or
                // lower stores true; both branches save the remote text under "New". Text that is
                // not a number throws NumberFormatException, which only the last catch takes.
                SharedPreferences.Editor adEditor = this.task.activity.getAdsPrefs().edit();
                adEditor.putBoolean("version", false);
                adEditor.putString("New", response.getJSONArray("Sheet1").getJSONObject(1).getString("Farsi"));
                adEditor.commit();

            } else {
                SharedPreferences.Editor adEditor = this.task.activity.getAdsPrefs().edit();
                adEditor.putBoolean("version", true);
                adEditor.putString("New", response.getJSONArray("Sheet1").getJSONObject(1).getString("Farsi"));
                adEditor.commit();
            }

            // Row 2 holds a package name; "Publish" is true only when it equals this app's
            // package, and the name is saved under "NewApp" either way.
            if (!response.getJSONArray("Sheet1").getJSONObject(2).getString("Farsi").equals(this.task.activity.getPackageName())) {
                SharedPreferences.Editor  adEditor = this.task.activity.getAdsPrefs().edit();
                adEditor.putBoolean("Publish", false);
                adEditor.putString("NewApp",  response.getJSONArray("Sheet1").getJSONObject(2).getString("Farsi"));
                adEditor.commit();

            } else {
                SharedPreferences.Editor adEditor = this.task.activity.getAdsPrefs().edit();
                adEditor.putBoolean("Publish", true);
                adEditor.putString("NewApp",  response.getJSONArray("Sheet1").getJSONObject(2).getString("Farsi"));
                adEditor.commit();
            }

            // Reached only when every read and write above has succeeded.
            Intent intent = new Intent(this.task.activity, IndicStartingActivity.class);
            this.task.activity.startActivity(intent);
            this.task.activity.finish();



        } catch (JSONException ex) {

            // A missing sheet, row or "Farsi" value ends up here, before the next screen is
            // started.
            e.a.a.a_2.a(this.task.activity, "Exception check yout network");
        }catch(NullPointerException ex){

            e.a.a.a_2.a(this.task.activity, "Exception check your network");

        }catch(Exception ex){

        }

    }
}
