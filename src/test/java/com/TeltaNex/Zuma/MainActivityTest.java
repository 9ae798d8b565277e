/*
 * Drives MainActivity through Robolectric as Android would create it, checking the banner's
 * visibility, the back-key dialogs, the requests the game makes of the activity, and the end of
 * the lifecycle. Each test launches through launch(), then reaches views by walking the window's
 * decor view with banner or findButton. pressBack and idle drain the main looper so that posted
 * work has run before the asserts. exits wraps any click that may call System.exit. The Settings
 * singleton is cleared before each test, and preferences written during a test are what a later
 * launch in that test reads.
 */
package com.TeltaNex.Zuma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;


import com.google.ads.AdView;
import com.tool.Settings;
import com.umeng.analytics.MobclickAgent;
import com.woload.ad.edndialog.AdListActivity;
import com.woload.ad.edndialog.EndDialog;
import com.woload.ad.model.TeltanexPre;
import com.woload.ad.service.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;

/** Launch, back key, the game's requests and the lifecycle, through MainActivity as Android creates it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Context context;

	@Before
	public void resetSettings() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// Nulls the static field "settings" by reflection so that Settings.inst() in this test
		// never returns an instance left over from an earlier test.
		Field settings = Settings.class.getDeclaredField("settings");
		settings.setAccessible(true);
		settings.set(null, null);
	}

	private SharedPreferences prefs(String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private MainActivity launch() {
		// setup() runs the create, start and resume steps and makes the activity visible, so a
		// returned activity already has its views built.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	/**
	 * Depth-first search that returns the first AdView it finds, or null; bannerVisibility then
	 * dereferences that result without a check.
	 */
	private static AdView banner(View view) {
		if (view instanceof AdView)
			return (AdView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AdView found = banner(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static int bannerVisibility(MainActivity activity) {
		return banner(activity.getWindow().getDecorView()).getVisibility();
	}

	/**
	 * Runs everything queued on the main looper, such as dialogs, toasts and view changes the
	 * activity posts, so the next assert sees their effect.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pressBack(MainActivity activity) {
		// Calls the activity's handler directly, with a single ACTION_DOWN event and no key-up.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Runs the action with System.exit turned into a SecurityException; true if exit was called. */
	private static boolean exits(Runnable action) {
		SecurityManager old = System.getSecurityManager();
		// Every permission check passes, so only checkExit throws; System.exit(status) unwinds as
		// a SecurityException that the catch below turns into true.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			return false;
		} catch (SecurityException e) {
			return true;
		} finally {
			// Restores the previous manager even after an exit, so later tests can still exit
			// normally.
			System.setSecurityManager(old);
		}
	}

	@Test
	public void launchShowsGameViewAndBannerAsOnlineConfigSays() {
		MainActivity activity = launch();
		assertEquals(View.VISIBLE, bannerVisibility(activity));
		ViewGroup layout = (ViewGroup) banner(activity.getWindow().getDecorView()).getParent();
		// The banner's parent holds exactly two views, the banner and one other.
		assertEquals(2, layout.getChildCount());

		// A fresh launch reads "showad" again: "no" hides the banner and "yes" shows it.
		prefs(MobclickAgent.CONFIG).edit().putString("showad", "no").commit();
		assertEquals(View.GONE, bannerVisibility(launch()));

		prefs(MobclickAgent.CONFIG).edit().putString("showad", "yes").commit();
		assertEquals(View.VISIBLE, bannerVisibility(launch()));
	}

	@Test
	public void showAndHideAdFollowTheConfig() {
		MainActivity activity = launch();
		activity.hideAd();
		idle();
		assertEquals(View.GONE, bannerVisibility(activity));
		activity.showAd();
		idle();
		assertEquals(View.VISIBLE, bannerVisibility(activity));

		// showAd checks the config on each call, so with "no" stored it leaves the banner hidden.
		prefs(MobclickAgent.CONFIG).edit().putString("showad", "no").commit();
		activity.showAd();
		idle();
		assertEquals(View.GONE, bannerVisibility(activity));
	}

	@Test
	public void firstBackShowsExitReviewAndNoExitSavesTheFlag() {
		final MainActivity activity = launch();
		pressBack(activity);
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		// The negative button on the first exit dialog calls System.exit. The flag check after it
		// shows that the first-run state was saved before the exit.
		assertTrue(exits(new Runnable() {
			public void run() {
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
				idle();
			}
		}));
		assertFalse(TeltanexPre.getInstance(activity).isFirstRun());
	}

	@Test
	public void laterBackOffersAppsNotInstalled() {
		TeltanexPre.getInstance(context).saveFristStatus(false);
		// The offer list is a comma-separated string of package names. One package that is not
		// installed is enough to bring up the EndDialog and start DownloadService.
		prefs(TeltanexPre.FILE).edit().putString(TeltanexPre.OFFERS, "org.example.notinstalled,").commit();
		MainActivity activity = launch();
		pressBack(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof EndDialog);
		assertTrue(dialog.isShowing());
		assertEquals(DownloadService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());

		clickButton(dialog, "More");
		assertEquals(AdListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		pressBack(activity);
		Dialog again = ShadowDialog.getLatestDialog();
		clickButton(again, "No");
		assertFalse(again.isShowing());
	}

	@Test
	public void laterBackWithEveryOfferInstalledIsTheDefaultBack() {
		TeltanexPre.getInstance(context).saveFristStatus(false);
		// The test's own package is installed, so no offer remains and back falls through to
		// finishing the activity.
		prefs(TeltanexPre.FILE).edit().putString(TeltanexPre.OFFERS, context.getPackageName() + ",").commit();
		MainActivity activity = launch();
		pressBack(activity);
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(activity.isFinishing());
	}

	private static void clickButton(Dialog dialog, final String text) {
		final Button[] found = new Button[1];
		findButton(dialog.getWindow().getDecorView(), text, found);
		final Button button = found[0];
		// Whether the click exits is ignored. If no button has the given text, found[0] stays null
		// and performClick throws.
		exits(new Runnable() {
			public void run() {
				button.performClick();
				idle();
			}
		});
	}

	private static void findButton(View view, String text, Button[] found) {
		// The search keeps walking after a match, so the last matching button in tree order wins.
		if (view instanceof Button && ((Button) view).getText().toString().equals(text))
			found[0] = (Button) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				findButton(((ViewGroup) view).getChildAt(i), text, found);
		}
	}

	@Test
	public void commentDialogGrantsGoldAndTheCommentFlag() {
		MainActivity activity = launch();
		int gold = Settings.inst().getSumGold();
		activity.comment();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Taking the review through the negative button adds 2500 gold and sets the comment flag.
		assertEquals(gold + 2500, Settings.inst().getSumGold());
		assertTrue(Settings.inst().isComment());
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void shareMoreAndNotSupportRequests() {
		MainActivity activity = launch();
		activity.share();
		idle();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());

		activity.more1();
		idle();
		assertEquals(AdListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.notSupport();
		idle();
		assertEquals("Open soon.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leaderboardShowsTheReviewDialog() {
		MainActivity activity = launch();
		activity.leaderboard();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Review", shadowOf(dialog).getTitle().toString());
		dialog.cancel();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void destroyEndsTheProcess() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The whole sequence ends in destroy, after which the process must have been killed.
		controller.pause().resume().pause().stop().destroy();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
