/*
 * Keeps 2D vectors as two floats each in a native-order direct FloatBuffer, appending by entry
 * count; clone rewinds and copies every float up to the limit into a fresh buffer.
 */
package com.garlanor.northstar.platinum.full.more.model.min3d.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import com.garlanor.northstar.platinum.full.more.model.min3d.a.Vector2;

/**
 * Wrapper class for gl book-keeping of a direct
 * float buffer holding two values per entry.
 */
public final class Vec2Buffer
{
	private int count = 0;
	private FloatBuffer buffer;

	public Vec2Buffer(int numVerts)
	{
		// Two floats of four bytes each, so 10 vertices take 80 bytes.
		ByteBuffer bb = ByteBuffer.allocateDirect(numVerts * 2 * 4);
		bb.order(ByteOrder.nativeOrder());
		buffer = bb.asFloatBuffer();
	}
	
	private Vec2Buffer(FloatBuffer buf, int count)
	{
		// limit() counts floats, so it is multiplied by four to get bytes.
		ByteBuffer vbb = ByteBuffer.allocateDirect(buf.limit()*4);
		vbb.order(ByteOrder.nativeOrder());		
		buffer = vbb.asFloatBuffer();
		
		buffer.put(buf);		
		this.count = count;

	}

	public int size()
	{
		return count;
	}

	public void add(Vector2 v)
	{
		// An entry added at count 3 lands at floats 6 and 7.
		buffer.position(count*2);
		buffer.put(v.x);
		buffer.put(v.y);
		count++;
	}

	public void clear() {
		buffer.clear();
		
	}
	
	public FloatBuffer getBuffer()
	{
		return buffer;
	}
	
	@Override
	public Vec2Buffer clone()
	{
		buffer.position(0);
		return new Vec2Buffer(buffer, count);
	}

}
