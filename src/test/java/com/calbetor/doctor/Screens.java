/*
 * Test helper that reads what a user sees, drives screens the way a finger or the system would,
 * and logs doctors in. Lookups walk the decor view tree depth-first, so they also reach the tab
 * pages MainActivity hosts. Waits go through Backend.waitFor, and started activities come from the
 * application's shadow queue, where each nextStarted call consumes one Intent. Tests that record
 * audio need the DeviceClock shadow configured.
 */
package com.calbetor.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedSystemClock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.library.PullToRefreshBase;
import com.calbetor.doctor.ui.LoginActivity;
import com.calbetor.doctor.ui.MainActivity;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.gardetro.vo.user.MemberView;
import com.google.gson.Gson;

/** What the tests and the start read off a screen, what they play for the user and the device, and the logins. */
public class Screens {

	/** Doctor 7 (approved) and 8 (status 0) as the server's login answers them. */
	public static final String DOCTOR_7 = member(7, "张明", "13800000001", "zhangming@example.com", "ca9c3082-cf05-3633-ae55-fa8bde3719f1", 1, "北京");
	public static final String DOCTOR_8 = member(8, "李华", "13800000002", "lihua@example.com", "ecef1f4d-730a-3b26-b867-9c040bddee73", 0, "上海");

	/**
	 * Builds the JSON by concatenation without escaping, so no argument may contain a quote or a
	 * backslash. The avatar is SERVER_URL/files/d<id>.png and imAccount repeats the id, so id 7
	 * gives d7.png and imAccount 7.
	 */
	private static String member(int id, String name, String phone, String email, String uuid, int status, String place) {
		return "{\"id\":" + id + ",\"username\":\"" + name + "\",\"phone\":\"" + phone + "\",\"email\":\"" + email
				+ "\",\"uuid\":\"" + uuid + "\",\"avatar\":\"" + Constants.SERVER_URL + "/files/d" + id + ".png\",\"status\":"
				+ status + ",\"place\":\"" + place + "\",\"imAccount\":" + id + "}";
	}

	/** The texts a user sees on the activity, top to bottom. */
	public static List<String> visibleTexts(Activity activity) {
		return visibleTexts(activity.getWindow().getDecorView());
	}

	/** The texts a user sees inside this view (a list row, a tab's page), top to bottom. */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A hidden view is skipped together with its whole subtree, whether it is INVISIBLE or
		// GONE.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// An empty text falls back to the hint, so an untouched EditText reports its hint.
			if (text.length() == 0) {
				text = ((TextView) view).getHint();
			}
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** The view with this id, also inside the tabs MainActivity hosts (findViewById stops at their windows). */
	public static View find(Activity activity, int id) {
		return find(activity.getWindow().getDecorView(), id);
	}

