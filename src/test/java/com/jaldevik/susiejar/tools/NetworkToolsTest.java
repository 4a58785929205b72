/*
 * Drives NetworkTools against Robolectric's shadow ConnectivityManager, whose active network and
 * per-type network list are set by hand, and checks what the tools report: whether any network is
 * connected, its type and name, whether it is Wi-Fi or mobile, and the text form of one
 * NetworkInfo. The first case has no active network but a connected Wi-Fi entry in the list; the
 * second makes a disconnected mobile network the active one.
 */
package com.jaldevik.susiejar.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

@RunWith(RobolectricTestRunner.class)
public class NetworkToolsTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Both tests change this same shadow, so each one resets it before adding its own networks.
	 */
	private final ShadowConnectivityManager cm = Shadows.shadowOf(
			(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

	@Test
	public void theConnectedNetworkGivesTypeAndName() {
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		cm.setActiveNetworkInfo(null); // (also forgets every network)
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);

		// no active network: the connected one among all networks counts
		assertTrue(NetworkTools.checkNetWork(context));
		assertEquals(ConnectivityManager.TYPE_WIFI, NetworkTools.getCutNetType(context));
		assertTrue(NetworkTools.isWifi(context));
		assertFalse(NetworkTools.isMobile(context));
		// The text holds Type:1 because ConnectivityManager.TYPE_WIFI is 1, followed by the state
		// name.
		assertTrue(NetworkTools.getNetInfoStr(wifi).contains(",Type:1,State:CONNECTED,"));
	}

	@Test
	public void withoutAConnectedNetworkNothingIsAvailable() {
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
				false, NetworkInfo.State.DISCONNECTED);
		// Null is set first, as in the first test, and then the disconnected mobile network
		// becomes the active one.
		cm.setActiveNetworkInfo(null);
		cm.setActiveNetworkInfo(mobile);

		assertFalse(NetworkTools.checkNetWork(context));
		// A network that is not connected gives -1 for the type and null for the name.
		assertEquals(-1, NetworkTools.getCutNetType(context));
		assertNull(NetworkTools.getCutNetName(context));
		assertFalse(NetworkTools.isMobile(context));
		// A null NetworkInfo gives an empty string instead of throwing.
		assertEquals("", NetworkTools.getNetInfoStr(null));
	}
}
