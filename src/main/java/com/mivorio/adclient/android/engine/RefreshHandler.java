package com.mivorio.adclient.android.engine;

import android.os.Handler;
import android.os.Message;

import com.mivorio.adclient.android.view.QWAdView;

/**
 * This class is the Handler used by the {@link MessageLoopThread} internally to process ad
 * loader incoming messages.
 *
 */
final class RefreshHandler extends Handler {
	
	private boolean ready = true;
	private MessageLoopThread owner;

	RefreshHandler(MessageLoopThread owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The message is acted on only while the view is running (requestAdIsRunning stays true
		// until the view leaves its window); otherwise it is dropped and no refresh happens.
		if (((QWAdView) owner.adView.get()).requestAdIsRunning()) {
			((QWAdView) owner.adView.get()).prepareRefresh();
			((QWAdView) owner.adView.get()).refreshAd();
		}
	}

}
