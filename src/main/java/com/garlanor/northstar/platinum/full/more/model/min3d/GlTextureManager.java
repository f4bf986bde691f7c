/*
 * Singleton wrapper around GLES20 texture calls. Every method must run on a thread with a current
 * GL context, and an id from uploadTexture stays allocated until deleteTexture is called with it.
 */
package com.garlanor.northstar.platinum.full.more.model.min3d;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Uploads bitmaps as GL textures and deletes them, on the thread that holds the GL context.
 */
public final class GlTextureManager
{
	private static final GlTextureManager INSTANCE = new GlTextureManager();

	private GlTextureManager()
	{
	}

	public static GlTextureManager getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Uploads the bitmap as a new 2D texture, with mipmaps if asked, and returns its GL id.
	 */
	public int uploadTexture(Bitmap bitmap, boolean mipmap)
	{
		int[] ids = new int[1];
		GLES20.glGenTextures(1, ids, 0);
		// The new texture is still bound to GL_TEXTURE_2D when the method returns.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
				mipmap ? GLES20.GL_LINEAR_MIPMAP_LINEAR : GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
		// glGenerateMipmap needs the level-0 image, so it must follow texImage2D. The mipmap min
		// filter set above samples those levels only in this case.
		if (mipmap) {
			GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
		}
		return ids[0];
	}

	public void deleteTexture(int textureId)
	{
		GLES20.glDeleteTextures(1, new int[] { textureId }, 0);
	}
}
