/*
 * Background thread that runs its own Android message loop to rotate the ads shown in a view on a
 * timer. On its first pass it posts one message to a RotationHandler. That handler reads the
 * package-visible paused, adView, rotation and refreshSeconds fields to decide whether to fetch
 * and show the next ad and whether to schedule another tick. pause and unpause only flip a
 * volatile flag the handler checks. shutdown sets the stop flag and quits the looper once one has
 * been kept.
 */
package com.mivorio.adclient.android.engine;

import android.os.Handler;
import android.os.Looper;

import com.mivorio.adclient.android.request.RefreshMode;
import com.mivorio.adclient.android.view.QWAdView;

import java.lang.ref.WeakReference;

public final class AdRotationThread extends Thread {

	private Handler handler;

	private boolean firstRun = true;

	private volatile boolean stopped = false;

	volatile boolean paused = false;

	WeakReference adView = null;

	private volatile Looper looper = null;

	RefreshMode rotation = null;

	int refreshSeconds = 30;

	public AdRotationThread(QWAdView view, RefreshMode rotation,
			int refreshSeconds) {
		super();
		// Held weakly so this thread does not keep the view alive; the handler reaches it through
		// get() on every tick.
		this.adView = new WeakReference(view);
		this.rotation = rotation;
		this.refreshSeconds = refreshSeconds;
	}

	public final void pause() {
		paused = true;
	}

	public final void unpause() {
		paused = false;
	}

	/**
	 * Stops the looper thread
	 */
	public final void shutdown() {
		stopped = true;
		if (looper != null)
			this.looper.quit();
	}

	@Override
	public final void run() {
		while (!stopped) {
			Looper.prepare();
			// The handler binds to the looper just prepared on this thread, so every rotation
			// message runs here rather than on the caller's thread.
			handler = new RotationHandler(this);
			if (firstRun) {
				handler.sendEmptyMessage(9999);
				firstRun = false;
			}

			looper = Looper.myLooper();
			// A shutdown() that came before the looper was kept is seen here.
			if (stopped)
				looper.quit();
			Looper.loop();
		}
	}
}
