// AdMob stand-in (an ad service): the banner view; a load completes later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public final class AdView extends View {

	private AdListener listener = new AdListener() {};

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Every load succeeds on the next main-looper turn, unlike the real AdView, which fetches over
	 * the network and can fail.
	 */
	public void loadAd(AdRequest request) {
		Log.i("AdMob", "banner loading");
		new Handler(Looper.getMainLooper()).post(() -> {
			Log.i("AdMob", "banner loaded");
			listener.onAdLoaded();
		});
	}

	public void pause() {
		Log.i("AdMob", "banner paused");
	}

	public void resume() {
		Log.i("AdMob", "banner resumed");
	}

	public void destroy() {
		Log.i("AdMob", "banner destroyed");
	}
}
