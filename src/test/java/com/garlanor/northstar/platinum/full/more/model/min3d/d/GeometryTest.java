/*
 * Checks that setIndices replaces the vertices with one copy per index, six indices giving 18
 * floats. Each triangle gets one unit normal, repeated for its three vertices, whose sign follows
 * the triangle's winding.
 */
package com.garlanor.northstar.platinum.full.more.model.min3d.d;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class GeometryTest {

	@Test
	public void indicesExpandTheVerticesAndGiveEachTriangleItsUnitNormal() {
		// a square of side 2 in the xy plane: corners 0..3 counter-clockwise
		Geometry square = new Geometry("square", new float[] { 0, 0, 0, 2, 0, 0, 2, 2, 0, 0, 2, 0 });
		square.setIndices(new int[] { 0, 1, 2, 0, 3, 2 });
		assertArrayEquals(new float[] { 0, 0, 0, 2, 0, 0, 2, 2, 0, 0, 0, 0, 0, 2, 0, 2, 2, 0 },
				square.getVertices(), 0f);
		// the first triangle faces the viewer (+z), the second one, wound clockwise, faces away
		assertArrayEquals(new float[] { 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, -1, 0, 0, -1, 0, 0, -1 },
				square.getNormals(), 1e-6f);
	}
}
