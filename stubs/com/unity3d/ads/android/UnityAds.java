// Unity Ads stand-in (an ad service): init fetches a video, which arrives later on the main
// looper; a fetched video plays through at once when shown.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class UnityAds {

	private static Activity activity;
	private static IUnityAdsListener listener;
	private static boolean fetched;

	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
		UnityAds.activity = activity;
		UnityAds.listener = listener;
		fetched = false;
		Log.i("UnityAds", "game " + gameId + " fetching a video");
		new Handler(Looper.getMainLooper()).post(() -> {
			fetched = true;
			Log.i("UnityAds", "video fetched");
			listener.onFetchCompleted();
		});
	}

	public static void setTestMode(boolean testMode) {
		Log.i("UnityAds", "test mode " + testMode);
	}

	public static void changeActivity(Activity activity) {
		UnityAds.activity = activity;
	}

	public static boolean canShow() {
		return activity != null;
	}

	public static boolean canShowAds() {
		return fetched;
	}

	public static void show() {
		Log.i("UnityAds", "video shown");
		listener.onShow();
		listener.onVideoStarted();
		listener.onVideoCompleted("video", false);
		listener.onHide();
	}
}
