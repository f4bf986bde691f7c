/*
 * Serializable holder for an expandable banner's URL, width and height, all fixed at construction.
 */
package com.mivorio.adclient.android.model;

import java.io.Serializable;

/**
 * Data of an expandable banner: its URL and size.
 */
public final class AdTracker implements Serializable
{
	private String url;

	private int width;

	private int height;

	public AdTracker(String url, int width, int height)
	{
		this.url = url;
		this.width = width;
		this.height = height;
	}

	public final String getUrl()
	{
		return url;
	}

	public final int getWidth()
	{
		return width;
	}

	public final int getHeight()
	{
		return height;
	}
}
