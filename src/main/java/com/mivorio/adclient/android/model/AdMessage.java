/*
 * Serializable holder for one status message. Its code, description and text are fixed at
 * construction.
 */
package com.mivorio.adclient.android.model;

import java.io.Serializable;

/**
 * A message of a response status: its code, description and text.
 */
public final class AdMessage implements Serializable
{
	/**
	 * Code of the message made when a response cannot be read.
	 */
	public static final int FAILURE_CODE = -1;

	private int code;

	private String description;

	private String text;

	public AdMessage(int code, String description, String text)
	{
		this.code = code;
		this.description = description;
		this.text = text;
	}
}
