/*
 * A JUnit rule that fails a test when the XMPP server reported by Backend is missing. Before and
 * after each test it clears the XMPPConnectionManager singleton by reflection, so no connection
 * carries over between Robolectric tests. Static helpers read the application's connection, and
 * startMain polls until MainActivity has authenticated. send posts a peer's message to the
 * backend's /stub/send endpoint, and sendBeforeOpening adds a chat listener first so the chat
 * Smack creates can be awaited. before() calls backend.server(), so the rule must be ordered after
 * Backend, which the @Rule order values in the tests arrange.
 */
package com.calbetor.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.doctor.manager.XMPPConnectionManager;
import com.calbetor.doctor.ui.MainActivity;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.google.gson.JsonParser;

/**
 * The stand-in XMPP server (prosody, stubs/xmpp/start.sh) for a test: fails the test when it is not running, starts each
 * test with no XMPP connection as a fresh app process would (the connection manager is a singleton that outlives a
 * Robolectric test) and closes the app's connection afterwards. Use it inside the Backend rule (@Rule(order = 1)).
 */
public class Xmpp extends ExternalResource {

	private final Backend backend;

	public Xmpp(Backend backend) {
		this.backend = backend;
	}

	@Override
	protected void before() throws Exception {
		// backend.server().xmpp() is null when nothing answers. That turns a missing server into
		// one clear failure before any app code runs.
		assertNotNull("prosody is not running on 127.0.0.1:5222: run stubs/xmpp/start.sh", backend.server().xmpp());
		forgetConnection();
	}

	@Override
	protected void after() {
		try {
			forgetConnection();
		} catch (Exception e) {
			// after() cannot throw checked exceptions, so reflection failures are rethrown as
			// AssertionError and fail the test instead of being lost.
			throw new AssertionError(e);
		}
	}

	/**
	 * Reads the private static field "instance" and the instance field "mConnection" by name. If
	 * either is renamed, NoSuchFieldException makes every test using this rule fail in before().
	 */
	private static void forgetConnection() throws Exception {
		Field instance = XMPPConnectionManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		Object manager = instance.get(null);
		if (manager != null) {
			Field connection = XMPPConnectionManager.class.getDeclaredField("mConnection");
			connection.setAccessible(true);
			XMPPConnection c = (XMPPConnection) connection.get(manager);
			if (c != null && c.isConnected()) {
				c.disconnect();
			}
			// Nulling the static field means the next use builds a new manager, as in a new
			// process. When no manager exists yet there is nothing to disconnect or clear.
			instance.set(null, null);
		}
	}

	/** The app's connection (CalbeTorApplication.getConnection()). */
	public static XMPPConnection connection() {
		return ((CalbeTorApplication) RuntimeEnvironment.getApplication()).getConnection();
	}

	/** Starts MainActivity as the launcher does and waits until it has logged the stored user in to XMPP. */
	public static MainActivity startMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Connecting and logging in finish off the main thread after setup() returns, so the
		// helper polls until the connection exists and is authenticated.
		Backend.waitFor(() -> connection() != null && connection().isAuthenticated());
		return main;
	}

	/**
	 * Before the doctor opens the chat, the peer sends a text, and the app's Smack files it under a chat of its own; that
	 * chat stays held (by this listener's list, which the chat manager holds), so it stays the one Smack files the peer's
	 * next messages under.
	 */
	public void sendBeforeOpening(String from, long to, String groupId, String text) throws Exception {
		// The listener adds from Smack's thread while the test thread polls isEmpty, hence a
		// copy-on-write list.
		final List<Chat> made = new CopyOnWriteArrayList<Chat>();
		connection().getChatManager().addChatListener((chat, createdLocally) -> made.add(chat));
		send(from, to, groupId, "text", text);
		Backend.waitFor(() -> !made.isEmpty());
	}

	/** The nurse (from 120) or a patient (from its imAccount) sends the doctor a message through the stub's /stub/send. */
	public void send(String from, long to, String groupId, String type, String content) throws Exception {
		// Only content is URL-encoded; from, to, type and groupId are pasted in as given. A null
		// groupId drops the parameter, so send("120", 7, null, "text", "a b") builds
		// from=120&to=7&type=text&content=a+b.
		String q = "from=" + from + "&to=" + to + "&type=" + type + "&content=" + URLEncoder.encode(content, "UTF-8")
				+ (groupId == null ? "" : "&groupId=" + groupId);
		HttpURLConnection c = (HttpURLConnection) new URL(Constants.SERVER_URL + "/stub/send?" + q).openConnection();
		c.setRequestMethod("POST");
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter reads the whole body as one token, whose JSON "status" must be 200.
			// An HTTP error status makes getInputStream throw first.
			assertEquals(200, JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject().get("status").getAsInt());
		}
	}
}
