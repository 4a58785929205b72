/*
 * Tests the ConsultSoundManager singleton playing voice URLs through Robolectric's
 * ShadowMediaPlayer. Each test registers a duration or an exception for a data source, captures
 * the shadow of the player the manager creates, and follows the listener's start, error and
 * complete events. waitFor idles the main looper while polling, because the player's callbacks are
 * delivered there.
 */
package com.jaldevik.audiocollectpro.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import android.media.MediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ConsultSoundManagerTest {

	private static final String VOICE = "http://127.0.0.1:8086/renownedoctor/files/v1x3.amr";
	/**
	 * A copy-on-write list can be read by the test while another thread adds events to it.
	 */
	private final List<String> events = new CopyOnWriteArrayList<String>();
	/**
	 * A one-element array lets the create listener store the shadow; each newly created player
	 * replaces it, so it holds the latest one.
	 */
	private final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];

	private final ConsultSoundManager.OnSoundPlayListener listener = new ConsultSoundManager.OnSoundPlayListener() {
		public void onStart() {
			events.add("start");
		}

		public void onError() {
			events.add("error");
		}

		public void onComplete() {
			events.add("complete");
		}
	};

	/**
	 * Polls for up to 10 seconds in 20 ms steps, idling the main looper each round, then fails
	 * with the events seen so far.
	 */
	private void waitFor(String event) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!events.contains(event) && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(events + " has no " + event, events.contains(event));
	}

	private ConsultSoundManager manager() {
		// The create listener is set before init, so it sees every player the manager creates from
		// then on.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer mp, ShadowMediaPlayer shadow) {
				player[0] = shadow;
			}
		});
		ConsultSoundManager manager = ConsultSoundManager.getInstance();
		manager.init();
		return manager;
	}

	@Test
	public void aVoiceUrlPlaysToItsEnd() throws Exception {
		// the host's player knows this 3-second voice
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE), new MediaInfo(3000, 0));
		manager().soundPlay(VOICE, listener);
		waitFor("start");
		assertEquals(DataSource.toDataSource(VOICE), player[0].getDataSource());
		assertTrue(player[0].isReallyPlaying());
		// Advancing the main looper clock by the voice's 3 seconds lets playback reach its end.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(3));
		waitFor("complete");
		assertEquals("[start, complete]", events.toString());
	}

	@Test
	public void aStopOrALaterVoiceWinsOverAVoiceStillLoading() throws Exception {
		String other = "http://127.0.0.1:8086/renownedoctor/files/v2x5.amr";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VOICE), new MediaInfo(3000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(other), new MediaInfo(5000, 0));
		ConsultSoundManager manager = manager();
		manager.soundPlay(VOICE, listener);
		// Stopping right after soundPlay must suppress every callback; 300 ms plus an idle gives a
		// late start the chance to show up.
		manager.stop();
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals("[]", events.toString());
		manager.soundPlay(VOICE, listener);
		// Two plays back to back: only the later one starts, on the newest player, with exactly
		// one start event.
		manager.soundPlay(other, listener);
		waitFor("start");
		assertEquals(DataSource.toDataSource(other), player[0].getDataSource());
		assertEquals("[start]", events.toString());
	}

	@Test
	public void aVoiceThatCannotBeOpenedReportsAnError() throws Exception {
		String missing = "http://127.0.0.1:8086/renownedoctor/files/none.amr";
		// addException makes setting this source throw IOException, which must surface only as
		// onError.
		ShadowMediaPlayer.addException(DataSource.toDataSource(missing), new IOException("404"));
		manager().soundPlay(missing, listener);
		waitFor("error");
		assertEquals("[error]", events.toString());
	}
}
