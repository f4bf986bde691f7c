/*
 * Checks that addTexture returns the name it was given and keeps a mipmap flag per name. A
 * duplicate name throws an Error and leaves the first entry's flag as it was, and clear removes
 * every name.
 */
package com.garlanor.northstar.platinum.full.more.model.min3d.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextureRegistryTest {

	@Test
	public void addsTexturesRefusesADuplicateNameAndClears() {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		TextureRegistry registry = new TextureRegistry();
		assertEquals("lion", registry.addTexture(bitmap, "lion", true));
		registry.addTexture(bitmap, "giraffe", false);
		assertTrue(registry.isMipmap("lion"));
		assertFalse(registry.isMipmap("giraffe"));
		// An Error, not an Exception, is what the duplicate must raise for the test to pass.
		try {
			registry.addTexture(bitmap, "lion", false);
			fail("duplicate name accepted");
		} catch (Error expected) {
		}
		assertTrue(registry.isMipmap("lion"));
		registry.clear();
		assertFalse(registry.hasTexture("lion"));
		assertFalse(registry.hasTexture("giraffe"));
	}
}
