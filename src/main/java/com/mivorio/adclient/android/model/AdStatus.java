package com.mivorio.adclient.android.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class AdStatus implements Serializable
{
	/**
	 * Every success() result shares this single list, so callers must not add to it.
	 */
	private static final List EMPTY_ADS = new ArrayList();
	private String status;
	private List ads;

	public AdStatus(String status, List ads)
	{
		this.status = status;
		this.ads = ads;
	}

	public static final AdStatus success()
	{
		return new AdStatus("success", EMPTY_ADS);
	}

	/**
	 * True only for the exact lowercase "success". A null status gives false.
	 */
	public final boolean isSuccess()
	{
		return "success".equals(status);
	}
}
