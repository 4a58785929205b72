package com.calbetor.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.calbetor.doctor.interfaces.Constants;
import com.calbetor.stub.server.Store;

/** J15: the center tab's personal-data row. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

	@Rule
	public Backend backend = new Backend();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private void logIn(int id, String name, String phone, int status) {
		Screens.logIn("{\"id\":" + id + ",\"username\":\"" + name + "\",\"phone\":\"" + phone + "\",\"avatar\":\""
				+ Constants.SERVER_URL + "/files/d" + id + ".png\",\"status\":" + status + ",\"imAccount\":" + id + "}");
	}

	/** Opens the screen and waits until it shows the doctor's department (doctor/info and findDep answered). */
	private Activity open(final String depName) {
		final Activity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
		Backend.waitFor(() -> depName.equals(text(data, R.id.personal_data_textview_003)));
		return data;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	private static void clickEditOrSave(Activity activity) {
		activity.findViewById(R.id.tv_interface_top_title_right).performClick();
	}

	private Uri picture() throws Exception {
		BufferedImage img = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
		File file = folder.newFile("avatar.png");
		ImageIO.write(img, "png", file);
		return Uri.fromFile(file);
	}

	@Test
	public void editsSavesAndShowsTheDataAgain() throws Exception {
		logIn(7, "张明", "13800000001", 1);
		final Activity data = open("心内科");
		assertTrue(Screens.visibleTexts(data).containsAll(Arrays.asList("张明", "北京协和医院", "北京", "高血压、冠心病",
				"从事心内科临床工作二十年。")));
		CompoundButton gender = (CompoundButton) data.findViewById(R.id.personal_data_gender_001);
		assertTrue(gender.isChecked());
		assertFalse(gender.isEnabled());

		clickEditOrSave(data);
		assertEquals("张明", text(data, R.id.personal_data_et_001));
		type(data, R.id.personal_data_et_001, "张明远");
		type(data, R.id.personal_data_et_002, "北京儿童医院");
		type(data, R.id.personal_data_et_005, "小儿心脏病");
		data.findViewById(R.id.personal_data_textview_003).performClick();
		AlertDialog deps = ShadowAlertDialog.getLatestAlertDialog();
		Shadows.shadowOf(deps).clickOnItem(2);
		assertEquals("儿科", text(data, R.id.personal_data_textview_003));
		gender.performClick();
		assertFalse(gender.isChecked());

		// new avatar: the album, as the gallery answers it
		data.findViewById(R.id.personal_data_ri_001).performClick();
		Dialog switcher = ShadowDialog.getLatestDialog();
		assertTrue(switcher.isShowing());
		switcher.findViewById(R.id.btn_image_switcher_dialog_content_album).performClick();
		ShadowActivity.IntentForResult gallery = Shadows.shadowOf(data).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		Shadows.shadowOf(data).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture()));
		Backend.waitFor(() -> backend.store().files.size() == 1);
		String name = backend.store().files.keySet().iterator().next();
		BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(backend.store().files.get(name)));
		assertEquals(120, uploaded.getWidth());
		assertEquals(90, uploaded.getHeight());
		final String avatar = backend.server().baseUrl() + "/files/" + name;
		// the upload's answer reaches the screen, which shows nothing readable until the picture loads
		final long answered = System.currentTimeMillis() + 500;
		Backend.waitFor(() -> System.currentTimeMillis() > answered);

		clickEditOrSave(data);
		final Store.Doctor doctor = backend.store().doctor(7);
		Backend.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("张明远", doctor.name);
		assertEquals("北京儿童医院", doctor.hospital);
		assertEquals("小儿心脏病", doctor.specialty);
		assertEquals("北京", doctor.place);
		assertEquals(3, doctor.depId);
		assertEquals(0, doctor.sex);
		assertEquals(avatar, doctor.headImg);
		assertEquals("张明远", text(data, R.id.personal_data_textview_001));

		Activity again = open("儿科");
		assertTrue(Screens.visibleTexts(again).containsAll(Arrays.asList("张明远", "北京儿童医院", "小儿心脏病")));
		assertFalse(((CompoundButton) again.findViewById(R.id.personal_data_gender_001)).isChecked());
	}

	@Test
	public void emptyFieldsAndUnapprovedAvatarShowTheCodesMessages() {
		logIn(8, "李华", "13800000002", 0);
		Activity data = open("神经内科");
		clickEditOrSave(data);
		type(data, R.id.personal_data_et_001, "");
		clickEditOrSave(data);
		assertEquals(data.getString(R.string.personal_data_string_001), ShadowToast.getTextOfLatestToast());
		type(data, R.id.personal_data_et_001, "李华");
		type(data, R.id.personal_data_et_006, " ");
		clickEditOrSave(data);
		assertEquals(data.getString(R.string.personal_data_string_005), ShadowToast.getTextOfLatestToast());

		data.findViewById(R.id.personal_data_ri_001).performClick();
		assertEquals("您当前还未审核通过！", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("李华", backend.store().doctor(8).name);
	}
}
