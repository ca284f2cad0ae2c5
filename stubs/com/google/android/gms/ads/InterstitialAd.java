// AdMob stand-in (an ad service): a load completes later on the main looper; a loaded ad
// opens when shown, then closes, and is no longer loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener = new AdListener() {};
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.i("AdMob", "interstitial loading");
		handler.post(() -> {
			loaded = true;
			Log.i("AdMob", "interstitial loaded");
			listener.onAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Log.i("AdMob", "interstitial opened");
		listener.onAdOpened();
		handler.post(() -> {
			Log.i("AdMob", "interstitial closed");
			listener.onAdClosed();
		});
	}
}
