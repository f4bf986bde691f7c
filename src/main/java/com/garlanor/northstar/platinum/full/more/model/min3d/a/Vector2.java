/*
 * Mutable pair of floats with public fields, starting at (0, 0).
 */
package com.garlanor.northstar.platinum.full.more.model.min3d.a;

/**
 * Two-component vector, e.g. a uv texture coordinate.
 */
public final class Vector2
{
	public float x;
	public float y;
}
