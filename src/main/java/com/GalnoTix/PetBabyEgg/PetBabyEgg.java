/*
 * Hosts a Cocos2d-x game whose native library is loaded when the class loads, and sets up ad,
 * analytics and push services around it. onCreate builds the GL view first, then an AdMob
 * interstitial and banner, a Google Analytics tracker, Unity Ads and Pushwoosh, and ends by
 * checking the launch intent. The public ad and analytics methods use fields that onCreate sets,
 * so they need onCreate to have run first. Push intents reach checkMessage by three paths: the
 * launch intent, onNewIntent and the registration receiver. registerReceivers and
 * unregisterReceivers pair through the receiversRegistered flag.
 */
package com.GalnoTix.PetBabyEgg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.arellomobile.android.push.BasePushMessageReceiver;
import com.arellomobile.android.push.PushManager;
import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHandler;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

/**
 * Implements IUnityAdsListener so that the activity itself can be passed as the listener to
 * UnityAds.init in onCreate.
 */
public class PetBabyEgg extends Cocos2dxActivity implements IUnityAdsListener {

	private static final String ANALYTICS_PROPERTY_ID = "UA-00000000-0";
	private static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
	private static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
	private InterstitialAd interstitial;
	private GoogleAnalytics analytics;
	private Tracker tracker;
	private AdView adView;
	/**
	 * Set to the newest instance in onCreate; no shown code clears it in onDestroy.
	 */
	public static Cocos2dxActivity me = null;
	private Cocos2dxHandler mHandler;
	private Cocos2dxGLSurfaceView mGLSurfaceView;
	/**
	 * True between registerReceivers and unregisterReceivers, so repeated registerReceivers calls
	 * from onResume do nothing.
	 */
	private boolean receiversRegistered;
	
	static {
		// Runs once, before any instance exists, so the native game code is in place by the time
		// onCreate starts the renderer.
		System.loadLibrary("cocos2djs");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		me = this;

		mHandler = new Cocos2dxHandler(this);
		Cocos2dxHelper.init(this, this);
		
		setContentView(R.layout.main);
        mGLSurfaceView = findViewById(R.id.game_gl_surfaceview);
        // GLSurfaceView requires the client version to be set before a renderer is attached, so
        // this line must stay ahead of setCocos2dxRenderer.
        mGLSurfaceView.setEGLContextClientVersion(2); 
        mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
		
		// Interstitial
		interstitial = new InterstitialAd(this);
		// Insert the Ad Unit ID
		interstitial.setAdUnitId(ADMOB_INTERSTITIAL_ID);
		// Starting a new load when an ad opens or closes means a fresh ad is loading or loaded by
		// the next setShowAd call.
		interstitial.setAdListener(new AdListener() {
			public void onAdOpened() {
				AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("A747FB074E2F78D7610506755396FC4E")
				.addTestDevice("A77513B67F6723E95554F7556EFB3531").build();
				interstitial.loadAd(adRequest);
			}

			public void onAdClosed() {
				AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("A747FB074E2F78D7610506755396FC4E")
				.addTestDevice("A77513B67F6723E95554F7556EFB3531").build();
				interstitial.loadAd(adRequest);
			}
		});

		// First interstitial load at startup, so one may already be ready the first time setShowAd
		// is called.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("A747FB074E2F78D7610506755396FC4E")
		.addTestDevice("A77513B67F6723E95554F7556EFB3531").build();
		// start loading the ad in the background
		interstitial.loadAd(adRequest);
		
		//Analytics
		analytics = GoogleAnalytics.getInstance(this);
		// The single tracker that analyticsScreenName and analyticsEventName send through; it
		// starts on screen "/".
		tracker = analytics.newTracker(ANALYTICS_PROPERTY_ID);
		tracker.setScreenName("/");
		tracker.send(new HitBuilders.AppViewBuilder().build());

		//ADS/Banner
		getWindowManager().getDefaultDisplay();

		adView = findViewById(R.id.adView);

		final AdRequest adBannerRequest = new AdRequest.Builder()
		.addTestDevice("A747FB074E2F78D7610506755396FC4E")
		.addTestDevice("A77513B67F6723E95554F7556EFB3531").build();

		// Once a banner ad arrives, moves the banner to the top of its parent's drawing order so
		// it is not hidden behind other children.
		adView.setAdListener(new AdListener() {
			 @Override
			 public void onAdLoaded() {
				 adView.bringToFront();
			 }
		});
		adView.loadAd(adBannerRequest);
		
		// Unity Ads
		UnityAds.init(this, "00000", this);
		UnityAds.setTestMode(false);


		
		// Pushwoosh
        registerReceivers();
        
        final String TAG = "PUSHWOOSH";
        PushManager pushManager = PushManager.getInstance(this);
        // A startup failure is only logged; registerForPushNotifications below is still called
        // either way.
        try {
            pushManager.onStartup(this);
        } catch (Exception e) {
        	// push notifications are not available or AndroidManifest.xml is not set correctly
        	Log.i(TAG, "Push notifications are not available or AndroidManifest.xml is not configured properly.");
        }

        pushManager.registerForPushNotifications();
        
		// Handles push extras that came with the intent that launched the activity.
		checkMessage(getIntent());
	}

