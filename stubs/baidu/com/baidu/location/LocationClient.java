// Stand-in for the Baidu Location SDK's com.baidu.location.LocationClient (not served). There is no
// positioning: each fix is read from system properties when it is delivered:
//   baidu.location.latitude, baidu.location.longitude (both needed, else locType 62 = failure),
//   baidu.location.altitude, .radius, .speed, .direction (numbers, default 0; direction only when
//   the option asks for the device direction),
//   baidu.location.addr, .province, .city, .citycode, .district, .street, .streetnumber,
//   .floor, .poi (only when the option asks for the address).
// As the SDK's one-shot mode (scan span < 1000) does, start() alone delivers nothing there and each
// requestLocation() delivers one fix; with a scan span >= 1000, start() delivers a fix on the main
// looper, then again every scanSpan ms while started; stop() stops.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	private static final String PREFIX = "baidu.location.";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			deliver();
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	private final Runnable once = new Runnable() {
		@Override
		public void run() {
			if (started) {
				deliver();
			}
		}
	};

	/**
	 * The context is ignored in this stub; the SDK's client uses it to reach its location service.
	 */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		if (option.scanSpan >= 1000) {
			handler.post(scan);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
		handler.removeCallbacks(once);
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * @return 0 已请求，1 没有start
	 */
	public int requestLocation() {
		// Only 0 or 1 come back in this stub; the SDK also returns 2 when no listener is
		// registered and 6 when requests come too quickly.
		if (!started) {
			return 1;
		}
		handler.post(once);
		return 0;
	}

	private void deliver() {
		BDLocation loc = new BDLocation();
		loc.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		loc.coorType = option.coorType;
		String lat = System.getProperty(PREFIX + "latitude");
		String lng = System.getProperty(PREFIX + "longitude");
		if (lat == null || lng == null) {
			loc.locType = BDLocation.TypeCriteriaException;
		} else {
			// Every fix found here is a network fix; the SDK can also return GPS fixes.
			loc.locType = BDLocation.TypeNetWorkLocation;
			loc.networkLocationType = "wf";
			loc.latitude = Double.parseDouble(lat);
			loc.longitude = Double.parseDouble(lng);
			loc.altitude = Double.parseDouble(System.getProperty(PREFIX + "altitude", "0"));
			loc.radius = Float.parseFloat(System.getProperty(PREFIX + "radius", "0"));
			loc.speed = Float.parseFloat(System.getProperty(PREFIX + "speed", "0"));
			if (option.needDeviceDirect) {
				loc.direction = Float.parseFloat(System.getProperty(PREFIX + "direction", "0"));
			}
			if (option.needAddress) {
				loc.addrStr = System.getProperty(PREFIX + "addr");
				loc.province = System.getProperty(PREFIX + "province");
				loc.city = System.getProperty(PREFIX + "city");
				loc.cityCode = System.getProperty(PREFIX + "citycode");
				loc.district = System.getProperty(PREFIX + "district");
				loc.street = System.getProperty(PREFIX + "street");
				loc.streetNumber = System.getProperty(PREFIX + "streetnumber");
				loc.floor = System.getProperty(PREFIX + "floor");
				loc.poi = System.getProperty(PREFIX + "poi");
			}
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(loc);
		}
	}
}
