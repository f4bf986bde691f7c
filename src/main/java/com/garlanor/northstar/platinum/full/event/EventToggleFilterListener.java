/*
 * Toggles a title's expanded state on the event screen and rebuilds the calendar for the current
 * search key. Every click flips activity.allExpanded, and the flip happens after the rebuild, so
 * showEventsByKey still sees the value from before the click.
 */
package com.garlanor.northstar.platinum.full.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlanor.northstar.platinum.buffalo.R;

final class EventToggleFilterListener implements View.OnClickListener
    {
    	private ImageView arrowView;
    	private ZooEventActivity activity;
    	private TextView titleView;
    	
    	EventToggleFilterListener(ZooEventActivity activity, ImageView arrowView, TextView titleView )
    	{
    		this.activity = activity;
    		this.arrowView = arrowView;
    		this.titleView = titleView;    		
    	}
    	
    	@Override
    	public final void onClick(View view)
    	{   		
    		if (activity.allExpanded == true)
    		{
    			arrowView.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_expanded));
				
    			// On this branch the clicked title always becomes expandedTitle.
    			activity.expandedTitle = titleView.getText().toString().trim();
    	
    			activity.eventsCalendarLayout.removeAllViews();
    			
    			activity.showEventsByKey(activity.searchText.getText().toString().trim());
        
    			activity.allExpanded = false;
    		}
    		else
    		{
    			
    			arrowView.setImageDrawable(activity.getResources().getDrawable(R.drawable.arrow_collapsed));
    			
    			// A click on the same title, compared ignoring case, clears expandedTitle; a
    			// different title replaces it. For example, with expandedTitle Lions, a click on
    			// lions leaves it empty.
    			if (activity.expandedTitle.equalsIgnoreCase(titleView.getText().toString().trim()))
    			{
    				activity.expandedTitle = "";
    			}
    			else
    			{
    				activity.expandedTitle = titleView.getText().toString().trim();
    			}
    	
    			activity.eventsCalendarLayout.removeAllViews();
    			
    			activity.showEventsByKey(activity.searchText.getText().toString().trim());
        
    			activity.allExpanded = true;
    		}
    		
    	
    	}

    }
