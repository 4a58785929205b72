/*
 * Checks the income screen's totals for doctor 7 and the details screen that each row opens, where
 * a pager holds this period's page and the last period's. income logs in and builds the screen,
 * details clicks a row and takes the screen that click started, and page reads one pager page by
 * its position. One phone revenue is added to the store before the screen is built, so it appears
 * as a row of this period.
 */
package com.calbetor.doctor.ui;

import static com.calbetor.doctor.Screens.DOCTOR_7;
import static com.calbetor.doctor.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.calbetor.doctor.ui.fragment.PersonalCenterIncomeInfoFragmentActivity;
import com.calbetor.stub.server.Store;

/** J16: the income summary and the current/last pages of each kind of income. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterIncomeActivityTest {

	@Rule
	public Backend backend = new Backend();

	/**
	 * Logs in first, so the screen is built for doctor 7.
	 */
	private Activity income() {
		Screens.logIn(DOCTOR_7);
		return Robolectric.buildActivity(PersonalCenterIncomeActivity.class).setup().get();
	}

	/** Opens the details of a row of the income screen as its click does. */
	private static Activity details(Activity income, int row) {
		Screens.click(income, row);
		// Returns the details screen the click started, so tests can read its pages.
		return Screens.started(PersonalCenterIncomeInfoFragmentActivity.class);
	}

	/** The texts of the pager's page at this position (0 this period, 1 the last one). */
	private static List<String> page(Activity details, int position) {
		ViewPager pager = (ViewPager) details.findViewById(R.id.vp_mytop_fragment_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The child order need not follow the page order, so the page is found by its left
			// edge. Position 1 starts one pager width to the right.
			if (page.getLeft() == position * pager.getWidth()) {
				return Screens.visibleTexts(page);
			}
		}
		// While no page is laid out at that position, an empty list comes back, which lets the
		// waits below keep polling.
		return Arrays.asList();
	}

	@Test
	public void showsTheTotalsAndThePhoneIncomeOfThisAndTheLastPeriod() {
		Store.Revenue call = new Store.Revenue();
		call.docId = 7;
		call.kind = "phone";
		call.flag = 1;
		call.dateTime = "2024-06-20";
		call.count = 4;
		call.money = 50;
		call.sumMoney = 200;
		// The row is stored before the screen is built so that the screen's first load includes
		// it.
		backend.store().revenues.add(call);

		final Activity income = income();
		Backend.waitFor(() -> text(income, R.id.personal_center_income_tv_001).equals("总收入：1050元"));
		assertEquals("5", text(income, R.id.personal_center_income_tv_003));
		assertEquals("9", text(income, R.id.personal_center_income_tv_004));
		assertEquals("5", text(income, R.id.personal_center_income_tv_005));

		final Activity phone = details(income, R.id.personal_center_income_rl_002);
		assertEquals(phone.getString(R.string.personal_center_income_string_011), Screens.visibleTexts(phone).get(0));
		// Page 0's total is 450 = 200 + 100 + 150 from its three rows, and page 1's total is 250 =
		// 100 + 150.
		Backend.waitFor(() -> page(phone, 0).contains("450") && page(phone, 1).contains("250"));
		// The first six texts are the total label, the total and four column headers. Each row's
		// last value is its count times its income, for example 4 × 50 = 200.
		assertEquals(Arrays.asList("合计：", "450", "日期", "电话数量", "收入", "累计",
				"2024-06-20", "4条", "50元", "200元", "2024-06-15", "2条", "50元", "100元", "2024-06-01", "3条", "50元", "150元"),
				page(phone, 0));

		// The second radio button moves the pager to page 1.
		Screens.click(phone, R.id.rb_circle_mytopic_fragment_navigation_mytopic);
		assertEquals(1, ((ViewPager) phone.findViewById(R.id.vp_mytop_fragment_pager)).getCurrentItem());
		// 选中的页面重新启动并重新取数
		Backend.waitFor(() -> page(phone, 1).contains("2024-05-15"));
		// subList(6, 14) skips the six heading texts and takes page 1's two rows.
		assertEquals(Arrays.asList("2024-05-15", "2条", "50元", "100元", "2024-05-01", "3条", "50元", "150元"),
				page(phone, 1).subList(6, 14));
	}

	@Test
	public void advisoryAndAppointmentRowsOpenTheirOwnIncome() {
		Activity income = income();
		// Each row opens its own kind of income. The advisory page is headed by a count of
		// consultations and the appointment page by appointment date and count.
		final Activity advisory = details(income, R.id.personal_center_income_rl_001);
		Backend.waitFor(() -> page(advisory, 0).contains("100元"));
		assertEquals(Arrays.asList("合计：", "100元", "日期", "咨询数量"), page(advisory, 0).subList(0, 4));

		final Activity visits = details(income, R.id.personal_center_income_rl_003);
		Backend.waitFor(() -> page(visits, 0).contains("500"));
		assertEquals(Arrays.asList("合计：", "500", "预约日期", "预约数量"), page(visits, 0).subList(0, 4));
	}

	@Test
	public void pagesAreLiveScreensUntilTheDetailsClose() {
		Screens.click(income(), R.id.personal_center_income_rl_002);
		// The started intent is used to build the details screen under a controller, so the test
		// can end its lifecycle.
		ActivityController<PersonalCenterIncomeInfoFragmentActivity> details = Robolectric.buildActivity(
				PersonalCenterIncomeInfoFragmentActivity.class, Screens.nextStarted()).setup();
		ViewPager pager = (ViewPager) details.get().findViewById(R.id.vp_mytop_fragment_pager);
		Screens.layOut(pager);
		List<Activity> pages = new ArrayList<Activity>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Each page's list context is the child screen hosting that page, and it must be live
			// before the details close.
			pages.add((Activity) pager.getChildAt(i).findViewById(R.id.personal_center_income_listview_001).getContext());
			assertFalse(pages.get(i).isDestroyed());
		}
		assertEquals(2, pages.size());
		// Closing the details must destroy both page screens.
		details.pause().stop().destroy();
		for (Activity page : pages) {
			assertTrue(page.isDestroyed());
		}
	}
}
