package com.mivorio.adclient.android.engine;

import android.os.Handler;
import android.os.Message;

import com.mivorio.adclient.android.request.RefreshMode;
import com.mivorio.adclient.android.view.QWAdView;

final class RotationHandler extends Handler {
	private AdRotationThread thread;

	private boolean firstMessage = true;

	RotationHandler(AdRotationThread thread) {
		super();
		this.thread = thread;
	}

	/**
	 * This method defines the logic that triggers message queuing for
	 * processing ad rotation on the user device. No new ad is shown while the
	 * rotation is paused.
	 * 
	 * @param msg
	 *            the rotation message
	 */
	@Override
	public final void handleMessage(Message msg) {
		// For autoRotate, the startup message only schedules the next one, so the first new ad
		// appears after refreshSeconds (30 gives 30000 ms). Other modes fetch at once.
		if (firstMessage) {
			firstMessage = false;
			if (thread.rotation == RefreshMode.autoRotate) {
				sendMessageDelayed(
						obtainMessage(9999),
						thread.refreshSeconds * 1000);
				return;
			}
		}
		// While paused, no ad is fetched, but autoRotate still reschedules so rotation resumes
		// after unpause.
		if (!thread.paused) {
			// fetch the next ad and display it
			((QWAdView) thread.adView.get()).fetchNextAd();
			((QWAdView) thread.adView.get()).displayAd();
		}
		if (thread.rotation == RefreshMode.autoRotate)
			sendMessageDelayed(obtainMessage(9999),
					thread.refreshSeconds * 1000);
	}
}
