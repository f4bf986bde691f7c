/*
 * Checks that ColorBuffer packs each colour as four bytes, red, green, blue, alpha, and that
 * Vec2Buffer packs each vector as two floats, x then y. clone must copy the contents into a direct
 * buffer.
 */
package com.garlanor.northstar.platinum.full.more.model.min3d.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlanor.northstar.platinum.full.more.model.min3d.a.Color4b;
import com.garlanor.northstar.platinum.full.more.model.min3d.a.Vector2;

import org.junit.Test;

public class BuffersTest {

	@Test
	public void colourAndUvBuffersHoldWhatIsPutInThem() {
		ColorBuffer colors = new ColorBuffer(2);
		colors.addColor(color(255, 0, 0, 255));
		colors.addColor(color(10, 20, 30, 128));
		assertEquals(2, colors.size());
		// 255 is stored as a signed byte, -1, so the expected value is cast too.
		assertEquals((byte) 255, colors.getBuffer().get(0));
		// Index 6 is the second colour's blue (4 + 2).
		assertEquals(30, colors.getBuffer().get(6));
		assertEquals((byte) 128, colors.clone().getBuffer().get(7));

		Vec2Buffer uvs = new Vec2Buffer(2);
		uvs.add(vector(0.25f, 0.5f));
		uvs.add(vector(1f, 0.75f));
		Vec2Buffer copy = uvs.clone();
		assertEquals(2, copy.size());
		// Index 1 is the first vector's y and index 3 the second's.
		assertEquals(0.5f, copy.getBuffer().get(1), 0f);
		assertEquals(0.75f, copy.getBuffer().get(3), 0f);
	}

	/** GL's pointer calls take only direct buffers, so a copy must be one as well. */
	@Test
	public void clonedColoursAreDirectForGl() {
		ColorBuffer colors = new ColorBuffer(1);
		colors.addColor(color(1, 2, 3, 4));
		assertTrue(colors.clone().getBuffer().isDirect());
	}

	private static Color4b color(int r, int g, int b, int a) {
		Color4b c = new Color4b();
		c.red = (short) r;
		c.green = (short) g;
		c.blue = (short) b;
		c.alpha = (short) a;
		return c;
	}

	private static Vector2 vector(float x, float y) {
		Vector2 v = new Vector2();
		v.x = x;
		v.y = y;
		return v;
	}
}
