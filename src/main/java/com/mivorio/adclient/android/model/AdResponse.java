/*
 * Groups the ads from one response under a shared status and an optional batch id. The
 * constructors that take an ad create the list and add that ad, and addAd stamps each ad it
 * accepts with the response's status.
 */
package com.mivorio.adclient.android.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AdResponse
{
	private List ads;

	private String batchId;

	private AdStatus status;

	public AdResponse()
	{

	}

	public AdResponse(Ad ad, AdStatus status)
	{
		initialize(ad, status);		
	}

	public AdResponse(Ad ad, AdStatus status, String batchId)
	{
		initialize(ad, status);
		this.batchId = batchId;		
	}
	
	private void initialize(Ad ad, AdStatus status)
	{
		ads = new ArrayList();
		this.status = status;
		addAd(ad);		
	}
	
	/**
	 * Returns null when the list is empty, and also when the first element is not an Ad, after
	 * logging the cast error.
	 */
	public final Ad getFirstAd()
	{
		Ad ad = null;
		if(size() > 0)
		{
			try
			{
				ad = (Ad) ads.get(0);
			}
			catch(Exception e)
			{
				Log.e("ad list error", e.getMessage());
			}
		}
		
		return ad;
	}

	/**
	 * Null ads are ignored. An added ad's status is overwritten with this response's status, even
	 * if it had one before.
	 */
	public final synchronized void addAd(Ad ad)
	{
		if(ad != null)
    	{
			ads.add(ad);		
    		ad.setStatus(status);
    	}
	}

	public final AdStatus getStatus()
	{
		return status;
	}

	public final int size()
	{
		return ads.size();
	}

	public final List getAds()
	{
		return ads;
	}

	public final String getBatchId()
	{
		return batchId;
	}	
}
