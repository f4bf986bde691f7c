/*
 * Mutable float 3-vector. subtract builds a new instance and leaves both inputs unchanged.
 */
package com.garlanor.northstar.platinum.full.more.model.min3d.a;

/**
 * Three-component vector.
 */
public final class Vector3
{
	public float x;
	public float y;
	public float z;

	public Vector3()
	{
	}

	public Vector3(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Returns a - b.
	 */
	public static Vector3 subtract(Vector3 a, Vector3 b)
	{
		// For example, (3, 2, 1) minus (1, 1, 1) gives (2, 1, 0).
		return new Vector3(a.x - b.x, a.y - b.y, a.z - b.z);
	}
}
