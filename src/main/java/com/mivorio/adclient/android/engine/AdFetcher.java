package com.mivorio.adclient.android.engine;

import android.util.Log;

import com.mivorio.adclient.android.SdkConfig;
import com.mivorio.adclient.android.model.AdResponse;
import com.mivorio.adclient.android.network.HttpResponse;
import com.mivorio.adclient.android.network.NetUtils;
import com.mivorio.adclient.android.request.AdRequest;

/**
 * This Class encapsulates the logic of requesting and retrieving ad messages
 * from remote location.
 * 
 * 
 */
public class AdFetcher implements AdSource {
	/**
	 * Latest Ad downloaded from server
	 */
	private AdResponse latestResponse = null;

	public AdFetcher() {
		super();
	}

	protected static HttpResponse requestAdResponse(AdRequest request,
			boolean nativeMode) {
		HttpResponse res = null;

		// The URL is the server URL plus "render?" plus the request's query string, always in
		// non-native mode from fetchAd.
		String addr = SdkConfig.getServerUrl() + "render";
		StringBuilder url = new StringBuilder();
		url.append(addr);
		url.append("?");
		url.append(request.toQueryString(nativeMode));
		String userAgent = request.getUserAgent();

		Log.d("DemoAdClient/2.1", "Url:" + url.toString());
		res = NetUtils.fetch(url.toString(), userAgent);
		return res;
	}

	@Override
	public AdResponse fetchAd(final AdRequest request) {
		if (request != null) {
			// Download the Ad messages from servers
			HttpResponse httpResponse = requestAdResponse(request, false);
			if (httpResponse != null) {
				String xmlResponse = httpResponse.getContent(); 
				Log.d("DemoAdClient/2.1", "response:" + xmlResponse);
				if (xmlResponse != null && xmlResponse.length() > 0) {
					long stime = System.currentTimeMillis();
					// Parse the message
					latestResponse = AdXmlParser.parse(xmlResponse);
					String duration = Long.toString(System.currentTimeMillis() - stime);
					Log.d("DemoAdClient/2.1", "ad returned in " + duration);
				}
			}
		}
		// A null request, a null response or empty content leaves the field unchanged, so the
		// previously parsed ad is returned again; null only before the first successful parse.
		return latestResponse;
	}
}
