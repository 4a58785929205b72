/*
 * Checks the phone and visit appointment lists and their details screens against Backend's store
 * for doctor 7. list() starts a screen and waits for the expected number of row views, and openRow
 * taps a row and returns the details activity it started. Tests compare row texts, badge colours
 * and detail texts with the seed data. Paging is tested by adding reserves before login and
 * forcing failed pulls; voice notes by giving ShadowMediaPlayer a duration and reading
 * ConsultSoundManager's static player by reflection. Both list screens share the same list and
 * pull view ids, which the helpers rely on.
 */
package com.calbetor.doctor.ui;

import static com.calbetor.doctor.Screens.rowTexts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.calbetor.stub.server.Store;
import com.jaldevik.audiocollectpro.manager.ConsultSoundManager;

/** J8 phone appointments (resType 1) and J9 visit appointments (resType 2), each with its details screen and its voice note. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

	@Rule
	public Backend backend = new Backend();

	/**
	 * Both list screens use this pull-to-refresh id, so one constant serves the loop over the two
	 * screens.
	 */
	private static final int PULL = R.id.telephone_appointment_manager_ptrs;

	private <T extends Activity> T openRow(ListView list, int position, Class<T> details) {
		// Passes the row's child view, so the position must be among the rows currently laid out;
		// the position also serves as the id.
		list.performItemClick(list.getChildAt(position), position, position);
		return Screens.started(details);
	}

	/** The list screen, once its rows are shown. */
	private static ListView list(Class<? extends Activity> screen, final int rows) {
		final ListView list = (ListView) Robolectric.buildActivity(screen).setup().get().findViewById(R.id.telephone_appointment_manager_clv);
		// Counts child views rather than adapter items, so the expected count is the number of row
		// views created.
		Backend.waitFor(() -> list.getChildCount() == rows);
		return list;
	}

	@Test
	public void phoneAppointmentsListTheDoctorsCallsAndOpenTheirDetails() {
		Screens.logIn(Screens.DOCTOR_7);
		ListView list = list(TelephoneAppointmentManagerActivity.class, 3);// the visit appointments are not among them
		// each row's badge tells its order status: 0 and 1 未完成, 2 已完成
		assertEquals(Arrays.asList("冯敏", "未完成"), rowTexts(list, 0).subList(0, 2));
		assertTrue(rowTexts(list, 0).contains("2024-06-13 10:00的1+1预约"));
		assertEquals(Arrays.asList("郑涛", "已完成"), rowTexts(list, 1).subList(0, 2));
		assertEquals(Arrays.asList("孙丽", "未完成"), rowTexts(list, 2).subList(0, 2));
		// each badge keeps its own colour while the others are shown
		int[] badges = new int[3];
		for (int i = 0; i < 3; i++) {
			// The badge colour comes from its GradientDrawable background; the cast fails if the
			// background is any other drawable.
			badges[i] = ((GradientDrawable) Screens.row(list, i).findViewById(R.id.telephone_appoint_item_tv_002).getBackground()).getColor().getDefaultColor();
		}
		int orange = list.getResources().getColor(R.color.text_orange_color);
		// The two 未完成 rows are orange and the 已完成 row takes the second order-status colour, each
		// read from resources.
		assertArrayEquals(new int[] { orange, list.getResources().getColor(R.color.order_status_textview_background_color_two), orange }, badges);

		// the details give the order status too; a voice note shows its length instead of a text
		Activity details = openRow(list, 1, TelephoneAppointmentDetailsActivity.class);
		List<String> texts = Screens.visibleTexts(details);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("郑涛", "男", "13900000002", "2024-06-12 10:00", "已完成", "10\"")));
		// For a voice note the voice row is shown and the text view hidden.
		assertEquals(View.VISIBLE, details.findViewById(R.id.telephone_appoinmet_details_ll_001).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.telephone_appoinmet_details_tv_006).getVisibility());

		// With only the seed's three phone appointments, a pull-up finds no further page and shows
		// the toast.
		Screens.pullUp((Activity) list.getContext(), R.id.telephone_appointment_manager_ptrs);
		assertEquals("没有更多了!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void visitAppointmentsListTheDoctorsVisitsAndOpenTheirDetails() {
		Screens.logIn(Screens.DOCTOR_7);
		ListView list = list(TreatmentAppointmentActivity.class, 2);
		assertEquals(Arrays.asList("高燕", "已取消"), rowTexts(list, 0).subList(0, 2));
		assertTrue(rowTexts(list, 0).contains("2024-06-15 10:00的出诊预约"));
		assertEquals(Arrays.asList("何军", "未完成"), rowTexts(list, 1).subList(0, 2));

		List<String> texts = Screens.visibleTexts(openRow(list, 1, TreatmentAppointmentDetailsActivity.class));
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("何军", "男", "13900000004", "2024-06-14 10:00", "已确认", "朝阳区建国路4号", "希望上午就诊")));
	}

	@Test
	public void aPageThatFailedIsAskedAgainAndAFailedRefreshLeavesNoRows() {
		// Entries 0 to 17 are phone appointments (18 + 3 seeded = 21) and 18 to 36 visits (19 + 2
		// = 21). That is one row past a first page of 20 for each screen.
		for (int i = 0; i < 37; i++) {// 21 of each kind with the seed's 3 and 2
			Store.Reserve r = new Store.Reserve();
			r.id = 100 + i;
			r.docId = 7;
			r.resType = i < 18 ? 1 : 2;
			r.resPeopleName = "患者" + i;
			r.createtime = String.format("2024-05-%02d 09:00:00", 28 - i % 19);
			backend.store().reserves.add(r);
		}
		Screens.logIn(Screens.DOCTOR_7);
		for (Class<? extends Activity> screen : Arrays.asList(TelephoneAppointmentManagerActivity.class, TreatmentAppointmentActivity.class)) {
			final ListView list = list(screen, 20);
			Activity a = (Activity) list.getContext();
			// After a failed load-more, the next pull-up must ask for the same second page again,
			// giving 21 rows rather than 20 or 41.
			backend.failedPull(a, PULL, false);
			Screens.pullUp(a, PULL);
			Backend.waitFor(() -> list.getChildCount() == 21);

			// A failed refresh is expected to empty the list to 0 rows, not keep the old ones.
			backend.failedPull(a, PULL, true);
			Backend.waitFor(() -> list.getChildCount() == 0);
		}
	}

	@Test
	public void aSecondTapOnAPlayingVoiceStopsItAndATapAfterItEndsPlaysItAgain() throws Exception {
		Screens.logIn(Screens.DOCTOR_7);
		String voice = backend.server().baseUrl() + "/files/a5x7.amr";
		// Gives the voice URL a length of 7000 ms with no preparation delay, so the shadow player
		// can play it and the 8-second idle below runs past its end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(7000, 0));
		Activity details = openRow(list(TreatmentAppointmentActivity.class, 2), 0, TreatmentAppointmentDetailsActivity.class);
		// ConsultSoundManager keeps its player in a static field; reading it is how the test sees
		// whether playback is running.
		final Field shared = ConsultSoundManager.class.getDeclaredField("mMediaPlayer");
		shared.setAccessible(true);
		Screens.click(details, R.id.telephone_appoinmet_details_ll_001);
		Backend.waitFor(() -> shared.get(null) != null && ((MediaPlayer) shared.get(null)).isPlaying());
		MediaPlayer playing = (MediaPlayer) shared.get(null);
		Screens.click(details, R.id.telephone_appoinmet_details_ll_001);
		// The same player object, captured while playing, must have stopped after the second tap.
		assertFalse(Shadows.shadowOf(playing).isReallyPlaying());

		Screens.click(details, R.id.telephone_appoinmet_details_ll_001);// 放完以后再点一下，又从头播放
		Backend.waitFor(() -> ((MediaPlayer) shared.get(null)).isPlaying());
		// Idling 8 seconds passes the 7-second length, so playback completes on its own.
		ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		assertFalse(((MediaPlayer) shared.get(null)).isPlaying());
		Screens.click(details, R.id.telephone_appoinmet_details_ll_001);
		Backend.waitFor(() -> ((MediaPlayer) shared.get(null)).isPlaying());
	}
}
