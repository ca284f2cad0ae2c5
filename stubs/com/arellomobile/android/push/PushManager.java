// Push client replacement (the push service can't be had here): one per app; registration gives
// the device a token kept for the app and answers by broadcast.
package com.arellomobile.android.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class PushManager {

	private static PushManager instance;
	private final Context context;
	private String startupError = "not started";

	private PushManager(Context context) {
		this.context = context;
	}

	public static synchronized PushManager getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new PushManager(context.getApplicationContext());
		}
		return instance;
	}

	public void onStartup(Context context) throws Exception {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		startupError = "the manifest does not declare " + permission;
		context.getPackageManager().getPermissionInfo(permission, 0);
		startupError = null;
	}

	public void registerForPushNotifications() {
		Intent answer = new Intent(context.getPackageName() + ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION");
		if (startupError != null) {
			answer.putExtra("REGISTER_ERROR_EVENT", startupError);
		} else {
			// The token is a random UUID kept in shared preferences, unlike the real client, which
			// gets its token from the push service.
			SharedPreferences prefs = context.getSharedPreferences("pushwoosh", Context.MODE_PRIVATE);
			if (!prefs.contains("token")) {
				prefs.edit().putString("token", UUID.randomUUID().toString()).apply();
			}
			answer.putExtra("REGISTER_EVENT", prefs.getString("token", null));
		}
		Log.i("Pushwoosh", "registration answer: " + answer.getExtras());
		context.sendBroadcast(answer);
	}
}
