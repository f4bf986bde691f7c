/*
 * Loads the event list from an XML file in app storage, first copying that file from a bundled raw
 * resource when it is missing. The text is parsed with SAX, and EventXmlHandler appends each
 * finished event to the list held here, which getEvents returns directly.
 */
package com.garlanor.northstar.platinum.full.event;

import android.content.Context;

import com.garlanor.northstar.platinum.full.main.AppData;
import com.garlanor.northstar.platinum.full.main.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class EventList
{
	List events;
	
	/**
	 * Leaves the list empty without reading any file.
	 */
	public EventList()
	{
		events = new ArrayList();
	
	}
	
	public EventList(Context context) 
	{

		events = new ArrayList();
		try 
		{

			String xmlPathName = AppData.eventXmlName;
			
			new FileUtils();
			boolean isFileExist = FileUtils.fileExists(xmlPathName, context);
			// The resource name is the file name trimmed, lowercased and cut at its first dot, so
			// a name like Events.xml looks up raw/events. A name without a dot makes substring
			// throw. Zero means no such resource exists.
			int resourceId = context.getResources().getIdentifier(context.getPackageName() + ":raw/" + xmlPathName.trim().toLowerCase().substring(0,xmlPathName.trim().indexOf(".")), null, null);
			if (!isFileExist && resourceId != 0)
			{
				//move file into phone
				FileUtils.copyRawResource(resourceId, xmlPathName, context);
		
				
			}
			
			
			//read the local XML file
			//trim the garbage characters
			String xml = FileUtils.readFile(xmlPathName, context).trim();
			
			if (xml != null)
			{
				SAXParserFactory  spf = SAXParserFactory.newInstance();
				spf.setNamespaceAware(true);
				
				SAXParser sp = spf.newSAXParser();
				
				XMLReader  xr = sp.getXMLReader();
				
				//do not resolve external entities
				try
				{
					xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
					xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				}
				catch (SAXException e)
				{
					//the parser does not support these features
				}
					
				EventXmlHandler eventHandler =  new EventXmlHandler(this);
				
				xr.setContentHandler(eventHandler);
				
				//convert string to xml
				ByteArrayInputStream myStringBufferInputStream = new ByteArrayInputStream(xml.getBytes("UTF-8"));
				InputSource eventInputSource = new InputSource(myStringBufferInputStream);		
				eventInputSource.setEncoding("UTF-8");
				xr.parse(eventInputSource);
			}	
		} 
		catch (ParserConfigurationException e) 
		{
			// Parse and I/O failures are only printed. Events added before the failure stay in the
			// list.
			e.printStackTrace();
		}
		catch (SAXException e) 
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public final List getEvents()
	{
		return events;
	}
	
}
