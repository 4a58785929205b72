/*
 * Builds one StackTrace with its builder and checks both text forms: createText puts user, thread,
 * file, line and method in brackets before the message, and outputMessage joins level, timestamp
 * and tag in front of a given text.
 */
package com.jaldevik.susiejar.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StackTraceTest {

	@Test
	public void recordsRenderAsLogText() {
		StackTrace.Builder b = StackTrace.custom().setUser("doctor7").setThreadName("main").setFileName("MainActivity.java")
				.setFileSimpleName("MainActivity").setLineNumber(42).setMethodName("onCreate").setMsg("started")
				.setLevel("D").setTimeStamp("2015-06-01 10:00:00");
		StackTrace trace = b.build();
		assertEquals("@doctor7 [ main : MainActivity.java : 42 : onCreate ] started", trace.createText());
		// without a tag the file's simple name stands in
		assertEquals("D —— 2015-06-01 10:00:00 —— MainActivity —— hi", trace.outputMessage("hi"));
		// Adding a tag to the same builder puts it in the slot that the simple name filled.
		assertEquals("D —— 2015-06-01 10:00:00 —— XMPP —— hi", b.setTag("XMPP").build().outputMessage("hi"));
	}
}
