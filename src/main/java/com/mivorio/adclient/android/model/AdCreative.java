/*
 * Serializable value object for one creative image. getImageUrl and getAltText return the same
 * values as getUrl and getText.
 */
package com.mivorio.adclient.android.model;

import java.io.Serializable;

/**
 * Image of a banner or interstitial ad: its URL, size and alternative text.
 */
public final class AdCreative implements Serializable
{
	private String url;

	private int width;

	private int height;

	private String text;

	/**
	 * Fields are set only here and there are no setters, so an instance does not change after
	 * construction.
	 */
	public AdCreative(String url, int width, int height, String text)
	{
		this.url = url;
		this.width = width;
		this.height = height;
		this.text = text;
	}

	public final String getUrl()
	{
		return url;
	}

	public final String getImageUrl()
	{
		return getUrl();
	}

	public final int getWidth()
	{
		return width;
	}

	public final int getHeight()
	{
		return height;
	}

	public final String getText()
	{
		return text;
	}

	public final String getAltText()
	{
		return getText();
	}
}
