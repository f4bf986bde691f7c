/*
 * Serves ads from a local AdDatabase cache and refills it from the server on a miss. fetchAd first
 * looks up a cached ad by the request's media types, position and campaign. On a miss it fetches a
 * batch with requestAdResponse, parses it with AdXmlParser, stores every ad, reads back from the
 * store and starts a purge thread. The first ad served uses up one view and is then written back
 * or deleted. All store access goes through synchronized methods sharing this manager's lock.
 */
package com.mivorio.adclient.android.engine;

import android.content.Context;
import android.util.Log;

import com.mivorio.adclient.android.db.AdDatabase;
import com.mivorio.adclient.android.model.Ad;
import com.mivorio.adclient.android.model.AdResponse;
import com.mivorio.adclient.android.network.HttpResponse;
import com.mivorio.adclient.android.request.AdPosition;
import com.mivorio.adclient.android.request.AdRequest;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * This class manages the batch ad request/response operations and caches the
 * ads received from the server in a local store. When a request hits the ad
 * manager, a cached ad is looked up first; if none is found, a batch ad
 * request is made to the server and the received ads are stored.
 */
public final class AdManager extends AdFetcher {
	AdDatabase adStore;

	// Max number of ads this SDK can locally cache
	private int MAX_CACHED_ADS = 10;

	
	public AdManager(Context context) {

		// The store is opened here and stays open until closeStore.
		adStore = new AdDatabase(context);
	}

	/**
	 * All store access through these methods is serialized on this manager.
	 */
	private synchronized AdResponse loadAds(final Collection mediaTypes,
			AdPosition pos, String campaignId) {
		// fetchAd treats a null result as a cache miss.
		return adStore.findAd(mediaTypes, pos, campaignId);

	}

	/**
	 * Removes only the first ad. It is used when that ad can no longer be served.
	 */
	private synchronized void deleteFirstAd(AdResponse adResponse) {
		// Acts only on a non-empty list, and only the first ad is removed; any other ads of the
		// response stay stored.
		if (null != adResponse.getAds() && adResponse.getAds().size() > 0) {
			adStore.deleteAd(adResponse.getFirstAd());
		}
	}

	/**
	 * Inserts each ad of the provided response into the local store.
	 * 
	 * @param adResponse
	 *            is the AdResponse object
	 */
	private synchronized void writeAds(AdResponse adResponse, AdRequest request) {
		if (adResponse == null || request == null) {
			Log.e("QuattroWirelessSDK/2.1", "Unable to write Ads");
			return;
		}
		List<Ad> ads = adResponse.getAds();
		// fetchAd calls this only after checking that the list is non-null and non-empty.
		Iterator<Ad> iter_ad = ads.iterator();
		Ad ad;
		while (iter_ad.hasNext()) {
			ad = iter_ad.next();
			// Every ad in the batch is stored under the response's batch id and the request's position
			// and campaign.
			adStore.insertAd(ad, adResponse.getBatchId(), request.getPosition(), request
                    .getCampaignId());
		}
	}

	/**
	 * Persists the first ad after serving, including its decremented view count.
	 */
	private synchronized void writeAdResponse(AdResponse response,
			AdRequest request) {
		// Written with the same batch id, position and campaign that writeAds used when inserting.
		Ad ad = response.getFirstAd();
		adStore.updateAd(ad, response.getBatchId(), request.getPosition(), request
                .getCampaignId());
	}

	/**
	 * This function starts a thread that clears ads which are no longer active
	 * from the store.
	 */
	private synchronized void startPurgeExpired() {
		PrefetchTask purge = new PrefetchTask(this);
		// The thread is started and never joined, so fetchAd returns without waiting for the
		// purge.
		new Thread(purge).start();
	}

	@Override
	public final AdResponse fetchAd(AdRequest req) {
        // Cache first. Only on a miss is a batch fetched, stored, and read back, so the returned
        // response comes from the store.
        AdResponse result = (null == req) ? null : loadAds(req.getMediaTypes().keySet(), req
                .getPosition(), req.getCampaignId());
		if (result == null && null != req) {
			final HttpResponse httpResp = requestAdResponse(req, true);
			// A null HTTP response or null content leaves result null, and the method then returns
			// null.
			if (httpResp != null) {
				String xml = httpResp.getContent();
				if (xml != null) {
					long start = System.currentTimeMillis();
					result = AdXmlParser.parse(xml);
					// parse() never returns null; on failure it returns a failure-status response.
					if (result.getStatus().isSuccess()
							&& (null != result.getAds())
							&& result.getAds().size() > 0) {
						writeAds(result, req);
						// The result is whatever the store's lookup picks for this request, not
						// the parsed batch itself, and it can be null.
						result = loadAds(req.getMediaTypes()
								.keySet(), req.getPosition(), req
                                .getCampaignId());

						// Expired entries are purged on a separate thread after each batch insert.
						startPurgeExpired();
						Log.d("QuattroWirelessSDK/2.1",
								"batch ads returned : "
										+ ((result != null) ? Integer
												.valueOf(result.size())
												: "null adResponse")
										+ " in "
										+ Long
												.toString(System
														.currentTimeMillis()
														- start));
					}
				}
			}
		}

		if (result != null) {
			Ad ad = result.getFirstAd();
			boolean bOk = true;
			// With no first ad there is no view to use up; deleteFirstAd then removes something
			// only if the ad list is non-empty.
			if (ad == null) {
				bOk = false;
			} else {
				// One view is consumed before the check. The ad stays stored only while it has a
				// success status, is unexpired and has views left; otherwise it is deleted.
				ad.decrementRemaining();
				// For example, an ad arriving with 2 views has 1 after the decrement and is
				// written back. One arriving with 1 has 0 and is deleted, though it is still
				// returned this time.
				bOk = ad.getStatus().isSuccess() && ad.isExpired() == false
						&& ad.getRemainingViews() > 0;
			}
			if (bOk) {
				writeAdResponse(result, req);
			} else {
				deleteFirstAd(result);
			}
		}

		// The response is returned whether its first ad was kept or deleted, so callers may get an
		// ad that is no longer stored.
		return result;
	}

	/**
	 * Lowers MAX_CACHED_ADS to 5.
	 */
	public final void useShortRefresh() {
		MAX_CACHED_ADS = 5;
	}

	/**
	 * @return all ads held in the local store
	 */
	public final synchronized List getAds() {
		// Runs under the manager lock, so it does not overlap the store writes in fetchAd's
		// helpers.
		return adStore.getAllAds();
	}

	/**
	 * Closes the local ad store.
	 */
	public final synchronized void closeStore() {
		adStore.close();
	}
}
