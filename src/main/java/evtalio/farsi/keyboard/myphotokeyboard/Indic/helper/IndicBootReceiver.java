/*
 * Reacts to every broadcast it receives, since onReceive never checks the action. It starts the
 * keypad theme activity in a new task with the "boot" extra set to true. It then configures the
 * global Universal Image Loader singleton. The context is stored in a field only so it can be
 * passed to initImageLoader.
 */
package evtalio.farsi.keyboard.myphotokeyboard.Indic.helper;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.IndicApplyKeypadTheme;

public class IndicBootReceiver extends BroadcastReceiver {

	Context context;

	@Override
	@SuppressLint("WrongConstant")
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Intent startIntent = new Intent(context, IndicApplyKeypadTheme.class);
		startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startIntent.putExtra("boot", true);
		context.startActivity(startIntent);

		initImageLoader(this.context);
	}

	// Sets up the shared image loader with a LIFO task queue
	public static void initImageLoader(Context context) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		// Priority 3 is below Thread.NORM_PRIORITY (5), so image loading threads yield to
		// normal-priority work.
		builder.threadPriority(3);
		// The memory cache keeps only one decoded size of each image.
		builder.denyCacheImageMultipleSizesInMemory();
		// Disk cache files are named by the MD5 hash of the image URI.
		builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		builder.tasksProcessingOrder(QueueProcessingType.LIFO);
		// The library ignores init on an instance that already has a configuration, so later
		// broadcasts keep the first one.
		imageLoader.init(builder.build());
	}

}
