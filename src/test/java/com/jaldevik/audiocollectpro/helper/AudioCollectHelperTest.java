/*
 * Tests AudioCollectHelper's press-to-record button on a plain View. helper() attaches the helper
 * with a listener that logs each callback as a string. hold() sends real touch events with real
 * sleeps in between, and writes the given bytes into the recorder's file while the button is held.
 * The tests check the order of the callbacks and the bytes handed over.
 */
package com.jaldevik.audiocollectpro.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.calbetor.doctor.Screens;
import com.jaldevik.audiocollectpro.port.OnAudioCollectListener;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Screens.DeviceClock.class)
public class AudioCollectHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final File voice = new File(context.getCacheDir(), "voice.amr");
	private final View button = new View(context);
	/**
	 * Callbacks in call order; tests compare the list's toString.
	 */
	private final List<String> events = new ArrayList<String>();
	/**
	 * The data last passed to onRecording.
	 */
	private byte[] recorded;

	private AudioCollectHelper helper() {
		AudioCollectHelper helper = new AudioCollectHelper(context, button, voice.getPath());
		helper.setAudioCollectListener(new OnAudioCollectListener() {
			public void onRecording(byte[] data, int dataSize) {
				recorded = data;
				events.add("recording " + dataSize);
			}

			public void onRecordError(Exception e) {
				events.add("error");
			}

			public void onDisplay() {
				events.add("display");
			}

			public void onTimeShort() {
				events.add("short");
			}

			public void onDismiss() {
				events.add("dismiss");
			}

			public void onVolume(double volume) {
			}
		});
		return helper;
	}

	/** Holds the view down for the given real time; the recorder's file gets the bytes meanwhile. */
	private void hold(long millis, byte[] bytes) throws Exception {
		// MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState; the up event's
		// eventTime equals the time held.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		if (bytes != null) {
			FileOutputStream out = new FileOutputStream(voice);
			out.write(bytes);
			out.close();
		}
		Thread.sleep(millis);
		button.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 0, 0, 0));
		// Runs the callbacks the helper posted to the main looper on release.
		ShadowLooper.idleMainLooper();
		Thread.sleep(400); // the timer thread ends on its next tick
	}

	@Test
	public void aTakeGivesItsBytesAndWholeSeconds() throws Exception {
		helper();
		byte[] amr = "#!AMR\n<2.5 seconds of voice>".getBytes("UTF-8");
		hold(2500, amr);
		// 2500 ms held gives "recording 2": the length is reported in whole seconds, rounded down.
		assertEquals("[display, dismiss, recording 2]", events.toString());
		assertArrayEquals(amr, recorded);
	}

	@Test
	public void tooShortOrSwitchedOffTakesGiveNoBytes() throws Exception {
		AudioCollectHelper helper = helper();
		// A 300 ms hold gives "short" and no recording event.
		hold(300, "#!AMR\n".getBytes("UTF-8"));
		assertEquals("[display, dismiss, short]", events.toString());

		events.clear();
		// With collecting switched off, a 1500 ms hold triggers no callback at all.
		helper.setCollect(false);
		hold(1500, null);
		assertTrue(events.isEmpty());
	}
}
