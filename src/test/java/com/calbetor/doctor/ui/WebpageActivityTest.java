/*
 * Tests WebpageActivity as opened from the personal center's rows and from a share request. The
 * first test checks which asset URL each row loads into the WebView, the shared title, and that
 * the assets exist. The second test checks that tapping WeChat share returns while the share
 * image's server is silent, and that a request is sent once that fetch ends.
 */
package com.calbetor.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.tandong.bottomview.view.BottomView;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@RunWith(RobolectricTestRunner.class)
public class WebpageActivityTest {

	/** Clicks the center tab's row and opens the page it asks for, as the system would. */
	private WebpageActivity open(Activity main, int row) {
		Screens.click(main, row);
		// Builds the WebpageActivity from the intent the click started, as the system would.
		return Screens.started(WebpageActivity.class);
	}

	private String loaded(WebpageActivity page) {
		// The URL last given to the page's WebView, as recorded by Robolectric's WebView shadow.
		return Shadows.shadowOf((WebView) page.findViewById(R.id.wv_webpage_activity_page)).getLastLoadedUrl();
	}

	@Test
	public void centerRowsShowTheProtocolAndAboutPages() throws Exception {
		Activity main = Screens.openCenter(Robolectric.buildActivity(MainActivity.class).setup().get());
		// Both rows open pages under this same title string.
		String title = main.getString(R.string.personal_center_textview_008);

		WebpageActivity protocol = open(main, R.id.personal_center_rl_007);
		assertEquals("file:///android_asset/html/docprotocol.html", loaded(protocol));
		assertTrue(Screens.visibleTexts(protocol).contains(title));

		WebpageActivity about = open(main, R.id.personal_center_rl_009);
		assertEquals("file:///android_asset/html/aboutdoctor.html", loaded(about));
		assertTrue(Screens.visibleTexts(about).contains(title));

		// the pages the rows name are in the app's assets
		main.getAssets().open("html/docprotocol.html").close();
		main.getAssets().open("html/aboutdoctor.html").close();
	}

	@Test
	public void shareDoesNotWaitForTheShareImage() throws Exception {
		WXAPIFactory.getSentRequests().clear();
		// the share image's server has not answered yet (a slow network)
		try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			WebpageActivity page = Robolectric.buildActivity(WebpageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
					WebpageActivity.class).putExtra("webpage_url", "file:///android_asset/html/aboutdoctor.html").putExtra("share", true)
					.putExtra("img", "http://127.0.0.1:" + slow.getLocalPort() + "/share.png")).setup().get();
			Screens.click(page, R.id.iv_interface_top_title_right);
			((BottomView) Screens.field(page, "bottomView")).getView().findViewById(R.id.btnHAOYOU).performClick();
			// The click returned even though nothing has been sent yet, so the UI thread did not
			// block on the image.
			assertTrue(WXAPIFactory.getSentRequests().isEmpty());
		}
		// Once the socket is closed the image fetch ends, and exactly one request still reaches
		// WXAPIFactory.
		Backend.waitFor(() -> WXAPIFactory.getSentRequests().size() == 1);
	}
}
