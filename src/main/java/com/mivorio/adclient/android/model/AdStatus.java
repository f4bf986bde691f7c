/*
 * Stores a result status string and its messages. success() gives every instance the same shared
 * empty message list, and isSuccess only matches the exact string "success", so a null status
 * counts as failure.
 */
package com.mivorio.adclient.android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class AdStatus implements Serializable
{
	private static final List NO_MESSAGES = new ArrayList();
	private String status;
	private List messages;

	public AdStatus(String status, List messages)
	{
		this.status = status;
		this.messages = messages;
	}

	public static final AdStatus success()
	{
		return new AdStatus("success", NO_MESSAGES);
	}

	public final boolean isSuccess()
	{
		return "success".equals(status);
	}
}
