/*
 * Tests the BaiduLocationManager singleton against a location source that reads its next fix from
 * the baidu.location.* system properties set by at(). Before each test the manager is initialised
 * with an activity and a listener that collects fixes; after it, location stops and the properties
 * are cleared, so no position carries over. wait() drives the main looper's clock, so fixes and
 * intervals advance without real waiting.
 */
package com.jaldevik.baiduopen.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;

import com.jaldevik.baiduopen.interfac.OnLocationListener;
import com.jaldevik.baiduopen.location.bean.ContinuousMode;
import com.jaldevik.baiduopen.location.bean.FrequencyMode;
import com.jaldevik.baiduopen.location.bean.LocationInfo;
import com.jaldevik.baiduopen.location.config.LocationConfig;
import com.jaldevik.baiduopen.location.enumerate.CoordType;

@RunWith(RobolectricTestRunner.class)
public class BaiduLocationManagerTest {

	private static final String[] KEYS = { "latitude", "longitude", "addr", "city" };
	/**
	 * A singleton shared by all tests, which is why stop() must end location after each one.
	 */
	private final BaiduLocationManager manager = BaiduLocationManager.getInstance();
	private final List<LocationInfo> fixes = new ArrayList<LocationInfo>();

	@Before
	public void start() {
		manager.initManager(Robolectric.buildActivity(Activity.class).setup().get());
		manager.setOnLocationBDLocationListener(new OnLocationListener() {
			public void onReceiveLocation(LocationInfo info) {
				fixes.add(info);
			}

			public void onReceivePoi(LocationInfo location) {
			}
		});
	}

	@After
	public void stop() {
		manager.stopLocation();
		for (String key : KEYS) {
			System.clearProperty("baidu.location." + key);
		}
	}

	/** The device is here now (what the location stand-in reads for its next fix). */
	private static void at(String lat, String lng, String addr, String city) {
		String[] values = { lat, lng, addr, city };
		for (int i = 0; i < KEYS.length; i++) {
			System.setProperty("baidu.location." + KEYS[i], values[i]);
		}
	}

	private static void wait(int seconds) {
		ShadowLooper.idleMainLooper();
		// Runs what is already due, then advances the looper clock by the given seconds, running
		// every task that falls due.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void onceLocatesOneTime() {
		at("39.9139", "116.3917", "北京市东城区东长安街", "北京市");
		manager.location(LocationConfig.defaultConfig);
		// With the default config, ten seconds still yield only one fix.
		wait(10);
		assertEquals(1, fixes.size());
		LocationInfo info = fixes.get(0);
		assertEquals(39.9139, info.getLatitude(), 1e-9);
		assertEquals(116.3917, info.getLongitude(), 1e-9);
		assertEquals("北京市东城区东长安街", info.getAddrStr());
		assertEquals("北京市", info.getCity());
		assertEquals("bd09ll", info.getCoorType());
		// Expected location type for a successful fix.
		assertEquals(161, info.getLocType());
	}

	@Test
	public void continuousAndFrequencyModesFollowTheDeviceUntilStopped() {
		at("31.2304", "121.4737", "上海市黄浦区人民大道", "上海市");
		// Continuous mode every 5000 ms, reporting gcj02 coordinates.
		manager.location(LocationConfig.custom().setFrequencyMode(ContinuousMode.custom().setInterval(5000).build())
				.setCoordType(CoordType.gcj02).build());
		// wait(0) delivers the first fix at the first position; the device then moves, and two
		// 5-second waits add two more fixes, three in all.
		wait(0);
		at("31.2400", "121.4900", "上海市黄浦区南京东路", "上海市");
		wait(5);
		wait(5);
		assertEquals(3, fixes.size());
		assertEquals(31.2304, fixes.get(0).getLatitude(), 1e-9);
		assertEquals("上海市黄浦区南京东路", fixes.get(2).getAddrStr());
		assertEquals("gcj02", fixes.get(2).getCoorType());
		manager.stopLocation();
		// After stopLocation, 20 more seconds add no fix.
		wait(20);
		assertEquals(3, fixes.size());

		fixes.clear();
		manager.location(LocationConfig.custom().setFrequencyMode(new FrequencyMode(2000, false)).build());
		wait(6);
		// Four fixes in 6 seconds match one at the start and one every 2000 ms after it.
		assertEquals(4, fixes.size());
	}

	@Test
	public void withoutAFixTheInfoReportsFailureAndNoAddressWhenNotAsked() {
		// With no position properties set, the fix reports location type 62.
		manager.location(LocationConfig.custom().setNeedAddress(false).build());
		wait(0);
		assertEquals(62, fixes.get(0).getLocType());

		manager.stopLocation();
		at("22.5431", "114.0579", "深圳市福田区", "深圳市");
		manager.location(LocationConfig.custom().setNeedAddress(false).build());
		wait(0);
		assertEquals(2, fixes.size());
		assertEquals(22.5431, fixes.get(1).getLatitude(), 1e-9);
		// With the address not asked for, addrStr is null even though an address property is set.
		assertNull(fixes.get(1).getAddrStr());
	}
}
