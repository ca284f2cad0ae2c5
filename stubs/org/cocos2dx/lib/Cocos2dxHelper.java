// Cocos2d-x engine stand-in: init only reports that the helper is set up.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

public class Cocos2dxHelper {

	public interface Cocos2dxHelperListener {
	}

	public static void init(Context context, Cocos2dxHelperListener listener) {
		Log.i("Cocos2dx", "helper set up for " + context.getPackageName());
	}
}
