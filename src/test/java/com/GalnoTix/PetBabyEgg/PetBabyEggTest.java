/*
 * Drives the PetBabyEgg activity through Robolectric and checks what it does with the engine, ad,
 * analytics and push libraries beside it. The helpers build the activity: create runs only
 * onCreate, and start runs the lifecycle up to visible. idle drains the main looper, so the
 * callbacks that ad and video loads post can run. logs reads the log lines of one tag, and
 * assertHit polls the analytics SQLite file for a stored hit. Ad and push behaviour is checked
 * through the log lines that those classes write, so tests clear ShadowLog just before the step
 * whose lines they compare.
 */
package com.GalnoTix.PetBabyEgg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PetBabyEggTest {

	// Analytics keeps one instance per process, bound to the app of the first test that started it.
	private static File analyticsDatabase;

	/**
	 * The path is recorded only on the first call, so every later test polls the file of the first
	 * test's app.
	 */
	private ActivityController<PetBabyEgg> create(Intent intent) {
		ActivityController<PetBabyEgg> controller = Robolectric.buildActivity(PetBabyEgg.class, intent).create();
		if (analyticsDatabase == null) {
			analyticsDatabase = controller.get().getDatabasePath("google_analytics_v4.db");
		}
		return controller;
	}

	private ActivityController<PetBabyEgg> start() {
		return create(null).start().postCreate(null).resume().visible();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private static void assertHit(String... fields) throws InterruptedException {
		// Up to 100 tries 100 ms apart, about 10 s, because the hit may not be stored yet when the
		// call returns; a file that does not exist yet just waits for the next try.
		for (int tries = 0; tries < 100; tries++, Thread.sleep(100)) {
			if (!analyticsDatabase.exists()) continue;
			try (SQLiteDatabase db = SQLiteDatabase.openDatabase(analyticsDatabase.getPath(), null, 0);
					Cursor hits = db.rawQuery("SELECT hit_string FROM hits2", null)) {
				while (hits.moveToNext()) {
					// Wrapping the hit in & makes each field match a whole key=value pair: cd=Shop
					// matches "&cd=Shop&" but not "&cd=ShopX&".
					String hit = "&" + hits.getString(0) + "&";
					if (Stream.of(fields).allMatch(field -> hit.contains("&" + field + "&"))) return;
				}
			}
		}
		// Reached only when no row matched all fields within the tries.
		fail("no hit with " + List.of(fields));
	}

	@Test
	public void startSetsUpTheGameSurfaceAndBanner() {
		PetBabyEgg game = start().get();
		GLSurfaceView surface = game.findViewById(R.id.game_gl_surfaceview);
		assertEquals(2, (int) ReflectionHelpers.getField(surface, "mEGLContextClientVersion"));
		assertTrue(ReflectionHelpers.getField(surface, "mRenderer") instanceof Cocos2dxRenderer);
		assertNotNull(game.findViewById(R.id.adView));
		assertSame(game, PetBabyEgg.me);
	}

	@Test
	public void screenViewsAreSent() throws Exception {
		start().get().analyticsScreenName("Shop");
		// A screenview for "/" (URL-encoded as %2F) must be stored as well as the Shop one.
		assertHit("t=screenview", "cd=%2F");
		assertHit("t=screenview", "cd=Shop");
	}

	@Test
	public void eventsAreSent() throws Exception {
		start().get().analyticsEventName("Hatch");
		assertHit("t=event", "ec=Main", "ea=Hatch");
	}

	@Test
	public void interstitialShowsWhenLoadedElseLoads() {
		PetBabyEgg game = start().get();
		ShadowLog.clear();
		game.setShowAd(true);
		game.setShowAd(true);
		idle();
		// Two calls give a single "opened": show() clears the loaded flag, so the second call
		// cannot open another ad. idle() then runs the queued load and close callbacks, which add
		// the later lines in the order they were posted.
		assertEquals(List.of("interstitial opened", "interstitial loading", "interstitial loading",
				"interstitial loaded", "interstitial closed", "interstitial loading", "interstitial loaded",
				"interstitial loaded"), logs("AdMob"));
	}

	@Test
	public void bannerComesToFrontHidesShowsAndFollowsTheActivity() {
		ActivityController<PetBabyEgg> controller = start();
		View banner = controller.get().findViewById(R.id.adView);
		ViewGroup frame = (ViewGroup) banner.getParent();
		// The banner must be the frame's last child, so that it is drawn above the game surface.
		assertSame(banner, frame.getChildAt(frame.getChildCount() - 1));
		controller.get().setShowAd2(false);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		controller.get().setShowAd2(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
		ShadowLog.clear();
		controller.pause().resume().pause().stop().destroy();
		// stop() adds no line, so the two pauses, the resume and the destroy are all that the
		// banner receives.
		assertEquals(List.of("banner paused", "banner resumed", "banner paused", "banner destroyed"), logs("AdMob"));
	}

	@Test
	public void videoShowsOnlyOnceFetched() {
		// Only onCreate runs and the looper is not idled, so the posted video fetch has not
		// completed when the first call is made.
		PetBabyEgg game = create(null).get();
		game.startFacebookSession();
		assertFalse(logs("UnityAds").contains("video shown"));
		idle();
		// After idle() the fetch has completed, so this call reaches show().
		game.startFacebookSession();
		assertTrue(logs("UnityAds").contains("video shown"));
	}

	@Test
	public void registrationAnswerReachesTheActivity() {
		PetBabyEgg game = create(null).get();
		game.getIntent().putExtra("PUSH_RECEIVE_EVENT", "{}");
		// The extra is added after onCreate. It must be gone once idle() has run the queued work,
		// which also sends the registration answer.
		idle();
		Intent answer = shadowOf(game.getApplication()).getBroadcastIntents().get(0);
		// A token, rather than REGISTER_ERROR_EVENT, means that onStartup found the C2D_MESSAGE
		// permission declared.
		assertNotNull(answer.getStringExtra("REGISTER_EVENT"));
		assertFalse(game.getIntent().hasExtra("PUSH_RECEIVE_EVENT"));
	}

	@Test
	public void pushMessageReachesTheActivityWhileRunning() {
		// The pause and resume first require the push receiver to be registered again while the
		// activity runs after a resume.
		PetBabyEgg game = start().pause().resume().get();
		ShadowLog.clear();
		// Only receivers that hold C2D_MESSAGE get this broadcast.
		game.sendBroadcast(new Intent(game.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE")
				.putExtra("pw_data_json_string", "{}"), Manifest.permission.C2D_MESSAGE);
		idle();
		assertEquals(List.of("push message received: {}"), logs("Pushwoosh"));
	}

	@Test
	public void pushExtraIsClearedFromLaunchAndNewIntents() {
		Intent launch = new Intent().putExtra("PUSH_RECEIVE_EVENT", "{}");
		ActivityController<PetBabyEgg> controller = create(launch);
		assertFalse(controller.get().getIntent().hasExtra("PUSH_RECEIVE_EVENT"));
		controller.newIntent(new Intent().putExtra("PUSH_RECEIVE_EVENT", "{}"));
		assertFalse(controller.get().getIntent().hasExtra("PUSH_RECEIVE_EVENT"));
		// An intent without the push extra is kept as it is.
		controller.newIntent(new Intent().putExtra("level", 3));
		assertEquals(3, controller.get().getIntent().getIntExtra("level", 0));
	}
}
