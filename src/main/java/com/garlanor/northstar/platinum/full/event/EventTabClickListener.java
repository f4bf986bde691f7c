/*
 * Handles clicks on the event screen's search box and its three pulldown rows, working directly on
 * the activity's shared fields. A pulldown pick clears the expanded state, copies the chosen row's
 * text into the search box, rebuilds the calendar for that key and removes all three pulldown
 * rows. A tap on the search box only toggles the pulldown.
 */
package com.garlanor.northstar.platinum.full.event;

import android.view.View;

import com.garlanor.northstar.platinum.buffalo.R;

final class EventTabClickListener implements View.OnClickListener
    {
    	private ZooEventActivity activity;
    	EventTabClickListener(ZooEventActivity activity)
    	{
    		this.activity = activity;
    	}
    	
    	@Override
    	public final void onClick(View v)
    	{
    		
    		// Ids 1, 2 and 3 select pulldownTextOne, Two and Three. Any other id matches no case,
    		// and the click does nothing.
    		switch(v.getId())
    		{
    		case 1:
    		{
    		
				System.gc();
				activity.allExpanded = false;
    			ZooEventActivity.resetPulldownShown(activity);
    			ZooEventActivity.resetExpandedTitle(activity);
    		
    			// The search text must be set before showEventsByKey runs, because the key is read
    			// back from the search box and trimmed.
    			activity.searchText.setText(activity.pulldownTextOne.getText());
    		
    		
    			// Existing calendar views are removed before the new listing is built for the
    			// chosen key.
    			activity.eventsCalendarLayout.removeAllViews();
    			activity.showEventsByKey(activity.searchText.getText().toString().trim());
					
				// All three rows are removed whichever one was picked, which closes the pulldown.
				activity.searchBoxMainLayout.removeView(activity.pulldownLayoutOne);
				activity.searchBoxMainLayout.removeView(activity.pulldownLayoutTwo);
				activity.searchBoxMainLayout.removeView(activity.pulldownLayoutThree);
				
    		   
    			
    			return;
    		}
    		case 2:
    		{    		
				System.gc();
				activity.allExpanded = false;
    			ZooEventActivity.resetPulldownShown(activity);
    			ZooEventActivity.resetExpandedTitle(activity);
    			
    	

					activity.searchText.setText(activity.pulldownTextTwo.getText());
    		
    		
    				activity.eventsCalendarLayout.removeAllViews();
    				activity.showEventsByKey(activity.searchText.getText().toString().trim());
				
    				activity.searchBoxMainLayout.removeView(activity.pulldownLayoutOne);
    				activity.searchBoxMainLayout.removeView(activity.pulldownLayoutTwo);
    				activity.searchBoxMainLayout.removeView(activity.pulldownLayoutThree);
    			
				
    			
    			return;
    		}
    		case 3:
    		{    		
				System.gc();
				activity.allExpanded = false;
    			ZooEventActivity.resetPulldownShown(activity);
    			ZooEventActivity.resetExpandedTitle(activity);				

					activity.searchText.setText(activity.pulldownTextThree.getText());
    		
    		
    				activity.eventsCalendarLayout.removeAllViews();
    				activity.showEventsByKey(activity.searchText.getText().toString().trim());
				
    				activity.searchBoxMainLayout.removeView(activity.pulldownLayoutOne);
    				activity.searchBoxMainLayout.removeView(activity.pulldownLayoutTwo);
    				activity.searchBoxMainLayout.removeView(activity.pulldownLayoutThree);
    				
    			
				
    			
    			return;
    		}	
    		// A tap on the search box opens or closes the pulldown instead of a pulldown pick.
    		case R.id.search_box_Layout:
    			{
	         	   System.gc();
	         	   ZooEventActivity.togglePulldown(activity);
	        	   return;
    			}
    		
    		
    		}
    	}
    }
