package com.garlanor.northstar.platinum.full.main;

/**
 * List of all supported language codes supported by the app.
 * Adjust when necessary (if exhibit or events XMLs support a certain string).
 * 
 *
 */

public final class SupportedLanguages {
	
	/**
	 * Language codes to compare with selected language in ISO 639-1 format.
	 * For "ISO 639-1 language code list", google "ISO 639-1" to refer.
	 */
	public static final String languageCodes[] = {
		"en",
		"fr",
		"de",
		"es",
		"zh",
		"fr"
	};
}
