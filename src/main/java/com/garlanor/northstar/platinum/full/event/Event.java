/*
 * Holds one event as plain string fields plus a list of schedules, which the XML handler fills
 * while parsing and getters read back. Each string starts empty, but its setter stores whatever it
 * receives, including null.
 */
package com.garlanor.northstar.platinum.full.event;

import java.util.ArrayList;
import java.util.List;

public final class Event 
{
	private String name = "";
	private String note = "";
	private String bannerName = "";
	private String from = "";
	private String to = "";
	private String type = "";
	private String exhibitName = "";
	private String imageBlobId = "";
	
	/**
	 * Raw list of EventSchedule items. getSchedules hands out this same list, so changes made
	 * through it change the event.
	 */
	private List schedules = new ArrayList();
	
	
	public final void setFrom(String from)
	{
		this.from  = from;
	}
	
	
	public final String getFrom()
	{
		return this.from ;
	}

	public final void setTo(String to )
	{
		this.to  = to;
	}
	
	public final String getTo()
	{
		return this.to ;
	}
	
	public final void addSchedule(EventSchedule schedule)
	{
		// Null schedules are dropped, so the list only holds real entries.
		if (schedule != null)
			schedules.add(schedule);
	}
	
	public final List getSchedules()
	{
		return schedules;
	}

	public final void setImageBlobId(String imageBlobId)
	{
		this.imageBlobId = imageBlobId;
	}
	
	public final String getImageBlobId()
	{
		return imageBlobId;
	}


	public final void setExhibitName(String exhibitName)
	{
		this.exhibitName = exhibitName;
	}
	
	
	public final String getExhibitName()
	{
		return exhibitName;
	}

	
	public final void setBannerName(String bannerName)
	{
		this.bannerName = bannerName;
	}


	public final String getBannerName()
	{
		return bannerName;
	}


	public final void setType(String type)
	{
		this.type = type;
	}


	public final String getType()
	{
		return type;
	}


	public final void setName(String name)
	{
		this.name = name;
	}



	public final String getName()
	{
		return name;
	}


	public final void setNote(String note)
	{
		this.note = note;
	}


	public final String getNote()
	{
		return note;
	}
	
}
