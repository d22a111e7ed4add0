/*
 * Ad listener for the photo crop screen; a() calls the activity's loadAd(), while e() and d() do
 * nothing.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic;

class PhotoCropAdListener extends com.google.android.gms.ads.AdListener{
    final IndicPhotoCropActivity activity;
    PhotoCropAdListener(IndicPhotoCropActivity act){activity=act;}

    @Override
    public void a() {
        activity.loadAd();

    }

    @Override
    public void e() {
    }

    @Override
    public void d() {
    }
}
