/*
 * JUnit rule that starts a BackendServer before each test and stops it after, on the ports of the
 * app's server and upload URLs. failedPull switches the server's failing flag around one pull.
 * waitFor drives the main looper until a condition holds, because the app's HTTP answers are
 * delivered on that looper.
 */
package com.calbetor.doctor;

import java.net.URI;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;

import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.stub.server.BackendServer;
import com.calbetor.stub.server.Store;

/** A fresh backend stand-in from the seed for each test, on the ports the app's settings name. */
public class Backend extends ExternalResource {

	private BackendServer server;

	@Override
	protected void before() {
		server = BackendServer.start(URI.create(Constants.SERVER_URL).getPort(), URI.create(Constants.UPLOAD_URL).getPort());
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Pulls the view down (or up) while the stand-in fails every request (HTTP 500), until the view has that answer. */
	public void failedPull(Activity activity, int id, boolean down) {
		server.failing = true;
		if (down) {
			Screens.pullDown(activity, id);
		} else {
			Screens.pullUp(activity, id);
		}
		Screens.waitAnswered(activity, id);
		// Cleared only after the answer, so every request that pull sends sees failing set; an
		// exception in between leaves it set until after() stops the server.
		server.failing = false;
	}

	public BackendServer server() {
		return server;
	}

	public Store store() {
		return server.store();
	}

	/** Runs the main looper until the condition holds: the app's HTTP answers arrive on it. */
	public static void waitFor(Callable<Boolean> condition) {
		// The deadline is 15 seconds, with the looper idled and a 20 ms pause between checks.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out");
				}
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			// Rethrown unchanged so the timeout message is not wrapped; other exceptions,
			// including an interrupted sleep, become AssertionErrors.
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
