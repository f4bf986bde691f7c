package com.mivorio.adclient.android.engine;

import com.mivorio.adclient.android.model.AdResponse;
import com.mivorio.adclient.android.request.AdRequest;

/**
 * This Interface shall be implemented by entities that supply ads for an
 * ad request
 *
 */
public interface AdSource {
	/**
	 * This method shall return an ad response for the given request.
	 * @return The most recently fetched {@link AdResponse} object, may be null
	 */
	public AdResponse fetchAd(AdRequest request);
}
