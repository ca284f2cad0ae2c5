/*
 * Calls each activity entry point the engine uses once, in a single test, and streams
 * Robolectric's log to stdout so that the lines written by the ad, video and push classes can be
 * read; nothing is asserted.
 */
package com.GalnoTix.PetBabyEgg;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts PetBabyEgg under Robolectric, its host here, then makes the engine's calls into it. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		ActivityController<PetBabyEgg> app = Robolectric.buildActivity(PetBabyEgg.class).setup();
		PetBabyEgg game = (PetBabyEgg) PetBabyEgg.me;
		game.setShowAd(true);
		game.setShowAd2(false);
		game.setShowAd2(true);
		game.analyticsScreenName("Game");
		game.analyticsEventName("Play");
		game.startFacebookSession();
		game.sendBroadcast(new Intent(game.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE")
				.putExtra("pw_data_json_string", "{\"title\":\"Hello\"}"), Manifest.permission.C2D_MESSAGE);
		// Runs the queued ad, video and push callbacks before the lifecycle is torn down, so their
		// lines appear too.
		shadowOf(Looper.getMainLooper()).idle();
		app.pause().resume().pause().stop().destroy();
	}
}