	public void submitAchievementToGooglePlay(String str) {
	}
	 public void showAchievementsGooglePlay() {
	 }
	
	 public void showHighscoresGooglePlay() {
	 }
	 public void submitScoreToGooglePlay(int amount) {
	 }
	 public void submitScoreToGooglePlay2(int amount) {
	 }
	 public void submitScoreToGooglePlay3(int amount) {
	 }
	
	/**
	 * bReal is not read. A loaded ad is shown at once; otherwise a load is started, so a later
	 * call may find one ready.
	 */
	public void setShowAd(boolean bReal) {
		if (interstitial.isLoaded()) {
			this.interstitial.show();
		}
		else {
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice("A747FB074E2F78D7610506755396FC4E")
			.addTestDevice("A77513B67F6723E95554F7556EFB3531").build();
			// start loading the ad in the background
			interstitial.loadAd(adRequest);
		}
	}
	
	public void setShowAd2(boolean bReal) {
		// true shows the banner and brings it to the front; false makes it INVISIBLE, which hides
		// it but keeps its space in the layout.
		if (bReal) {
			if (adView != null) {
                adView.bringToFront();
				adView.setVisibility(View.VISIBLE);
			}
		}
		else {
			if (adView != null) {
				adView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	public void startFacebookSession() {  // uses for unity ads
		
		Log.i("UNITY ADS", "CAN SHOW: " + UnityAds.canShow() + " CAN SHOW ADS: " + UnityAds.canShowAds()); 
		// Shows an ad only when both checks return true; the log line above records both values
		// each time.
		if(UnityAds.canShow() && UnityAds.canShowAds()) {
			UnityAds.show();
		}
	}
	
	/**
	 * The screen name stays set on the tracker, so later event hits also carry it.
	 */
	public void analyticsScreenName(String screenName) {
		// Set screen name.
		tracker.setScreenName(screenName);

		// Send a screen view.
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}
	
	/**
	 * Every event is sent under the fixed category "Main", with the given name as its action.
	 */
	public void analyticsEventName(String eventName) {		
        // Build and send an Event.
        tracker.send(new HitBuilders.EventBuilder()
            .setCategory("Main")
            .setAction(eventName)
            .build());
	}

    public void showAchievementsNotifiactionGooglePlay() {	
    }
    public void publishTwitterScore(String levelMsg, String levelImgPath) {
    }
    public void publishFacebookScore(String levelMsg, String levelImgPath) {
    }
	
    @Override
	public void onPause() {
		// The banner is paused before the activity's own pause and resumed after the activity's
		// own resume.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();

    }

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		// Points Unity Ads at this instance again after the activity returns to the foreground.
		UnityAds.changeActivity(this);
		// Called on every resume; after the first call the receiversRegistered flag makes it
		// return at once.
		registerReceivers();
	}
	
	@Override
	public void onDestroy() {
		if (adView != null){
			adView.destroy();
		}
		
		super.onDestroy();
		unregisterReceivers();
	}
	
	// UnityAds
	@Override
	public void onFetchCompleted() {
	}

	@Override
	public void onFetchFailed() {
	}

	@Override
	public void onShow() {
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onVideoStarted() {
	}

	@Override
	public void onVideoCompleted(String itemKey, boolean skipped) {
	}
	
	// Push Notification
	
	public void registerReceivers() {
		// Registers once: registering again (on each resume) would add the same filters again.
		if (receiversRegistered) {
			return;
		}
		receiversRegistered = true;
		// Only broadcasters that hold the package's C2D_MESSAGE permission, passed as the third
		// argument below, can deliver to mReceiver.
		IntentFilter intentFilter = new IntentFilter(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");

		registerReceiver(mReceiver, intentFilter, getPackageName() + ".permission.C2D_MESSAGE", null);
		
		// The action is the package name, a dot, then the Pushwoosh action name, e.g.
		// "com.GalnoTix.PetBabyEgg.com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION".
		registerReceiver(mBroadcastReceiver, new IntentFilter(getPackageName() + "." + "com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION"));
	}
	
	public void unregisterReceivers() {
		//Unregister receivers
		receiversRegistered = false;
		// Each unregister is wrapped by itself, so an exception for a receiver that is not
		// registered is ignored and does not stop the second one.
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
			// pass.
		}
		
		try {
			unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			//pass through
		}
	}
	
	//Registration receiver
	BroadcastReceiver mBroadcastReceiver = new RegisterBroadcastReceiver() {
		@Override
		public void onRegisterActionReceive(Context context, Intent intent) {
			checkMessage(intent);
		}
	};

	/**
	 * Checks the keys in a fixed order and acts only on the first one present; e.g. an intent with
	 * both REGISTER_EVENT and UNREGISTER_EVENT reports "register". A null intent is skipped.
	 */
	private void checkMessage(Intent intent) {
		if (null != intent) {
			if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
				showMessage("push message is " + intent.getExtras().getString("PUSH_RECEIVE_EVENT"));
			} else if (intent.hasExtra("REGISTER_EVENT")) {
				showMessage("register");
			} else if (intent.hasExtra("UNREGISTER_EVENT")) {
				showMessage("unregister");
			} else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
				showMessage("register error");
			} else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
				showMessage("unregister error");
			}

			// Clears the activity's own intent even when the intent checked came from a broadcast.
			resetIntentValues();
		}
	}

