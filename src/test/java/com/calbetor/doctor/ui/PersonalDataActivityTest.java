/*
 * Robolectric tests of the personal-data screen against a stub server supplied by the Backend
 * rule. Each test logs a doctor in through Screens, opens the activity with open(), drives its
 * views, and then checks what reached the stub Store or what the toasts say. The first test edits
 * and saves, then opens a fresh screen to see the saved values read back. The second reorders the
 * app's HTTP requests and checks that the department still appears. The third checks the
 * validation toasts and the refusal to change the avatar.
 */
package com.calbetor.doctor.ui;

import static com.calbetor.doctor.Screens.click;
import static com.calbetor.doctor.Screens.clickTitleRight;
import static com.calbetor.doctor.Screens.text;
import static com.calbetor.doctor.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CompoundButton;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.calbetor.stub.server.Store;

/** J15: the center tab's personal-data row. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

	/**
	 * The rule whose store() and server() the tests read for uploaded files, saved doctor fields
	 * and the server's base URL.
	 */
	@Rule
	public Backend backend = new Backend();

	/** Opens the screen and waits until it shows the doctor's department (doctor/info and findDep answered). */
	private Activity open(final String depName) {
		final Activity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
		// Calling equals on depName rather than on the label text keeps a null label from throwing
		// while waitFor keeps polling.
		Backend.waitFor(() -> depName.equals(text(data, R.id.personal_data_textview_003)));
		return data;
	}

	@Test
	public void editsSavesAndShowsTheDataAgain() throws Exception {
		Screens.logIn(Screens.DOCTOR_7);
		final Activity data = open("心内科");
		assertTrue(Screens.visibleTexts(data).containsAll(Arrays.asList("张明", "北京协和医院", "北京", "高血压、冠心病",
				"从事心内科临床工作二十年。")));
		CompoundButton gender = (CompoundButton) data.findViewById(R.id.personal_data_gender_001);
		// Before the title's right button is clicked, the gender switch is checked but disabled,
		// so the screen starts read-only.
		assertTrue(gender.isChecked());
		assertFalse(gender.isEnabled());

		clickTitleRight(data);
		assertEquals("张明", text(data, R.id.personal_data_et_001));
		type(data, R.id.personal_data_et_001, "张明远");
		type(data, R.id.personal_data_et_002, "北京儿童医院");
		type(data, R.id.personal_data_et_005, "小儿心脏病");
		click(data, R.id.personal_data_textview_003);
		AlertDialog deps = ShadowAlertDialog.getLatestAlertDialog();
		// Item 2 is the third entry of the department list; lines below show it is 儿科 with id 3.
		Shadows.shadowOf(deps).clickOnItem(2);
		assertEquals("儿科", text(data, R.id.personal_data_textview_003));
		gender.performClick();
		assertFalse(gender.isChecked());

		// new avatar: the album, as the gallery answers it
		Screens.pickFromAlbum(data, R.id.personal_data_ri_001);
		// The album pick triggers one upload; the single key in the store's files is the stored
		// name that the avatar URL is built from.
		Backend.waitFor(() -> backend.store().files.size() == 1);
		String name = backend.store().files.keySet().iterator().next();
		BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(backend.store().files.get(name)));
		// Decoding the stored bytes proves a readable 40 by 30 pixel image reached the server, not
		// just some bytes.
		assertEquals(40, uploaded.getWidth());
		assertEquals(30, uploaded.getHeight());
		final String avatar = backend.server().baseUrl() + "/files/" + name;
		// the upload's answer reaches the screen, which shows nothing readable until the picture loads
		final long answered = System.currentTimeMillis() + 500;
		// Nothing on screen can be waited on here, so the test waits by the wall clock for 500 ms.
		Backend.waitFor(() -> System.currentTimeMillis() > answered);

		clickTitleRight(data);
		final Store.Doctor doctor = backend.store().doctor(7);
		// The doctor's fields are read only after the success toast, so the save request has been
		// answered by then.
		Backend.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("张明远", doctor.name);
		assertEquals("北京儿童医院", doctor.hospital);
		assertEquals("小儿心脏病", doctor.specialty);
		// Place was never edited and keeps 北京; sex 0 follows from unchecking the gender switch,
		// and depId 3 from picking item 2.
		assertEquals("北京", doctor.place);
		assertEquals(3, doctor.depId);
		assertEquals(0, doctor.sex);
		assertEquals(avatar, doctor.headImg);
		assertEquals("张明远", text(data, R.id.personal_data_textview_001));

		// A second, newly built activity must show the saved values, so they come back from the
		// server and not from the first screen's views.
		Activity again = open("儿科");
		assertTrue(Screens.visibleTexts(again).containsAll(Arrays.asList("张明远", "北京儿童医院", "小儿心脏病")));
		assertFalse(((CompoundButton) again.findViewById(R.id.personal_data_gender_001)).isChecked());
	}

	@Test
	public void theDepartmentShowsWhenTheDepartmentsAnswerLast() {
		Screens.logIn(Screens.DOCTOR_7);
		// the app's requests wait until the screen has asked both, then the last asked (doctor/info) is answered first
		final ThreadPoolExecutor lastAskedFirst = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>() {
			@Override
			public boolean offer(Runnable request) {
				return offerFirst(request);
			}
		});
		// This first task holds the only worker, parking 1 ms at a time until two requests are
		// queued; when it returns, the worker takes the request queued second.
		lastAskedFirst.execute(() -> {
			while (lastAskedFirst.getQueue().size() < 2) {
				LockSupport.parkNanos(1000000);
			}
		});
		((CalbeTorApplication) RuntimeEnvironment.getApplication()).getClient().setThreadPool(lastAskedFirst);
		// The only check is open()'s wait for 心内科 to appear despite the reversed order.
		open("心内科");
	}

	@Test
	public void emptyFieldsAndUnapprovedAvatarShowTheCodesMessages() {
		Screens.logIn(Screens.DOCTOR_8);
		Activity data = open("神经内科");
		clickTitleRight(data);
		type(data, R.id.personal_data_et_001, "");
		clickTitleRight(data);
		// An empty name is refused with personal_data_string_001, and no request is sent.
		assertEquals(data.getString(R.string.personal_data_string_001), ShadowToast.getTextOfLatestToast());
		type(data, R.id.personal_data_et_001, "李华");
		// A single space counts as empty as well, giving personal_data_string_005.
		type(data, R.id.personal_data_et_006, " ");
		clickTitleRight(data);
		assertEquals(data.getString(R.string.personal_data_string_005), ShadowToast.getTextOfLatestToast());

		click(data, R.id.personal_data_ri_001);
		// Doctor 8 is not approved, so the avatar click only shows a toast and opens no picker
		// dialog.
		assertEquals("您当前还未审核通过！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		// Neither refused save changed the stored name.
		assertEquals("李华", backend.store().doctor(8).name);
	}
}
