package com.mivorio.adclient.android.engine;

import android.os.Handler;
import android.os.Looper;

import com.mivorio.adclient.android.view.QWAdView;

import java.lang.ref.WeakReference;

/**
 * A thread that starts a new looper that implements the support for ad refresh
 * (ad rotation). The first time the looper is started a message is sent to
 * the handler.
 *
 */
public final class MessageLoopThread extends Thread {
	private Handler handler;

	/**
	 * Volatile because shutdown() runs on another thread than run().
	 */
	private volatile boolean stopRequested = false;

	private boolean firstRun = true;

	/**
	 * The weak reference keeps this thread from holding the view in memory.
	 */
	WeakReference adView = null;

	private volatile Looper looper = null;

	// The only ctor
	public MessageLoopThread(QWAdView view) {
		super();
		adView = new WeakReference(view);
	}

	/**
	 * Stops the looper thread.
	 */
	public final void shutdown() {
		// The flag is set before quit so the while loop ends once loop() returns.
		stopRequested = true;
		if (looper != null)
			this.looper.quit();
	}

	public final Handler getHandler() {
		return this.handler;
	}

	@Override
	public final void run() {
		while (!stopRequested) {
			Looper.prepare();
			handler = new RefreshHandler(this);

			if (firstRun) {
				// Sent only before the first loop, to trigger the first refresh.
				handler.sendEmptyMessage(7777);
				firstRun = false;
			}

			// looper stays null until this point, so an earlier shutdown() only sets the flag,
			// which is read here.
			looper = Looper.myLooper();
			if (stopRequested)
				looper.quit();
			Looper.loop();
		}
	}
}
