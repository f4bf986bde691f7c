/*
 * Keeps RGBA colors as four bytes each in a native-order direct ByteBuffer; addColor appends by
 * entry count rather than by buffer position, and clone copies all bytes up to the limit into a
 * new buffer.
 */
package com.garlanor.northstar.platinum.full.more.model.min3d.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.garlanor.northstar.platinum.full.more.model.min3d.a.Color4b;

/**
 * Wrapper class for gl book-keeping of a byte buffer
 * holding four color components per entry.
 */
public final class ColorBuffer
{
	private int count = 0;
	private ByteBuffer buffer;

	public ColorBuffer(int numVerts)
	{
		buffer = ByteBuffer.allocateDirect(numVerts * 4 * 1);
		buffer.order(ByteOrder.nativeOrder());
	}
	
	private ColorBuffer(ByteBuffer colorBuffer, int count) {
		buffer = ByteBuffer.allocateDirect(colorBuffer.limit() *1 );
		buffer.put(colorBuffer);
		this.count = count;
	}

	public int size()
	{
		return count;
	}

	public void addColor(Color4b c)
	{
		// Seeking to count*4 first puts each color in its own slot wherever the position was left,
		// so the third color (count 2) fills bytes 8 to 11.
		buffer.position(count*4);
		buffer.put((byte)c.red);
		buffer.put((byte)c.green);
		buffer.put((byte)c.blue);
		buffer.put((byte)c.alpha);
		count++;
	}

	public void clear() {
		buffer.clear();
		
	}
	
	public ByteBuffer getBuffer()
	{
		return buffer;
	}
	
	@Override
	public ColorBuffer clone() {
		// Rewinding lets the copy take every byte from 0 to the limit.
		buffer.position(0);
		return new ColorBuffer(buffer, count);
	}

}
