package com.garlanor.northstar.platinum.full.more.zoohistory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * handles the history xml input
 * for creating history entry objects
 */
public final class ZooHistoryXmlHandler extends DefaultHandler {
	
	private HistoryLoader loader;

	/** Current entry */
	private HistoryEntry currentEntry;

/** Constructor for the history XML Handler */
public ZooHistoryXmlHandler (HistoryLoader xmlLoader) {
	super();
	this.loader = xmlLoader;
	// Placeholder only; each history start tag replaces it.
	currentEntry = new HistoryEntry();
}

/** On end tag event handler */
@Override
public final void endElement (String uri, String name, String qName) {
	// Each entry is added when its history element closes, in document order. Tag matching ignores
	// case.
	if(name.equalsIgnoreCase("history")) { 
		loader.addEntry(currentEntry);
	}
}

/** On start tag event handler */
@Override
public final void startElement (
		String uri, String localName, String name, Attributes attrs) {
	if (localName.equalsIgnoreCase("buffaloHistoryData")) {
		System.out.println("buffaloHistoryData");
		// A missing attribute gives null, which overrides the empty defaults.
		loader.setNote(attrs.getValue("note"));
	} else if(localName.equalsIgnoreCase("history")){
		currentEntry = new HistoryEntry();
		currentEntry.setImageName(
				attrs.getValue("imageName"));
		currentEntry.setNote(
				attrs.getValue("note"));
		currentEntry.setTitle(
				attrs.getValue("year"));

	}
}
}
