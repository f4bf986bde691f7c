/*
 * Maps texture names to GL texture ids from GlTextureManager and to their mipmap flags, kept in
 * two raw HashMaps that addTexture fills together; clear deletes every registered texture before
 * starting with empty maps.
 */
package com.garlanor.northstar.platinum.full.more.model.min3d.core;

import android.graphics.Bitmap;
import android.util.Log;

import com.garlanor.northstar.platinum.full.more.model.min3d.GlTextureManager;

import java.util.HashMap;

public final class TextureRegistry {
	private HashMap textureIds;
	private HashMap mipmapFlags;

	/**
	 * Static, so all registries share it; successive nextAtlasName calls give atlas0, atlas1 and
	 * so on.
	 */
	private static int atlasCounter = 0;
	private static int textureCounter = 1000001;

	public TextureRegistry()
	{
		clear();
	}
	
	public static String nextAtlasName()
	{
		return "atlas".concat(Integer.toString(atlasCounter++));
	}

	final int getTextureId(String textureName)
	{
		if (textureIds==null||textureName==null){
			Log.v("x", "wowow"+textureIds+textureName);
		}
		// The cast unboxes the stored Integer, so a name that was never added throws
		// NullPointerException.
		return (Integer) textureIds.get(textureName);
	}

	public final String addTexture(Bitmap bitmap, String textureName, boolean mipmap)
	{
		// The duplicate check runs before uploading, so a repeated name uploads nothing and leaves
		// both maps as they were.
		if (textureIds.containsKey(textureName)) {
			throw new Error("Texture id \"" + textureName + "\" already exists.");
		}
		
		int textureId= GlTextureManager.getInstance().uploadTexture(bitmap, mipmap);
		
		textureIds.put(textureName, textureId);
		mipmapFlags.put(textureName, mipmap);

		textureCounter++;
		
		return textureName;
		 
	}

	public final void clear()
	{
		if(textureIds!=null)
		{	
			Object[] textureNames = textureIds.keySet().toArray();
			for(int i=0; i<textureNames.length; i++)
			{
				int textureID = getTextureId((String) textureNames[i]);
				GlTextureManager.getInstance().deleteTexture(textureID);
			}
		}
		// On the first call from the constructor textureIds is still null, so nothing is deleted.
		textureIds = new HashMap();
		mipmapFlags = new HashMap();
	}

	final boolean isMipmap(String textureName) {
		return (Boolean) mipmapFlags.get(textureName);
	}

	public final boolean hasTexture(String textureName) {
		return textureIds.containsKey(textureName);
	}
	
}
