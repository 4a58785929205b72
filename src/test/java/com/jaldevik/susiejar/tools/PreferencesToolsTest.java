/*
 * Checks PreferencesTools, which reaches SharedPreferences files through entity names registered
 * with putPreferences. Booleans, floats, ints, longs and strings written under one entity read
 * back equal and show in the plain SharedPreferences file of that name. A second entity reads only
 * defaults, remove and clear change only their own entity, and an entity never registered makes
 * the calls throw PreferencesException.
 */
package com.jaldevik.susiejar.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.jaldevik.susiejar.exception.PreferencesException;

@RunWith(RobolectricTestRunner.class)
public class PreferencesToolsTest {

	@Test
	public void valuesOfEachTypeAreKeptPerEntityUntilRemovedOrCleared() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PreferencesTools.putPreferences("user", context, "user_prefs");
		// The second registration passes the mode explicitly; each entity gets its own file name.
		PreferencesTools.putPreferences("other", context, "other_prefs", Context.MODE_PRIVATE);

		assertTrue(PreferencesTools.putBoolean("user", "login", true));
		assertTrue(PreferencesTools.putFloat("user", "score", 4.5f));
		assertTrue(PreferencesTools.putInt("user", "age", 42));
		assertTrue(PreferencesTools.putLong("user", "id", 8000000001L));
		assertTrue(PreferencesTools.putString("user", "name", "张明"));
		assertTrue(PreferencesTools.getBoolean("user", "login"));
		assertEquals(4.5f, PreferencesTools.getFloat("user", "score"), 0f);
		assertEquals(42, PreferencesTools.getInt("user", "age"));
		assertEquals(8000000001L, PreferencesTools.getLong("user", "id"));
		// getLone takes the default as its third argument and returns the stored long here, but 7
		// for the other entity below.
		assertEquals(8000000001L, PreferencesTools.getLone("user", "id", 0));
		assertEquals("张明", PreferencesTools.getString("user", "name"));
		assertEquals("张明", context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE).getString("name", null));

		// the other entity is a separate file: its reads give the defaults
		assertFalse(PreferencesTools.getBoolean("other", "login"));
		// Missing keys read as -1 for numbers, false for booleans and null for strings unless a
		// default is passed.
		assertEquals(-1f, PreferencesTools.getFloat("other", "score"), 0f);
		assertEquals(-1, PreferencesTools.getInt("other", "age"));
		assertEquals(-1L, PreferencesTools.getLong("other", "id"));
		assertEquals(7L, PreferencesTools.getLone("other", "id", 7));
		assertNull(PreferencesTools.getString("other", "name"));
		assertEquals("无", PreferencesTools.getString("other", "name", "无"));

		// remove drops only name, so age still reads 42; clear then empties the entity, so age
		// falls back to -1.
		assertTrue(PreferencesTools.remove("user", "name"));
		assertNull(PreferencesTools.getString("user", "name"));
		assertEquals(42, PreferencesTools.getInt("user", "age"));
		assertTrue(PreferencesTools.clear("user"));
		assertEquals(-1, PreferencesTools.getInt("user", "age"));
		assertFalse(PreferencesTools.getBoolean("user", "login", false));
	}

	@Test
	public void anUnregisteredEntityIsRefused() {
		try {
			PreferencesTools.putString("nobody", "name", "张明");
			fail();
		} catch (PreferencesException e) {
			// The message starts with the unknown entity name.
			assertEquals("nobody对应的SharedPreferences不存在", e.getMessage());
		}
	}
}
