/*
 * Mutable RGBA colour. Shorts are used because 0 to 255 does not fit a signed byte.
 */
package com.garlanor.northstar.platinum.full.more.model.min3d.a;

/**
 * Colour with red, green, blue and alpha components, 0 to 255 each.
 */
public final class Color4b
{
	public short red;
	public short green;
	public short blue;
	public short alpha;
}
