/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.garlanor.northstar.platinum.full;

	public final class EmptyHolder
	{
	}
