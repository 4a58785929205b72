/*
 * Pins down what MatcherTools' validators accept by putting accepted and rejected samples side by
 * side: mobile and fixed-line phone numbers, length-bounded name strings, mail addresses and
 * identity numbers.
 */
package com.jaldevik.susiejar.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MatcherToolsTest {

	@Test
	public void phoneNumbers() {
		assertTrue(MatcherTools.matcherPhone("13812345678"));
		assertTrue(MatcherTools.matcherPhone("18512345678"));
		assertTrue(MatcherTools.matcherPhone("17712345678"));
		assertTrue(MatcherTools.matcherPhone("18312345678"));
		assertTrue(MatcherTools.matcherPhone("19912345678"));
		// The 154 prefix is refused although the other 1xx prefixes pass, ten digits are too few,
		// and blank or null input gives false instead of throwing.
		assertFalse(MatcherTools.matcherPhone("15412345678"));
		assertFalse(MatcherTools.matcherPhone("1381234567"));
		assertFalse(MatcherTools.matcherPhone(" "));
		assertFalse(MatcherTools.matcherPhone(null));
		assertTrue(MatcherTools.matcherFixedPhone("(010)12345678"));
		assertTrue(MatcherTools.matcherFixedPhone("0571-1234567"));
		assertFalse(MatcherTools.matcherFixedPhone("12345"));
	}

	@Test
	public void namesMailsAndIdentities() {
		// matcherStr(min, max, s) rejects a leading underscore, matches nothing when min is above
		// max, passes a length equal to the minimum (3 letters for 3..5) and fails one above the
		// maximum (6 letters).
		assertTrue(MatcherTools.matcherStr(2, 5, "ab_1"));
		assertFalse(MatcherTools.matcherStr(2, 5, "_abc"));
		assertFalse(MatcherTools.matcherStr(5, 2, "abcd"));
		assertTrue(MatcherTools.matcherStr(3, 5, "abc"));
		assertFalse(MatcherTools.matcherStr(3, 5, "abcdef"));
		assertTrue(MatcherTools.matcherEmail("doc.li@example.com"));
		assertFalse(MatcherTools.matcherEmail("doc@"));
		// Identity numbers pass with 18 digits, 15 digits, or 17 digits ending in X; a 10-digit
		// prefix fails.
		assertTrue(MatcherTools.matcherIdentity("110101199001011234"));
		assertTrue(MatcherTools.matcherIdentity("110101900101123"));
		assertTrue(MatcherTools.matcherIdentity("11010119900101123X"));
		assertFalse(MatcherTools.matcherIdentity("1101011990"));
	}
}
