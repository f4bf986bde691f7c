package com.mivorio.adclient.android.engine;

import android.os.Handler;
import android.os.Message;

import com.mivorio.adclient.android.model.Ad;
import com.mivorio.adclient.android.model.AdResponse;
import com.mivorio.adclient.android.model.AdStatus;
import com.mivorio.adclient.android.request.RefreshMode;
import com.mivorio.adclient.android.view.QWAdView;

/**
 * Drives aged refresh for AdRefreshThread by replacing the view's response with a locally built
 * success response.
 */
final class AgedHandler extends Handler {
	private AdRefreshThread owner;

	private boolean firstMessage = true;

	AgedHandler(AdRefreshThread owner) {
		super();
		this.owner = owner;
	}

	/**
	 * This method defines the logic that triggers message queuing for
	 * processing ad refresh on the user device. Nothing is refreshed while the
	 * refresh is paused.
	 * 
	 * @param msg
	 *            the refresh message
	 */
	@Override
	public final void handleMessage(Message msg) {
		if (firstMessage) {
			firstMessage = false;
			// The first message only schedules the refresh and returns in every mode. With
			// intervalSeconds 60 the delay is 60000 ms.
			if (owner.refreshMode == RefreshMode.aged)
				sendMessageDelayed(
						obtainMessage(9999),
						owner.intervalSeconds * 1000);
			return;
		}
		if (!owner.paused) {
			// Hand a fresh success response to the view and display it
			owner.terminate();
			// A fresh Ad with one view already consumed, wrapped in a success status.
			Ad soonToBeExpiredAd = new Ad();
			soonToBeExpiredAd.decrementRemaining();
			((QWAdView) owner.viewRef.get()).setAdResponse(new AdResponse(soonToBeExpiredAd,
					AdStatus.success()));
			((QWAdView) owner.viewRef.get()).displayAd();
		}
		// While paused nothing is refreshed, but aged mode still reschedules so refresh resumes
		// after unpause.
		if (owner.refreshMode == RefreshMode.aged)
			sendMessageDelayed(
					obtainMessage(8888),
					owner.intervalSeconds * 1000);
	}
}