	/**
	 * Will check main Activity intent and if it contains any PushWoosh data,
	 * will clear it
	 */
	private void resetIntentValues() {
		// Uses the same key order as checkMessage and removes only the first key found, so a
		// second key stays on the intent.
		Intent mainAppIntent = getIntent();

		if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT")) {
			mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");
		} else if (mainAppIntent.hasExtra("REGISTER_EVENT")) {
			mainAppIntent.removeExtra("REGISTER_EVENT");
		} else if (mainAppIntent.hasExtra("UNREGISTER_EVENT")) {
			mainAppIntent.removeExtra("UNREGISTER_EVENT");
		} else if (mainAppIntent.hasExtra("REGISTER_ERROR_EVENT")) {
			mainAppIntent.removeExtra("REGISTER_ERROR_EVENT");
		} else if (mainAppIntent.hasExtra("UNREGISTER_ERROR_EVENT")) {
			mainAppIntent.removeExtra("UNREGISTER_ERROR_EVENT");
		}

		setIntent(mainAppIntent);
	}
	
	// Messages are not shown to the user.
	private void showMessage(String message) {
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent must run before checkMessage, so that resetIntentValues clears the extras of
		// this new intent instead of the old one.
		super.onNewIntent(intent);

		//To get push notifications in running app, we to override
		//onNewIntent, setting new intent in it and handling it
		setIntent(intent);
		checkMessage(intent);
	}

    //Push message receiver
    private BroadcastReceiver mReceiver = new BasePushMessageReceiver() {
		// Handles push message broadcasts that arrive through the receiver registered in
		// registerReceivers while it is registered.
		@Override
		protected void onMessageReceive(Intent intent) {
			//The extra holds the JSON payload of the push notification.
			showMessage("push message is " + intent.getExtras().getString("pw_data_json_string"));
		}
    };
}
