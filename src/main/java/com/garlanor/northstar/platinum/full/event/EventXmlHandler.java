/*
 * Builds Event and EventSchedule objects from SAX callbacks and appends finished events to the
 * EventList it was given. An event start tag creates the current event from its attributes, and a
 * schedule start tag creates the current schedule. Each end tag attaches the current object to its
 * parent.
 */
package com.garlanor.northstar.platinum.full.event;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class EventXmlHandler extends DefaultHandler 
{
	private EventSchedule currentSchedule;
	private Event currentEvent;
	private EventList eventList;
	
	public EventXmlHandler(EventList eventList)
	{
		this.eventList = eventList;
	}
	

	@Override
	public final void endElement(String namespaceURI, String localname, String qName) 
	{
		// Names are matched on localname, ignoring case. EventList makes its parser
		// namespace-aware, so localname is filled.
		if (localname.equalsIgnoreCase("event"))
		{
			eventList.getEvents().add(currentEvent);
		}
		else if (localname.equalsIgnoreCase("eventSchedule"))
		{
			currentEvent.addSchedule(currentSchedule);
		}
	}

	
	@Override
	public final void startElement(String namespaceURI,	String localname, String qName, Attributes attr)	
	{
		
		if (localname.equalsIgnoreCase("event"))
		{
			currentEvent = new Event();
			// Attributes.getValue returns null for a missing attribute, so an absent attribute
			// replaces the empty default with null.
			currentEvent.setName(attr.getValue("eventName"));
			currentEvent.setNote(attr.getValue("eventNote"));
			currentEvent.setFrom(attr.getValue("eventFrom"));
			currentEvent.setTo(attr.getValue("eventTo"));
			currentEvent.setType(attr.getValue("eventtype"));
			currentEvent.setBannerName(attr.getValue("bannername"));
			currentEvent.setExhibitName(attr.getValue("exhibitName"));
			currentEvent.setImageBlobId(attr.getValue("eventImageBlobID"));
		}
		else if (localname.equalsIgnoreCase("eventSchedule"))
		{
			currentSchedule = new EventSchedule();
			currentSchedule.setDay(attr.getValue("day"));
			currentSchedule.setStartTime(attr.getValue("startTime"));
			currentSchedule.setEndTime(attr.getValue("endTime"));
		}
		
	}

}
