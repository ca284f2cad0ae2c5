// Cocos2d-x engine stand-in: the engine's activity, also Cocos2dxHelper's listener.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity implements Cocos2dxHelper.Cocos2dxHelperListener {
}
