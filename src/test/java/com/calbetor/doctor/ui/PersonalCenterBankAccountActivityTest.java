/*
 * Shows, edits and creates a doctor's bank account on the bank-account screen. Each test checks
 * both the texts the screen shows and the account the backend store keeps. The title's right
 * button first switches to the edit fields, and pressing it again submits them. FIELDS gives the
 * edit fields in the order type fills them.
 */
package com.calbetor.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.calbetor.doctor.ui.base.CalbeTorApplication;
import com.calbetor.stub.server.Store;

/** J17: the center tab's bank-account row. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterBankAccountActivityTest {

	/**
	 * The order matters: type fills these fields from the first one, so it takes at most six
	 * values.
	 */
	private static final int[] FIELDS = { R.id.bank_account_et_001, R.id.bank_account_et_002, R.id.bank_account_et_003,
			R.id.bank_account_et_004, R.id.bank_account_et_005, R.id.bank_account_et_006 };

	@Rule
	public Backend backend = new Backend();

	/**
	 * Fields beyond the last value given keep their text, so two values fill only the first two
	 * fields.
	 */
	private void type(Activity account, String... values) {
		for (int i = 0; i < values.length; i++) {
			Screens.type(account, FIELDS[i], values[i]);
		}
	}

	@Test
	public void showsEditsSavesAndShowsAgain() {
		Screens.logIn(Screens.DOCTOR_7);
		final Activity account = Robolectric.buildActivity(PersonalCenterBankAccountActivity.class).setup().get();
		// The shown texts appear only once the account query answers, so the test waits for the
		// bank name.
		Backend.waitFor(() -> "中国工商银行".equals(Screens.text(account, R.id.bank_account_textview_003)));
		assertTrue(Screens.visibleTexts(account).containsAll(Arrays.asList("张明", "110101198001011234", "中国工商银行",
				"6222020200001234567", "北京西单支行", "北京市西城区")));

		Screens.clickTitleRight(account);
		assertEquals("中国工商银行", Screens.text(account, R.id.bank_account_et_003));
		Screens.type(account, R.id.bank_account_et_003, "中国银行");
		Screens.type(account, R.id.bank_account_et_005, "北京复兴门支行");
		Screens.clickTitleRight(account);
		Backend.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Saving edits account 1 in place. Its id stays 1, the untouched account number keeps its
		// value, and no second account appears.
		Store.Account stored = backend.store().account(7);
		assertEquals(1, stored.id);
		assertEquals("中国银行", stored.bank);
		assertEquals("北京复兴门支行", stored.branch);
		assertEquals("6222020200001234567", stored.accountNumber);
		assertEquals(1, backend.store().accounts.size());

		// A new screen must read the saved values back from the server.
		final Activity again = Robolectric.buildActivity(PersonalCenterBankAccountActivity.class).setup().get();
		Backend.waitFor(() -> "中国银行".equals(Screens.text(again, R.id.bank_account_textview_003)));
		assertTrue(Screens.visibleTexts(again).contains("北京复兴门支行"));
	}

	@Test
	public void doctorWithoutAccountFillsInANewOne() {
		Screens.logIn(Screens.DOCTOR_8);
		assertNull(backend.store().account(8));
		// the account query has not answered when the doctor fills in and submits (a slow network)
		CountDownLatch slow = new CountDownLatch(1);
		// A single thread runs the client's requests, and its first task blocks on the latch. The
		// account query and the later submit therefore queue behind it, in that order, until
		// countDown.
		ExecutorService pool = Executors.newSingleThreadExecutor();
		pool.execute(() -> { try { slow.await(); } catch (InterruptedException e) { } });
		((CalbeTorApplication) RuntimeEnvironment.getApplication()).getClient().setThreadPool(pool);
		final Activity account = Robolectric.buildActivity(PersonalCenterBankAccountActivity.class).setup().get();
		// While the query is stalled, the shown bank name stays empty.
		assertEquals("", Screens.text(account, R.id.bank_account_textview_003));
		Screens.clickTitleRight(account);
		// With two values the second field is empty, so the submit is refused with the empty-field
		// message.
		type(account, "李华", "");
		Screens.clickTitleRight(account);
		assertEquals(account.getString(R.string.bank_account_string_013), ShadowToast.getTextOfLatestToast());

		type(account, "李华", "310101198502023456", "招商银行", "6225880000007654", "上海徐汇支行", "上海市徐汇区");
		Screens.clickTitleRight(account);
		// Releasing the latch lets the stalled query answer first and the submit run after it. The
		// new account gets id 2, after doctor 7's account 1. The screen must still show the typed
		// values rather than the query's empty result.
		slow.countDown();
		Backend.waitFor(() -> backend.store().account(8) != null);
		Store.Account stored = backend.store().account(8);
		assertEquals(2, stored.id);
		assertEquals("招商银行", stored.bank);
		assertEquals("6225880000007654", stored.accountNumber);
		Backend.waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
		List<String> texts = Screens.visibleTexts(account);
		assertTrue(texts.containsAll(Arrays.asList("李华", "招商银行", "上海市徐汇区")));
	}
}
