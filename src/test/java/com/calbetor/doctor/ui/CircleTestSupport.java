package com.calbetor.doctor.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.library.PullToRefreshBase;
import com.jaldevik.audiocollectpro.helper.AudioCollectHelper;
import com.jaldevik.audiocollectpro.port.OnAudioCollectListener;

/** What the circle tests play for the user and the device: doctors' logins, a pull up, a gallery pick, a recording. */
class CircleTestSupport {

	/** Doctor 7 (approved) and 8 (status 0) as the server's login answers them. */
	static final String DOCTOR_7 = member(7, "张明", "13800000001", "zhangming@example.com", "ca9c3082-cf05-3633-ae55-fa8bde3719f1", 1, "北京");
	static final String DOCTOR_8 = member(8, "李华", "13800000002", "lihua@example.com", "ecef1f4d-730a-3b26-b867-9c040bddee73", 0, "上海");

	private static String member(int id, String name, String phone, String email, String uuid, int status, String place) {
		return "{\"id\":" + id + ",\"username\":\"" + name + "\",\"phone\":\"" + phone + "\",\"email\":\"" + email
				+ "\",\"uuid\":\"" + uuid + "\",\"avatar\":\"" + Constants.SERVER_URL + "/files/d" + id + ".png\",\"status\":"
				+ status + ",\"place\":\"" + place + "\",\"imAccount\":" + id + "}";
	}

	/** Lays the window out again so list rows added since are views. */
	static void layOut(View view) {
		ShadowLooper.idleMainLooper();
		View root = view.getRootView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	/** A finger pulls the list up from its bottom, past the refresh distance. */
	static void pullUp(PullToRefreshBase<?> view) {
		layOut(view);
		view.getRefreshableView().scrollTo(0, Integer.MAX_VALUE >> 3);
		long t = SystemClock.uptimeMillis();
		float[] ys = { 600, 560, 300, 100 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 50, action, 100, ys[i], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** The user picks a picture in the gallery the app opened: the gallery answers with the picture's Uri. */
	static void pickPicture(Activity activity) throws Exception {
		ShadowActivity shadow = Shadows.shadowOf(activity);
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		if (!Intent.ACTION_GET_CONTENT.equals(request.intent.getAction())) {
			throw new AssertionError("no gallery opened: " + request.intent);
		}
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = new File(activity.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	/**
	 * A press and release on the record button: the helper tells its listener what finishTranscribe tells it
	 * (the host's recorder writes no AMR here, so the test gives the recorded bytes and whole seconds).
	 */
	static void record(AudioCollectHelper helper, byte[] amr, int seconds) throws Exception {
		Field f = AudioCollectHelper.class.getDeclaredField("mListener");
		f.setAccessible(true);
		OnAudioCollectListener listener = (OnAudioCollectListener) f.get(helper);
		listener.onDisplay();
		listener.onDismiss();
		listener.onVolume(0);
		listener.onRecording(amr, seconds);
	}

	/** A screen's field (its recorder helper, the URL an upload gave it). */
	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** A few AMR-NB frames. */
	static byte[] amr(int seconds) {
		byte[] b = new byte[6 + seconds * 50];
		java.util.Arrays.fill(b, (byte) 0x7C);
		System.arraycopy("#!AMR\n".getBytes(), 0, b, 0, 6);
		return b;
	}
}
