// Stand-in for Umeng's com.umeng.update.UmengUpdateAgent (not served): no-ops, there is never an
// update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}

	/**
	 * Does nothing, while Umeng's checks its server for a newer version.
	 */
	public static void update(Context context) {
	}
}
