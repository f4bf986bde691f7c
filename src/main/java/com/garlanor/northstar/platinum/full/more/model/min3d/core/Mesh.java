/*
 * Gives access to one Vertices holder whose point and normal arrays are set from outside, three
 * floats per vertex.
 */
package com.garlanor.northstar.platinum.full.more.model.min3d.core;

/**
 * A 3d object with room for a number of vertices and faces; its vertices hold the points and
 * normals it is drawn with.
 */
public class Mesh
{
	private final Vertices vertices;

	public Mesh(int maxVertices, int maxFaces)
	{
		vertices = new Vertices();
	}

	public Vertices vertices()
	{
		return vertices;
	}

	/**
	 * Points and normals, three floats per vertex.
	 */
	public static final class Vertices
	{
		private float[] points;
		private float[] normals;

		public void setPoints(float[] points)
		{
			// Keeps the caller's array itself, so later changes by the caller show through.
			this.points = points;
		}

		public void setNormals(float[] normals)
		{
			this.normals = normals;
		}
	}
}
