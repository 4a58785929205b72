/*
 * Points Robolectric's shadow environment at a temporary folder and registers fake file-system
 * stats for it. It then checks that SDCardTools reports the card as usable while mounted, gives
 * its path and its total and free sizes in megabytes, and reports it as unusable with the removed
 * state afterwards.
 */
package com.jaldevik.susiejar.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import android.os.Environment;

@RunWith(RobolectricTestRunner.class)
public class SDCardToolsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void cardStateAndSizesInMegabytes() throws Exception {
		File card = folder.newFolder("sdcard");
		ShadowEnvironment.setExternalStorageDirectory(card.toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 4096-byte blocks: 512000 blocks = 2000 MB, 128000 available = 500 MB
		ShadowStatFs.registerStats(card, 512000, 256000, 128000);

		assertTrue(SDCardTools.isUsableSdCard());
		assertEquals(card.getPath(), SDCardTools.getExternalPath());
		assertEquals(2000, SDCardTools.getSDCardAllSize());
		// Free size follows the available-block count (128000), not the free count (256000).
		assertEquals(500, SDCardTools.getSDCardFreeSize());

		// Only the state changes; path and stats stay registered.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(SDCardTools.isUsableSdCard());
		assertEquals(Environment.MEDIA_REMOVED, SDCardTools.getStorageState());
	}
}
