/*
 * Immutable key-value string pair. Ad's text templates use the key as the headline and the value
 * as the body line.
 */
package com.mivorio.adclient.android.model;

public final class NameValue
{
	private String value;
	private String key;

	public NameValue(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	public final String getKey()
	{
		return key;
	}

	public final String getValue()
	{
		return value;
	}
}