	private static View find(View view, int id) {
		// Depth-first search that returns the first match, including the starting view itself, or
		// null when no view has the id.
		if (view.getId() == id) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The text of the TextView with this id inside the view (a row, a dialog's window). */
	public static String text(View view, int id) {
		// Throws NullPointerException when no view has the id, and ClassCastException when the
		// view is not a TextView.
		return ((TextView) find(view, id)).getText().toString();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) find(activity, id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		find(activity, id).performClick();
	}

	/** Taps the title bar's right-hand text (edit/save, end the consultation). */
	public static void clickTitleRight(Activity activity) {
		click(activity, R.id.tv_interface_top_title_right);
	}

	public static void print(Activity activity) {
		System.out.println("[" + activity.getClass().getSimpleName() + "] " + visibleTexts(activity));
	}

	/** The activity the app asked to start last, or null. */
	public static Intent nextStarted() {
		// Robolectric removes the Intent it returns, so the next call yields the following one, or
		// null.
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity the app asked for, with its Intent, as the system does; fails when it asked for another. */
	public static <T extends Activity> T started(Class<T> type) {
		Intent intent = nextStarted();
		// A null Intent, meaning nothing was started, fails here with a NullPointerException.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume until it is visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs the member in through CalbeTorApplication.userLogin, as LoginActivity does on success. */
	public static void logIn(String memberJson) {
		CalbeTorApplication app = (CalbeTorApplication) RuntimeEnvironment.getApplication();
		// A freshly created LoginActivity is passed as the Activity argument that userLogin
		// expects.
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		app.userLogin(new Gson().fromJson(memberJson, MemberView.class), login, CalbeTorApplication.UserType.DOCTOR);
	}

	/** The login screen (started with this Intent, or as the launcher would): types phone and password, taps login. */
	public static Activity logInOnScreen(Intent intent, String phone, String password) {
		Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		type(login, R.id.login_layout_et_001, phone);
		type(login, R.id.login_layout_et_002, password);
		click(login, R.id.login_layout_btn_001);
		return login;
	}

	/** Taps MainActivity's center tab and waits for its rows; drops the screens started so far (the login on top). */
	public static Activity openCenter(final Activity main) {
		click(main, R.id.main_bottom_center);
		// Waits up to 15 seconds for the centre page's row to exist.
		Backend.waitFor(() -> find(main, R.id.personal_center_rl_001) != null);
		// Empties the started-activity queue, so later nextStarted calls see only Intents started
		// after this point.
		while (nextStarted() != null) {
		}
		return main;
	}

	/** The circle tab of a new MainActivity, once the server's three circles are its rows. */
	public static ListView circleTab(Activity main) {
		click(main, R.id.main_bottom_circle);
		final ListView circles = (ListView) find(main, R.id.lv_circle_manager);
		// Waits for exactly three rows; any other count ends in the waitFor timeout.
		Backend.waitFor(() -> circles.getAdapter() != null && circles.getAdapter().getCount() == 3);
		return circles;
	}

	/** The circle tab's row, tapped as the user taps it: the Intent it starts CircleActivity with. */
	public static Intent circleRowIntent(int row) {
		ListView circles = circleTab(Robolectric.buildActivity(MainActivity.class).setup().get());
		// Clearing first makes the returned Intent the one the row tap started, not anything
		// MainActivity started on its way up.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// The clicked view is null, and the row number serves as both the position and the id.
		circles.performItemClick(null, row, row);
		return nextStarted();
	}

	/** Lays the window out again, as the next frame would, so list rows added since are views. */
	public static void layOut(View view) {
		// Running queued main-looper work first lets adapter changes reach the list before it is
		// measured.
		ShadowLooper.idleMainLooper();
		View root = view.getRootView();
		// Measures and lays out the root at exactly 480 by 800 pixels.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	/** The list's row view at this position, once laid out. */
	public static View row(ListView list, int position) {
		layOut(list);
		// getChildAt counts laid-out children, so position matches the adapter position only while
		// the list shows its first row at the top.
		return list.getChildAt(position);
	}

	/** A finger taps the row the list shows at this position, without laying the list out first. */
	public static void tapRow(ListView list, int position) {
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Down and up share one timestamp and hit x 10, five pixels below the row's top; the
			// row must already be a child view, or getChildAt returns null.
			MotionEvent e = MotionEvent.obtain(t, t, action, 10, list.getChildAt(position).getTop() + 5, 0);
			list.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	public static List<String> rowTexts(ListView list, int position) {
		return visibleTexts(row(list, position));
	}

	/** How many rows the list with this id holds. */
	public static int rows(Activity activity, int listId) {
		return ((ListView) find(activity, listId)).getAdapter().getCount();
	}

	/** A finger pulls the PullToRefresh view with this id up from the bottom of its content, past the refresh distance. */
	public static void pullUp(Activity activity, int id) {
		PullToRefreshBase<?> view = (PullToRefreshBase<?>) find(activity, id);
		// Lays the view out first, so its rows and size exist before the gesture.
		layOut(view);
		// The very large offset moves the list to its end, so the gesture starts from the bottom
		// of its content.
		view.getRefreshableView().scrollTo(0, Integer.MAX_VALUE >> 3);
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 600, moves to 560 and then 300, and lifts at 100, with events
		// 50 ms apart: 500 pixels of upward drag at x 100.
		float[] ys = { 600, 560, 300, 100 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 50, action, 100, ys[i], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** Pulls the PullToRefresh view with this id down: as a finger's pull does, it starts its listener's refresh. */
	public static void pullDown(Activity activity, int id) {
		((PullToRefreshBase<?>) find(activity, id)).setRefreshing(true);
	}

	/** Waits until the PullToRefresh view with this id has its answer, failed or not: it stops refreshing. */
	public static void waitAnswered(Activity activity, int id) {
		final View view = find(activity, id);
		Backend.waitFor(() -> {
			// mRefreshing is private, so it is read by reflection on every poll; if the field is
			// missing, the NoSuchFieldException surfaces wrapped in an AssertionError.
			Field refreshing = PullToRefreshBase.class.getDeclaredField("mRefreshing");
			refreshing.setAccessible(true);
			return !refreshing.getBoolean(view);
		});
	}

	/** Taps the picture button, "album" in the dialog it opens, and the gallery answers with a 40x30 picture. */
	public static void pickFromAlbum(Activity activity, int buttonId) {
		click(activity, buttonId);
		Dialog switcher = ShadowDialog.getLatestDialog();
		// The dialog must be showing, or the assertion fails before album is tapped.
		assertTrue(switcher.isShowing());
		switcher.findViewById(R.id.btn_image_switcher_dialog_content_album).performClick();
		ShadowActivity shadow = Shadows.shadowOf(activity);
		// The gallery request must be ACTION_GET_CONTENT, and its Intent is passed back so
		// receiveResult matches the original request code.
		Intent gallery = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		// A red 40x30 PNG saved in the cache dir as picked.png; its file Uri comes back as the
		// result data with RESULT_OK.
		File file = write(new File(activity.getCacheDir(), "picked.png"), png.toByteArray());
		shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	/**
	 * Holds the record view down for a little over the seconds, then lets go; the recorder counts its own 0.2 s
	 * ticks, so the test runs with {@link DeviceClock}. The host has no microphone: the test writes the bytes into
	 * the file (in the cache dir) the screen gives its recorder, and gets them back.
	 */
	public static byte[] record(Activity activity, int viewId, String file, int seconds) {
		View view = find(activity, viewId);
		byte[] amr = amr(seconds);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		write(new File(activity.getCacheDir(), file), amr);
		try {
			// Sleeps in real time for the seconds plus 500 ms. With DeviceClock the recorder's
			// background thread also sleeps for real, so 3 seconds gives it time for 15 ticks of
			// 0.2 s before the release.
			Thread.sleep(seconds * 1000 + 500);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// The release carries the event time seconds*1000, which matches how long the view was
		// held.
		view.dispatchTouchEvent(MotionEvent.obtain(0, seconds * 1000, MotionEvent.ACTION_UP, 0, 0, 0));
		return amr;
	}

	/** A few AMR-NB frames. */
	public static byte[] amr(int seconds) {
		// Six header bytes plus 50 per second, so 2 seconds gives 106 bytes; the header then
		// overwrites the first six fill bytes.
		byte[] b = new byte[6 + seconds * 50];
		Arrays.fill(b, (byte) 0x7C);
		System.arraycopy("#!AMR\n".getBytes(), 0, b, 0, 6);
		return b;
	}

	private static File write(File file, byte[] bytes) {
		try {
			// Overwrites any existing file; an IOException becomes an AssertionError, so callers
			// need no throws clause.
			Files.write(file.toPath(), bytes);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return file;
	}

	/** A screen's field (the URL an upload gave it). */
	public static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, so a field inherited from a
		// superclass throws NoSuchFieldException.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/**
	 * Robolectric's SystemClock.sleep returns at once; on a device a background thread (the recorder's timer) really
	 * waits, so with this shadow (@Config(shadows = Screens.DeviceClock.class)) it does too.
	 */
	@Implements(SystemClock.class)
	public static class DeviceClock extends ShadowPausedSystemClock {
		@Implementation
		protected static void sleep(long millis) {
			// Off the main thread the call really sleeps and then also advances the paused clock;
			// on the main thread it only advances the clock, so the looper never blocks.
			if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
				try {
					Thread.sleep(millis);
				} catch (InterruptedException e) {
					// Restores the interrupt flag instead of throwing, and the clock is still
					// advanced afterwards.
					Thread.currentThread().interrupt();
				}
			}
			ShadowPausedSystemClock.sleep(millis);
		}
	}
}
