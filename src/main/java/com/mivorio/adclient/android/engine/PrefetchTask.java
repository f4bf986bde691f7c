package com.mivorio.adclient.android.engine;

/*
 * Removes expired ads from the store of the given manager.
 */
final class PrefetchTask implements Runnable {
	private AdManager manager;
	
	PrefetchTask(AdManager manager) {
		this.manager=manager;
	}
	
	@Override
	public final void run() {

		// Runs on its own thread and outside the manager's synchronized methods, so this store
		// call is not serialized with them.
		this.manager.adStore.deleteExpired();
		
	}
}
