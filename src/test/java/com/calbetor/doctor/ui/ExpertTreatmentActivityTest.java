/*
 * Checks the doctor's consultation list screen. Only the logged-in doctor's consultations are
 * listed, each with name, sex and age, status and a message preview. A row tap starts the details
 * screen with that consultation serialized. The second test seeds 21 more consultations so the
 * list spans two pages of 20. It then checks that a failed load-more is retried, that resuming
 * reloads the loaded pages in place, that the end is reported, and that a failed refresh leaves an
 * empty list.
 */
package com.calbetor.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.calbetor.stub.server.Store;
import com.gardetro.vo.expertDiagnosis.DoctorAdvisoryMsgVeiw;

/** J5: the doctor's consultations, load more, the filter, a tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class ExpertTreatmentActivityTest {

	@Rule
	public Backend backend = new Backend();

	@Test
	public void showsTheDoctorsConsultationsAndATapOpensThatConsultation() {
		Screens.logIn(Screens.DOCTOR_7);
		Activity screen = Robolectric.buildActivity(ExpertTreatmentActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.expert_treatment_layout_clv);
		Backend.waitFor(() -> list.getChildCount() == 4);// doctor 8's consultation is not among them
		assertEquals(Arrays.asList("咨询人：刘洋", "(男,45岁)", "未回复", "最近胸闷气短，需要做什么检查？"), Screens.rowTexts(list, 0).subList(0, 4));
		assertEquals(Arrays.asList("咨询人：陈静", "(女,32岁)", "已回复", "【语音咨询】"), Screens.rowTexts(list, 1).subList(0, 4));
		// Column 2 of each row is the status, and the fourth consultation is shown as ended.
		assertEquals("已结束", Screens.rowTexts(list, 3).get(2));
		// the filter entry of the title bar is hidden by the code, so its popup cannot be opened
		assertFalse(Screens.visibleTexts(screen).contains(screen.getString(R.string.expert_treatment_string_text_002)));

		// Row 1 holds consultation 2, so the serialized extra must carry id 2 and its IM account.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent details = Screens.nextStarted();
		assertEquals(ExpertTreatmentDetailsActivity.class.getName(), details.getComponent().getClassName());
		DoctorAdvisoryMsgVeiw consult = (DoctorAdvisoryMsgVeiw) details
				.getSerializableExtra(ExpertTreatmentDetailsActivity.EXPERTTREATMENTDETAILS_SERIALIZABLE_KEY);
		assertEquals(2, consult.getId());
		assertEquals("1002", consult.getImAccount());
	}

	@Test
	public void loadMoreAppendsTheNextPageOnceEvenAfterAFailureAndThenSaysThereIsNoMore() {
		for (int i = 0; i < 21; i++) {
			Store.Consult c = new Store.Consult();
			c.id = 100 + i;
			c.doctorId = 7;
			c.imAccount = "2" + i;
			c.familyName = "患者" + i;
			c.msgType = "text";
			c.message = "问题" + i;
			// Each later consultation gets an earlier createTime, so i = 20 is the oldest and
			// lands last, at row 24.
			c.createTime = String.format("2024-05-%02d 09:00:00", 28 - i);
			backend.store().consults.add(c);
		}
		Screens.logIn(Screens.DOCTOR_7);
		ActivityController<ExpertTreatmentActivity> controller = Robolectric.buildActivity(ExpertTreatmentActivity.class).setup();
		Activity screen = controller.get();
		final ListView list = (ListView) screen.findViewById(R.id.expert_treatment_layout_clv);
		// Four seeded consultations plus the 21 added make 25, so the first page shows 20.
		Backend.waitFor(() -> list.getChildCount() == 20);

		// a page that fails to load is asked for again by the next pull
		backend.failedPull(screen, R.id.expert_treatment_layout_ptrs, false);
		Screens.pullUp(screen, R.id.expert_treatment_layout_ptrs);
		Backend.waitFor(() -> list.getChildCount() == 25);
		assertEquals("咨询人：患者20", Screens.rowTexts(list, 24).get(0));
		// coming back to the screen (twice) reloads the last page in place
		Store.Consult c = backend.store().consult(116);
		for (final String message : new String[] { "问题16补充", "问题16再补充" }) {
			c.message = message;
			controller.pause().resume();
			Backend.waitFor(() -> Screens.visibleTexts(list).contains(message));
			assertEquals(25, list.getChildCount());
		}

		Screens.pullUp(screen, R.id.expert_treatment_layout_ptrs);
		assertEquals("没有更多了!", ShadowToast.getTextOfLatestToast());

		// a refresh empties the list at once, so a failed one leaves no rows behind
		backend.failedPull(screen, R.id.expert_treatment_layout_ptrs, true);
		Backend.waitFor(() -> list.getChildCount() == 0);
	}
}
