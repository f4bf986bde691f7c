/*
 * Holds one schedule entry for an event as three strings: day, start time and end time. Each
 * starts empty and is replaced by whatever its setter receives, null included.
 */
package com.garlanor.northstar.platinum.full.event;

public final class EventSchedule 
{
	private String day = "";
	private String startTime = "";
	private String endTime = "";

	public final void setDay(String day)
	{
		this.day = day;
	}
	
	public final String getDay()
	{
		return day;
	}


	public final void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}
	
	public final String getStartTime()
	{
		return startTime;
	}

	
	public final void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}
	
	public final String getEndTime()
	{
		return endTime;
	}

}
