package com.garlanor.northstar.platinum.full.main;

/**
 * A separate thread to run all the update checkers.
 * 
 */
final class StartupThread extends Thread {

	private AppData app;

	StartupThread(AppData app){
		super();
		this.app = app;
	}

	/**
	 * checkForUpdate does network I/O here. A failed check counts as true, so all four updaters
	 * still start.
	 */
	public final void run(){
		// Check for update
		if(app.checkForUpdate()){
			// Needs to update
			new ExhibitUpdateThread(app).start();
			new EventUpdateChecker(app).start();
			new DirectionUpdateThread(app).start();
			new CafeGiftShopUpdateThread(app).start();
		}
	}
}
