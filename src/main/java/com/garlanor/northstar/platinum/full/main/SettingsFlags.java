package com.garlanor.northstar.platinum.full.main;

/**
 * This class contains global settings flags.
 *
 */
public final class SettingsFlags {

	/**
	 * Global on/off flag, off by default.
	 */
	public static boolean enabled = false;

}
