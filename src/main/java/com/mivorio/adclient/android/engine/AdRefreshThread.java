package com.mivorio.adclient.android.engine;

import android.os.Handler;
import android.os.Looper;

import com.mivorio.adclient.android.request.RefreshMode;
import com.mivorio.adclient.android.view.QWAdView;

import java.lang.ref.WeakReference;

/**
 * This Class runs the message loop that drives ad refreshes for its bound
 * view
 *
 */
public final class AdRefreshThread extends Thread {
	
	/**
	 * View bound to this loader
	 */
	WeakReference	viewRef	= null;
	/**
	 * refresh mode of this loader
	 */
	RefreshMode		refreshMode	= null;
	/**
	 * flag indicating if the loader has been paused
	 */
	volatile boolean		paused				= false;

	/**
	 * flag indicating if the loader has been stopped
	 */
	private volatile boolean		stopped				= false;

	/**
	 * fetch interval
	 */
	int				intervalSeconds		= 30;

	
	private Handler		handler				= null;
	/**
	 * flag ensuring the first message is sent only the first time around
	 */
	private boolean		initPending			= true;

	private volatile Looper		looper 				= null;	


	
	public AdRefreshThread(QWAdView adView, RefreshMode refreshMode, int fetchInterval) {
		// The view is held through a weak reference, so this thread does not keep it alive.
		this.viewRef 			= new WeakReference(adView);
		this.refreshMode 		= refreshMode;
		this.intervalSeconds 	= fetchInterval;
	}


	public final void pause() {
		paused = true;
	}

	public final void unpause() {
		paused = false;
	}
	
	/**
	 * stopped is set before quitting the looper, so run exits its loop instead of preparing
	 * another pass.
	 */
	public final void terminate() {
    	stopped = true;
    	if (looper != null) {
    		looper.quit();
    	}
	}

	@Override
	public final void run() {
		// Looper.loop returns only after the looper quits, so each pass of this loop lasts until
		// terminate or another quit.
		while (!stopped) {
			Looper.prepare();
			handler = new AgedHandler(this);
			// Automatically send a first message to the handler
			if (initPending) {
				// Only the first pass posts the starting message; later passes wait for messages
				// from elsewhere.
				handler.sendEmptyMessage(8888);
				initPending = false;
			}
			// The looper is kept so terminate, called from another thread, can quit it.
			looper = Looper.myLooper();
			// A terminate that came before the looper was kept is seen here.
			if (stopped)
				looper.quit();
			Looper.loop();
		}
	}
}
