/*
 * Installs MultiDex while the base context is attached, so classes in secondary dex files can load
 * before Application onCreate.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Activity;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class MyApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
