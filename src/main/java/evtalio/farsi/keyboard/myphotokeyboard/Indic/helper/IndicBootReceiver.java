package evtalio.farsi.keyboard.myphotokeyboard.Indic.helper;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import b.e.a.b.g_2;

import evtalio.farsi.keyboard.myphotokeyboard.Indic.IndicBootActivity;

public class IndicBootReceiver extends BroadcastReceiver {

	Context context;

	@Override
	@SuppressLint("WrongConstant")
	public void onReceive(Context context, Intent intent) {
		// The field is overwritten on every broadcast, so it only reflects the most recent
		// receive.
		this.context = context;
		Intent startIntent = new Intent(context, IndicBootActivity.class);
		// A receiver has no activity task of its own, so the activity must be started in a new
		// task.
		startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startIntent.putExtra("boot", true);
		context.startActivity(startIntent);

		// Runs after the activity launch, so the launched activity cannot rely on the loader being
		// ready.
		initImageLoader(this.context);
	}

	// Sets up the shared image loader with a LIFO task queue
	public static void initImageLoader(Context context) {
		b.e.a.b.e_2 imageLoader = b.e.a.b.e_2.a();
		g_2.a_2 builder = new g_2.a_2(context);
		builder.a(3);
		builder.b();
		builder.a(new b.e.a.a.a.b.c_2());
		// LIFO makes the most recently queued image load first.
		builder.a(b.e.a.b.a.g.LIFO);
		imageLoader.a(builder.a());
	}

}
