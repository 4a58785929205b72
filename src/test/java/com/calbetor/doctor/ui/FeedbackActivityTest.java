/*
 * Drives the feedback screen as logged-in doctor 7 and checks what reaches the backend's store.
 * Each test builds the screen through submit, which types the content and presses submit, so the
 * screen has already handled its first submission when the asserts run.
 */
package com.calbetor.doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import com.calbetor.doctor.Backend;
import com.calbetor.doctor.R;
import com.calbetor.doctor.Screens;
import com.calbetor.stub.server.Store;

/** J20: the center tab's feedback row. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	@Rule
	public Backend backend = new Backend();

	@Before
	public void logIn() {
		Screens.logIn(Screens.DOCTOR_7);
	}

	/**
	 * Builds and fully sets up a new feedback screen on each call and returns it, so tests can
	 * read its toast and check whether it finished.
	 */
	private Activity submit(String content) {
		Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		Screens.type(feedback, R.id.et_feedback_suggest_content, content);
		Screens.click(feedback, R.id.btn_feedback_submit);
		return feedback;
	}

	@Test
	public void contentReachesTheServer() {
		// The padding spaces must be trimmed before sending, because the stored content is
		// compared without them.
		final Activity feedback = submit("  希望增加夜间模式  ");
		Backend.waitFor(() -> feedback.isFinishing());
		assertEquals(feedback.getString(R.string.setting_suggest_save_success_text), ShadowToast.getTextOfLatestToast());
		assertEquals(1, backend.store().feedbacks.size());
		Store.Feedback stored = backend.store().feedbacks.get(0);
		assertEquals(7, stored.docId);
		assertEquals("希望增加夜间模式", stored.content);
	}

	@Test
	public void emptyContentShowsTheCodesMessage() {
		// Whitespace alone counts as empty, so nothing is stored and the screen stays open.
		Activity feedback = submit("   ");
		assertEquals(feedback.getString(R.string.feedback_content_is_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
		assertTrue(backend.store().feedbacks.isEmpty());
	}
}
