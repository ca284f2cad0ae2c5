// Push client replacement: hands each push message broadcast to onMessageReceive.
package com.arellomobile.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class BasePushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("Pushwoosh", "push message received: " + intent.getStringExtra("pw_data_json_string"));
		onMessageReceive(intent);
	}

	protected abstract void onMessageReceive(Intent intent);
}
