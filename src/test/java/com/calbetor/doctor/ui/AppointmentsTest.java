package com.calbetor.doctor.ui;

import static com.calbetor.doctor.Screens.rowTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;

/** J8 phone appointments (resType 1) and J9 visit appointments (resType 2), each with its details screen. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

	@Rule
	public Backend backend = new Backend();

	private <T extends Activity> T openRow(ListView list, int position, Class<T> details) {
		list.performItemClick(list.getChildAt(position), position, position);
		return Screens.started(details);
	}

	@Test
	public void phoneAppointmentsListTheDoctorsCallsAndOpenTheirDetails() {
		Screens.logIn(Screens.DOCTOR_7);
		Activity screen = Robolectric.buildActivity(TelephoneAppointmentManagerActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.telephone_appointment_manager_clv);
		Backend.waitFor(() -> list.getChildCount() == 3);// the visit appointments are not among them
		// order status 0 has no badge of its own in the adapter, so only name and time are checked
		assertTrue(rowTexts(list, 0).containsAll(Arrays.asList("冯敏", "2024-06-13 10:00的1+1预约")));
		assertEquals(Arrays.asList("郑涛", "已完成"), rowTexts(list, 1).subList(0, 2));
		assertEquals(Arrays.asList("孙丽", "未完成"), rowTexts(list, 2).subList(0, 2));

		List<String> details = Screens.visibleTexts(openRow(list, 2, TelephoneAppointmentDetailsActivity.class));
		assertTrue(details.toString(), details.containsAll(Arrays.asList("孙丽", "女", "13900000001", "2024-06-11 10:00", "未完成", "想咨询降压药调整")));

		Screens.pullUp(screen, R.id.telephone_appointment_manager_ptrs);
		assertEquals("没有更多了!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void visitAppointmentsListTheDoctorsVisitsAndOpenTheirDetails() {
		Screens.logIn(Screens.DOCTOR_7);
		Activity screen = Robolectric.buildActivity(TreatmentAppointmentActivity.class).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.telephone_appointment_manager_clv);
		Backend.waitFor(() -> list.getChildCount() == 2);
		assertTrue(rowTexts(list, 0).containsAll(Arrays.asList("高燕", "2024-06-15 10:00的出诊预约")));
		assertEquals(Arrays.asList("何军", "未完成"), rowTexts(list, 1).subList(0, 2));

		// a voice note shows its length instead of a text
		Activity details = openRow(list, 0, TreatmentAppointmentDetailsActivity.class);
		List<String> texts = Screens.visibleTexts(details);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("高燕", "女", "13900000005", "2024-06-15 10:00", "已完成", "朝阳区建国路5号", "7\"")));
		assertEquals(View.VISIBLE, details.findViewById(R.id.telephone_appoinmet_details_ll_001).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.telephone_appoinmet_details_tv_006).getVisibility());
	}
}
