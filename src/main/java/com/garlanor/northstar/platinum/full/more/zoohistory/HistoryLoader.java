/*
 * Parses the history XML raw resource into a list of HistoryEntry objects and one overall note.
 * The Context constructor hands itself to a ZooHistoryXmlHandler, whose callbacks call addEntry
 * and setNote while parsing runs; afterwards callers read getEntries and getNote.
 */
package com.garlanor.northstar.platinum.full.more.zoohistory;

import android.content.Context;
import android.content.res.Resources;

import com.garlanor.northstar.platinum.full.main.AppData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * creates history entry from xml file and store them in memory 
 */
public final class HistoryLoader {
	private List entries;
	private String note;
	private String rawName;
	
	/** default constructor */
	HistoryLoader () {
		// This constructor sets the same defaults but parses nothing, so the list stays empty.
		note = "";
		entries = new ArrayList();	
		rawName =  AppData.historyXmlName; 
	}
	
	/**
	 * Constructor that will load history xml from raw resource
	 */
	public HistoryLoader (Context context) {
		note = "";
		entries = new ArrayList();	
		rawName =  AppData.historyXmlName; 
		
		//parse xml from res/raw
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		try{
			// The resource name is AppData.historyXmlName trimmed, lowercased and cut at its first
			// dot, so a name such as "History.xml" looks up "raw/history"; a name with no dot
			// makes substring(0, -1) throw StringIndexOutOfBoundsException, which none of the
			// catches below handle.
			int historyResourceId = context.getResources().
			getIdentifier(context.getPackageName()+":raw/"
					+ rawName.trim().toLowerCase().substring(0, rawName.trim().indexOf(".")), 
					null, 
					null);

			// getIdentifier returns 0 for an unknown name; nothing is then parsed and entries
			// stays empty.
			if(historyResourceId != 0){
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();
				ZooHistoryXmlHandler handler = new ZooHistoryXmlHandler(this);
				xr.setContentHandler(handler);
				InputStream in = context.getResources().openRawResource(historyResourceId);
				try {
					xr.parse(new InputSource(in));
				} finally {
					in.close();
				}
			}
		}catch(ParserConfigurationException e){
			// Each failure is only printed, so the loader keeps whatever entries and note were set
			// before the error.
			e.printStackTrace();
		}
		catch(SAXException e){
			e.printStackTrace();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public final List getEntries () {
		return entries;
	}
	
	public final void addEntry (HistoryEntry entry) {
		entries.add(entry);
	}
	
	/**
	 * Sets the note of this class
	 * 
	 * @param newNote
	 */
	public final void setNote(String newNote) {
		note = newNote;
	}
	
	/**
	 * Gets the note of this class
	 * 
	 * @return String
	 */
	final public String getNote() {
		return note;
	}
	
}
