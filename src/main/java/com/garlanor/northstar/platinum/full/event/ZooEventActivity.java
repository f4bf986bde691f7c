/*
 * Builds a screen of event entries from AppData.eventData. onCreate walks every event once, filing
 * it in eventsByKey under its type and adding it to todayEvents when today falls inside its date
 * range and one of its schedules names today or "All days". It then draws either the events of the
 * type shown in searchText or, when selectedExhibitName is set, the events of that exhibit. Each
 * drawn event is a clickable header with an arrow and its name, and the expanded ones also get a
 * panel with the dates, a schedule table, a note and a banner taken from a drawable or from a
 * private file. The static helpers take the activity as an argument and work on its fields:
 * showEvents picks today's list or a type, togglePulldown adds or removes the three type entries,
 * and the reset methods clear shared flags. The today and type methods draw only into an empty
 * eventsCalendarLayout, so its children have to be removed before they can redraw.
 */
package com.garlanor.northstar.platinum.full.event;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.admob.android.ads.AdManager;
import com.adwhirl.AdWhirlLayout;
import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;
import com.garlanor.northstar.platinum.full.main.AppData;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps all listing state in instance fields, which the static helpers below read and write
 * through the activity reference. expandedTitle and expandedTitleSet choose which event opens,
 * pulldownShown tracks whether the three pulldown entries are attached, and itemLayout and
 * headerLayout are rebuilt for each drawn event.
 */
public class ZooEventActivity extends Activity
{
    /**
     * Exhibit name whose events are listed; when null, the events are listed by type.
     */
    public static String selectedExhibitName;
    /**
     * Maps each event type string, exactly as the event stores it, to the list of events of that
     * type in the order eventData.events yields them. Only onCreate fills it, and showEventsByKey
     * reads it.
     */
    private Map eventsByKey = new HashMap();
    /**
     * Scratch reference to the list being appended to while onCreate groups events. After grouping
     * it still points at the last list touched, and eventsByKey holds that same list.
     */
    private List tempEvents = new ArrayList();
    /**
     * Keys of eventsByKey in ascending String order, which is case-sensitive, so "Zoo" sorts
     * before "free" because 'Z' comes before 'f'. It stays null when AppData.eventData is null,
     * and showEventsByKey then draws nothing.
     */
    private List sortedKeys;   
    private LinearLayout searchBoxLayout;
    /**
     * Parent of the header box. togglePulldown appends the three pulldown entries here and later
     * removes them again.
     */
    LinearLayout searchBoxMainLayout;
    /**
     * Header row of the event being built. It is reassigned for each event, so after a draw it
     * refers to the last row.
     */
    private LinearLayout headerLayout;
    LinearLayout pulldownLayoutOne;
    LinearLayout pulldownLayoutTwo;
    LinearLayout pulldownLayoutThree;
    /**
     * For each drawn event this receives the event's item layout followed by a 2-pixel spacer. A
     * child count of zero is what lets the today and type methods draw.
     */
    LinearLayout eventsCalendarLayout;
    /**
     * Vertical container for one event. It is reassigned per event, so after a draw only the last
     * one is referenced here.
     */
    private LinearLayout itemLayout;
    /**
     * Shows the current type label. onCreate passes its trimmed text to showEventsByKey, and
     * togglePulldown compares it with the four type labels to decide the entry texts.
     */
    TextView searchText;
    TextView pulldownTextOne;
    TextView pulldownTextTwo;
    TextView pulldownTextThree;
    /**
     * Stays false until an event is drawn. The first event drawn while it is false gives its name
     * to expandedTitle, and resetExpandedTitle sets it back so the next draw opens its first
     * event.
     */
    boolean expandedTitleSet = false;
    private boolean dataReady = false;
    /**
     * True while the three pulldown entries are attached to searchBoxMainLayout. togglePulldown
     * flips it, and resetPulldownShown clears it without detaching anything.
     */
    boolean pulldownShown = false;
    /**
     * Read only by showSelectedEvent. While it is false, each listed event of the exhibit gets its
     * details panel.
     */
    boolean allExpanded = false;
    /**
     * View ids 1, 2 and 3, given to the three pulldown entries. All three entries use the same
     * listener class, so the id and the text are what set them apart.
     */
    private final int firstId = 1;
    private final int secondId = 2;
    private final int thirdId = 3;
    /**
     * Name of the event whose details are drawn. It is compared, ignoring case, with each trimmed
     * event name, so every event sharing that name opens.
     */
    String expandedTitle = "";
    /**
     * Formats the time of day only, on the 24-hour clock, so onStart and onStop record clock times
     * without a date part.
     */
    private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Events whose date range holds today and whose schedules name today or "All days", kept in
     * eventData order. showTodayEvents draws exactly these.
     */
    private List todayEvents = new ArrayList();
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1. Calendar counts SUNDAY as 1 through SATURDAY as 7,
     * so Wednesday, which is 4, maps to index 3.
     */
    private String weekdayNames[] =
    {
        "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"
    };
    /**
     * Recreated in each onStart holding the start time. onStop adds the end time and the duration
     * before passing it on.
     */
    private Map flurryParams;
    /**
     * Set in onStart. onStop subtracts it from stopTime and relies on onStart having run first,
     * which the activity lifecycle ensures.
     */
    private Date startTime;
    private Date stopTime;
    
    /**
     * Groups the events and collects today's events, then draws the first listing and finally
     * attaches the ad view. The grouping has to finish before any drawing, because showEventsByKey
     * reads sortedKeys and eventsByKey.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_calender);
              
        ZooInfoTabActivity.setHeaderVisibility(0);
        // The header box doubles as the pulldown trigger, and its text label holds the current
        // type.
        searchBoxLayout = (LinearLayout)findViewById(R.id.search_box_Layout);
        this.searchText = ((TextView)findViewById(R.id.search_text));
        // The free events label is the starting type. The by-type branch below passes this text as
        // the key, so the first listing is that type.
        this.searchText.setText(getString(R.string.free_events));
        // Tapping the header box goes to an EventTabClickListener holding this activity.
        searchBoxLayout.setOnClickListener(new EventTabClickListener(this));

        // The pulldown entries are appended to and removed from this container.
        searchBoxMainLayout = (LinearLayout)findViewById(R.id.searchbox_main_Layout);
        // Every listing method appends its rows to this layout.
        eventsCalendarLayout = ((LinearLayout)findViewById(R.id.eventscalendar_Linear));
        // This only asks the runtime to collect, and nothing below depends on it.
        System.gc();
        // When eventData is null, no grouping runs: sortedKeys stays null and todayEvents stays
        // empty, so the today and type methods draw nothing.
        EventList eventData = AppData.eventData;
        if (eventData != null)
        {   
            // Each event is tested once for today and is then filed under its type whatever the
            // test gives.
            for (Iterator eventIterator = eventData.events.iterator(); eventIterator.hasNext();)
            {
                //
                // 'keyEvent' for comparing the event date with today date 
                //
                Event keyEvent = (Event)eventIterator.next();
                // Recreated for each event, so every check uses the current moment.
                Date todayDate = new Date();
                boolean checkTodayDate = false;
                boolean checkTodayDay = false;
                
                Date fromDate = null;
                Date toDate = null;                
                DateFormat formatter = null;
                try
                {
                    // The pattern is an abbreviated month name, a two-digit day and a four-digit
                    // year, parsed in the default locale. Text not in that form throws
                    // ParseException.
                    formatter = new SimpleDateFormat("MMM dd, yyyy");
                    // Today at midnight, as the bounds are, so the last day still matches
                    todayDate = formatter.parse(formatter.format(todayDate));
                    // If the from text fails to parse, the try stops there and toDate stays null
                    // as well. Either null keeps the event out of todayEvents, but the event is
                    // still grouped by its type below.
                    fromDate = formatter.parse(keyEvent.getFrom());
                    toDate = formatter.parse(keyEvent.getTo());
                }
                catch (ParseException exception) { }
                
                /*
                 * Check whether the 'todayDate' is between fromDate and toDate
                 */
                if(fromDate != null && toDate != null)
                {
                    // && binds tighter than ||, so this reads as (after fromDate and before
                    // toDate) or equal to fromDate or equal to toDate. Both bounds and todayDate
                    // are parsed with no time of day, so the first and last days match as equal.
                    if (todayDate.after(fromDate) && todayDate.before(toDate) || todayDate.equals(fromDate) || todayDate.equals(toDate))
                    {
                        checkTodayDate = true;
                    }
                }
                
                /*
                 * Check whether the day list contains today's day (Sunday, Monday, etc...)
                 */
                if(checkTodayDate)
                {
                    // Current day of week in the default time zone, read once for all of this
                    // event's schedules.
                    Calendar calendar = Calendar.getInstance();  
                    // Any schedule naming today, ignoring case, or naming "All days" sets the
                    // flag. The loop keeps running after a match, and later schedules cannot clear
                    // the flag.
                    for (Iterator scheduleIterator = keyEvent.getSchedules().iterator(); scheduleIterator.hasNext();)
                    {
                        EventSchedule schedule = (EventSchedule)scheduleIterator.next();
                        if (schedule.getDay().equalsIgnoreCase(weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1]))
                        {
                            checkTodayDay = true;
                        } else if (schedule.getDay().equalsIgnoreCase("All days"))
                        {
                            checkTodayDay = true;
                        }
                    }
                }
                //
                // 'todayEvents' gets the 'keyEvent' if both checks are true
                //
                if(checkTodayDate && checkTodayDay) todayEvents.add(keyEvent);
               
                // Grouping uses the type string as stored, so "Free" and "Free " become separate
                // keys. showEventsByKey trims the keys and draws both under one label.
                if (eventsByKey.containsKey(keyEvent.getType()))
                {
                    // The list is changed in place, and the put then stores that same list back
                    // under the same key.
                    tempEvents = (List)eventsByKey.get(keyEvent.getType());
                    tempEvents.add(keyEvent);
                    eventsByKey.put(keyEvent.getType(), tempEvents);
                } else
                {
                    // The first event of a type not seen before starts a fresh list.
                    tempEvents = new ArrayList();
                    tempEvents.add(keyEvent);
                    eventsByKey.put(keyEvent.getType(), tempEvents);
                }
            }

            // Copies the keys into a list and sorts it. The HashMap keeps its keys in no order of
            // its own.
            sortedKeys = new ArrayList(eventsByKey.keySet());
            Collections.sort(sortedKeys);
            // Prints the number of today's events to standard output.
            System.out.println("List Size=" + todayEvents.size());
        }
        
        // selectedExhibitName is static and is set outside this class before launch. Null means
        // the events are listed by type.
        if (selectedExhibitName == null)
        {  
            // The key is the header text, which at this point is the free events label.
            showEventsByKey(searchText.getText().toString().trim());
        } else
        {
            // In exhibit mode the header box stops responding to taps and shows no type, so the
            // pulldown cannot be opened from it.
            searchBoxLayout.setClickable(false);
            searchText.setText("");
            // With allExpanded false, showSelectedEvent draws the details of every matching event.
            allExpanded = false;
            showSelectedEvent();
        } 
        
        
        // The ad view is added last. Any exception here is printed, and the event list already
        // drawn stays as it is.
        try
        {
            // Holder in the layout that receives the ad view.
            LinearLayout eventlayout = (LinearLayout)findViewById(R.id.event_tab_add);
            // Marks the emulator as a test device for the AdMob library.
            AdManager.setTestDevices(new String[] {"emulator"});
            // The AdWhirl layout takes its key from a string resource.
            AdWhirlLayout eventadview = new AdWhirlLayout(this,getString(R.string.ad_whirl_id));
            Display display = getWindowManager().getDefaultDisplay();
            // Uses the full display width in pixels and a fixed height of 52 pixels.
            eventlayout.addView(eventadview, new RelativeLayout.LayoutParams(display.getWidth(), 52));
        }
        catch (Exception exception)
        {

            exception.printStackTrace();
        }
    }

    /**
     * Lists the events that take place today.
     */
    final void showTodayEvents()
    {
        // Draws todayEvents in their stored order, but only into an empty eventsCalendarLayout; if
        // it already has children, nothing happens. Only events whose name matches expandedTitle
        // get a details panel. Each header gets an EventToggleReloadListener built with that row's
        // arrow and title.
        System.gc();
        if (eventsCalendarLayout.getChildCount() == 0 && todayEvents != null)
        {
            for (Iterator i = todayEvents.iterator(); i.hasNext();)
            { // event iterator 
                Event event = (Event)i.next();
                LinearLayout.LayoutParams lp;
                // The first event drawn since the last reset becomes the expanded one, so by
                // default the list opens its first entry.
                if (!expandedTitleSet)
                {
                    expandedTitle = event.getName();
                    expandedTitleSet = true;
                }

                // Stacks the header row and, for the expanded event only, its details panel.
                itemLayout = new LinearLayout(this);
                itemLayout.setPadding(0, 0, 0, 0);
                itemLayout.setOrientation(LinearLayout.VERTICAL);

                headerLayout = new LinearLayout(this);
                headerLayout.setOrientation(LinearLayout.HORIZONTAL);
                headerLayout.setClickable(true);
                headerLayout.setPadding(0, 0, 0, 0);
                // Every header sits on the event_button drawable and is vertically centered.
                headerLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.event_button));
                headerLayout.setGravity(Gravity.CENTER_VERTICAL);

                ImageView image = new ImageView(this);
                // Every row starts with the collapsed arrow. The expanded branch below swaps in
                // the expanded arrow.
                image.setImageDrawable(getResources().getDrawable(R.drawable.arrow_collapsed));
                image.setPadding(15, 3, 0, 0);
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                headerLayout.addView(image, lp);

                TextView title = new TextView(this);
                title.setText(event.getName());
                title.setTextColor(Color.BLACK);
                title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                title.setPadding(15, 3, 0, 0);
                // Header text uses AppData.fontSize. Schedule values further down use one size
                // smaller.
                title.setTextSize(AppData.fontSize);

                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                headerLayout.addView(title, lp);

                // Header rows fill the width and are 30 pixels high.
                lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 30);
                itemLayout.addView(headerLayout, lp);
                // Only the trimmed name is compared with expandedTitle, ignoring case, so every
                // event carrying that name is opened, not just the first.
                if (expandedTitle.equalsIgnoreCase(event.getName().trim()))
                {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.arrow_expanded));
                    // A TableLayout is a vertical LinearLayout, so it is typed as one here. It
                    // holds, in order, the date line, the schedule header, the schedule rows, the
                    // note and the banner.
                    LinearLayout eventDetailsLayout = new TableLayout(this);
                    eventDetailsLayout.setClickable(true);
                    eventDetailsLayout.setOrientation(LinearLayout.VERTICAL);
                    eventDetailsLayout.setPadding(5, 5, 5, 5);
                    TextView fromAndTo = new TextView(this);
                    // The date line is the from text alone, or the from text, " to " and the to
                    // text when the to text is neither null nor blank.
                    String dateText = event.getFrom();
                    if (event.getTo() != null && event.getTo().trim().length() > 0)
                    {
                        dateText = dateText + " to " + event.getTo();
                    }
                    fromAndTo.setText(dateText);
                    fromAndTo.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    fromAndTo.setTextColor(Color.BLACK);
                    fromAndTo.setPadding(10, 0, 0, 0);
                    fromAndTo.setTextSize(AppData.fontSize);

                    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // The date line spans the panel width.
                    eventDetailsLayout.addView(fromAndTo, lp);

                    LinearLayout scheduleDetailslayout = new LinearLayout(this);
                    scheduleDetailslayout.setClickable(true);
                    scheduleDetailslayout.setOrientation(LinearLayout.HORIZONTAL);
                    // INVISIBLE keeps its space. The Day/Start/End header becomes visible only if
                    // some schedule has a non-blank field.
                    scheduleDetailslayout.setVisibility(View.INVISIBLE);

                    TextView scheduleDate = new TextView(this);
                    scheduleDate.setText(getString(R.string.day));
                    scheduleDate.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    scheduleDate.setTextColor(Color.BLACK);
                    scheduleDate.setPadding(10, 0, 0, 0);
                    scheduleDate.setTextSize(AppData.fontSize);

                    // Each column is 100 pixels wide. The -2 is LayoutParams.WRAP_CONTENT for the
                    // height.
                    lp = new LinearLayout.LayoutParams(100, -2);
                    scheduleDetailslayout.addView(scheduleDate, lp);

                    TextView scheduleStartTime = new TextView(this);
                    scheduleStartTime.setText(getString(R.string.start_time));
                    scheduleStartTime.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    scheduleStartTime.setTextColor(Color.BLACK);
                    scheduleStartTime.setPadding(10, 0, 0, 0);
                    scheduleStartTime.setTextSize(AppData.fontSize);

                    lp = new LinearLayout.LayoutParams(100, -2);
                    scheduleDetailslayout.addView(scheduleStartTime, lp);

                    TextView scheduleEndTime = new TextView(this);
                    scheduleEndTime.setText(getString(R.string.end_time));
                    scheduleEndTime.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    scheduleEndTime.setTextColor(Color.BLACK);
                    scheduleEndTime.setPadding(10, 0, 0, 0);
                    scheduleEndTime.setTextSize(AppData.fontSize);

                    lp = new LinearLayout.LayoutParams(100, -2);
                    scheduleDetailslayout.addView(scheduleEndTime, lp);

                    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // The schedule header is added before the rows, so it sits above them even
                    // while invisible.
                    eventDetailsLayout.addView(scheduleDetailslayout, lp);

                    // Set when any schedule has a non-blank day, start or end, and read after the
                    // loop.
                    boolean scheduleExist = false;
                    for (Iterator scheduleIterator = event.getSchedules().iterator(); scheduleIterator.hasNext();)
                    {
                        
                        EventSchedule schedule = (EventSchedule)scheduleIterator.next();
                        // Each schedule gets its own row, even when all three fields are blank;
                        // such a row stays empty.
                        LinearLayout secondLayout = new LinearLayout(this);
                        secondLayout.setOrientation(LinearLayout.HORIZONTAL);

                        // Blank fields are left out instead of padded. A schedule with no day
                        // therefore shows its start time under the Day heading.
                        if (schedule.getDay() != null && schedule.getDay().trim().length() > 0)
                        {
                            scheduleExist = true;
                            TextView scheduleDayText = new TextView(this);
                            scheduleDayText.setText(schedule.getDay());
                            scheduleDayText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            scheduleDayText.setTextColor(Color.BLACK);
                            scheduleDayText.setPadding(10, 0, 0, 0);
                            scheduleDayText.setTextSize(AppData.fontSize - 1);

                            lp = new LinearLayout.LayoutParams(100, -2);
                            secondLayout.addView(scheduleDayText, lp);
                        }
                        if (schedule.getStartTime() != null && schedule.getStartTime().trim().length() > 0)
                        {
                            scheduleExist = true;
                            TextView scheduleStartText = new TextView(this);
                            scheduleStartText.setText(schedule.getStartTime());
                            scheduleStartText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            scheduleStartText.setTextColor(Color.BLACK);
                            scheduleStartText.setPadding(10, 0, 0, 0);
                            scheduleStartText.setTextSize(AppData.fontSize - 1);

                            lp = new LinearLayout.LayoutParams(100, -2);
                            secondLayout.addView(scheduleStartText, lp);
                        }
                        if (schedule.getEndTime() != null && schedule.getEndTime().trim().length() > 0)
                        {
                            scheduleExist = true;
                            TextView scheduleEndText = new TextView(this);
                            scheduleEndText.setText(schedule.getEndTime());
                            scheduleEndText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            scheduleEndText.setTextColor(Color.BLACK);
                            scheduleEndText.setPadding(10, 0, 0, 0);
                            scheduleEndText.setTextSize(AppData.fontSize - 1);

                            lp = new LinearLayout.LayoutParams(100, -2);
                            secondLayout.addView(scheduleEndText, lp);
                        }
                        
                        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        // The row spans the panel width, and its columns are 100 pixels each as in
                        // the header.
                        eventDetailsLayout.addView(secondLayout, lp);
                    }
                    

                    if (scheduleExist) scheduleDetailslayout.setVisibility(View.VISIBLE);
                    // The note text is set as given; an empty note still adds a TextView.
                    TextView note = new TextView(this);
                    note.setText(event.getNote());
                    note.setTextColor(Color.BLACK);
                    note.setPadding(10, 0, 0, 0);
                    note.setTextSize(AppData.fontSize);

                    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    eventDetailsLayout.addView(note, lp);

                    // Centers the banner under the note. The holder is added to the panel even
                    // when no banner goes into it.
                    LinearLayout thirdLayout = new LinearLayout(this);
                    thirdLayout.setGravity(Gravity.CENTER);
                    // An empty banner name skips both image sources.
                    if (event.getBannerName().length() > 0)
                    {
                        ImageView bannerImage = new ImageView(this);
                        int bannerResourceId;
                        // Drawable resource names are looked up trimmed, lowercased and cut at the
                        // first ".". For example, " Lion_Show.PNG" becomes "lion_show". getIdentifier
                        // returns 0 when no drawable has that name.
                        if(event.getBannerName().trim().toLowerCase().contains("."))
                        {
                            bannerResourceId = getResources().getIdentifier(getPackageName() + ":drawable/" + event.getBannerName().trim().toLowerCase().substring(0,event.getBannerName().trim().toLowerCase().indexOf(".")), null, null);
                        } else
                        {
                            bannerResourceId = getResources().getIdentifier(getPackageName() + ":drawable/" + event.getBannerName().trim().toLowerCase(), null, null);
                        }
                        
                        if (bannerResourceId != 0){
                        // A matching drawable wins, and the private file is read only when no
                        // drawable has that name. Running out of memory here prints the error and
                        // leaves the banner out, while the rest of the panel still draws.
                        try
                        {
                            System.gc();
                            bannerImage.setImageResource(bannerResourceId);
                            bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            // The banner is added only after the resource is set, so a failed set
                            // adds nothing.
                            thirdLayout.addView(bannerImage, lp);
                            System.gc();
                            
                        }catch (OutOfMemoryError e)
                        {
                            System.gc();
                            e.printStackTrace();

                        }
                        }else{
                            /* no drawable with that name: load the banner from the app's private files */
                            FileInputStream openFileInput = null;
                            try 
                            {
                            	// The file is opened by the banner name untrimmed and in its own
                            	// case, unlike the drawable lookup. A missing file throws
                            	// FileNotFoundException, which is printed.
                            	openFileInput = openFileInput(event.getBannerName());
                                Bitmap bmp = null;
                                if(openFileInput != null)
                                {
                                    // decodeStream returns null for data it cannot decode, and
                                    // then no image is added.
                                    bmp = BitmapFactory.decodeStream(openFileInput);
                                }                                    
                                if (bmp != null)
                                {
                                    // File banners are scaled with FIT_CENTER inside their
                                    // wrap-content bounds.
                                    bannerImage.setImageBitmap(bmp);
                                    bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                    thirdLayout.addView(bannerImage, lp);
                                }
                            } catch (OutOfMemoryError e) 
                            {
                            	e.printStackTrace();
                            	// Running out of memory while decoding relaunches this screen with
                            	// the same intent and finishes the current instance.
                            	startActivity(getIntent());
                            	finish();
                            }
                            catch (FileNotFoundException e) 
                            {
	                        	e.printStackTrace();
                            }
                            catch (Exception e) 
                            {
                            	// Any other failure is printed, and the panel is kept without a
                            	// banner.
                            	e.printStackTrace();
                            }
                            finally
                            {
                            	// The stream is closed whether decoding worked or failed; a
                            	// failure to close is only printed.
                            	if(openFileInput != null)
                            	{
                            		try 
                            		{
                            			openFileInput.close();
                            		} 
                            		catch (IOException e) 
                            		{
                            			e.printStackTrace();
                            		}
                            	}
                            }
	                    }
                    }
                    
                    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // The banner holder is the last child of the details panel.
                    eventDetailsLayout.addView(thirdLayout, lp);

                    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // The details panel goes below the header inside this event's item layout.
                    itemLayout.addView(eventDetailsLayout, lp);
                }
                // An empty layout, 2 pixels high, that separates one entry from the next.
                LinearLayout line = new LinearLayout(this);
                lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                eventsCalendarLayout.addView(itemLayout, lp);
                lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
                eventsCalendarLayout.addView(line, lp);
                // The listener is built with this row's arrow and title views.
                headerLayout.setOnClickListener(new EventToggleReloadListener(this, image, title));
            }
        }
    }

    /**
     * Lists the events whose type matches the given button text.
     */
    final void showEventsByKey(String buttonText)
    {
        // Draws every event whose type, trimmed and compared ignoring case, equals buttonText.
        // Types are taken in sortedKeys order and events in their stored order. It draws only into
        // an empty eventsCalendarLayout and does nothing when sortedKeys is null. The details
        // panel is built the same way as in showTodayEvents, and headers get an
        // EventToggleFilterListener.
        System.gc();
        if (eventsCalendarLayout.getChildCount() == 0 && sortedKeys != null)
        {
            // Every key is checked, so several stored types that trim to the same text are all
            // drawn, one after another in sorted order.
            for (Iterator keyIterator = sortedKeys.iterator(); keyIterator.hasNext();)
            {
                String storedKey = (String)keyIterator.next();
                String key = storedKey.trim();
                // Types are matched ignoring case, after trimming the stored key. The map is keyed
                // by the stored type as written, so the lookup uses the untrimmed key.
                if (buttonText.equalsIgnoreCase(key))
                {
                    Event event;
                    for (Iterator eventIterator = ((List)eventsByKey.get(storedKey)).iterator(); eventIterator.hasNext();)
                    {
                        event = (Event)eventIterator.next();
                        // Same expansion rule as today's list: the first event drawn after a reset
                        // is the one that opens.
                        if (!expandedTitleSet)
                        {
                            expandedTitle = event.getName();
                            expandedTitleSet = true;
                        }
                        // Fresh item and header layouts for each event; the fields keep only the
                        // last ones.
                        itemLayout = new LinearLayout(this);
                        itemLayout.setPadding(0, 0, 0, 0);
                        itemLayout.setOrientation(LinearLayout.VERTICAL);
                        headerLayout = new LinearLayout(this);
                        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
                        headerLayout.setClickable(true);
                        headerLayout.setPadding(0, 0, 0, 0);
                        headerLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.event_button));
                        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
                        ImageView image = new ImageView(this);
                        image.setImageDrawable(getResources().getDrawable(R.drawable.arrow_collapsed));
                        image.setPadding(15, 3, 0, 0);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        headerLayout.addView(image, lp);
                        TextView title = new TextView(this);
                        title.setText(event.getName());
                        title.setTextColor(Color.BLACK);
                        title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        title.setPadding(15, 3, 0, 0);
                        title.setTextSize(AppData.fontSize);
                        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        headerLayout.addView(title, lp);
                        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 30);
                        itemLayout.addView(headerLayout, lp);
                        // The trimmed name is compared with expandedTitle ignoring case, so every
                        // event of that name within the type opens.
                        if (expandedTitle.equalsIgnoreCase(event.getName().trim()))
                        {
                            image.setImageDrawable(getResources().getDrawable(R.drawable.arrow_expanded));
                            LinearLayout secondLayout = new TableLayout(this);
                            secondLayout.setClickable(true);
                            secondLayout.setOrientation(LinearLayout.VERTICAL);
                            secondLayout.setPadding(5, 5, 5, 5);
                            TextView fromAndTo = new TextView(this);
                            String dateText = event.getFrom();
                            // A null or blank to text leaves the date line as the from text alone.
                            if (event.getTo() != null && event.getTo().trim().length() > 0)
                            {
                                dateText = dateText + " to " + event.getTo();
                            }
                            fromAndTo.setText(dateText);
                            fromAndTo.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            fromAndTo.setTextColor(Color.BLACK);
                            fromAndTo.setPadding(10, 0, 0, 0);
                            fromAndTo.setTextSize(AppData.fontSize);
                            lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            secondLayout.addView(fromAndTo, lp);
                            LinearLayout scheduleDetailslayout = new LinearLayout(this);
                            scheduleDetailslayout.setClickable(true);
                            scheduleDetailslayout.setOrientation(LinearLayout.HORIZONTAL);
                            // The schedule header keeps its space but stays hidden until some
                            // schedule has a non-blank field.
                            scheduleDetailslayout.setVisibility(View.INVISIBLE);
                            TextView scheduleDate = new TextView(this);
                            scheduleDate.setText(getString(R.string.day));
                            scheduleDate.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            scheduleDate.setTextColor(Color.BLACK);
                            scheduleDate.setPadding(10, 0, 0, 0);
                            scheduleDate.setTextSize(AppData.fontSize);
                            lp = new LinearLayout.LayoutParams(100, -2);
                            scheduleDetailslayout.addView(scheduleDate, lp);
                            TextView scheduleStartTime = new TextView(this);
                            scheduleStartTime.setText(getString(R.string.start_time));
                            scheduleStartTime.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            scheduleStartTime.setTextColor(Color.BLACK);
                            scheduleStartTime.setPadding(10, 0, 0, 0);
                            scheduleStartTime.setTextSize(AppData.fontSize);
                            lp = new LinearLayout.LayoutParams(100, -2);
                            scheduleDetailslayout.addView(scheduleStartTime, lp);
                            TextView scheduleEndTime = new TextView(this);
                            scheduleEndTime.setText(getString(R.string.end_time));
                            scheduleEndTime.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            scheduleEndTime.setTextColor(Color.BLACK);
                            scheduleEndTime.setPadding(10, 0, 0, 0);
                            scheduleEndTime.setTextSize(AppData.fontSize);
                            lp = new LinearLayout.LayoutParams(100, -2);
                            scheduleDetailslayout.addView(scheduleEndTime, lp);
                            lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            secondLayout.addView(scheduleDetailslayout, lp);
                            boolean scheduleExist = false;
                            EventSchedule schedule;
                            for (Iterator scheduleIterator = event.getSchedules().iterator(); scheduleIterator.hasNext();)
                            {
                                schedule = (EventSchedule)scheduleIterator.next();
                                LinearLayout thirdLayout = new LinearLayout(this);
                                thirdLayout.setOrientation(LinearLayout.HORIZONTAL);
                                // Blank fields are skipped and the remaining columns shift left
                                // under the headings.
                                if (schedule.getDay() != null && schedule.getDay().trim().length() > 0)
                                {
                                    scheduleExist = true;
                                    TextView scheduleDayText = new TextView(this);
                                    scheduleDayText.setText(schedule.getDay());
                                    scheduleDayText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                    scheduleDayText.setTextColor(Color.BLACK);
                                    scheduleDayText.setPadding(10, 0, 0, 0);
                                    scheduleDayText.setTextSize(AppData.fontSize - 1);
                                    lp = new LinearLayout.LayoutParams(100, -2);
                                    thirdLayout.addView(scheduleDayText, lp);
                                }
                                if (schedule.getStartTime() != null && schedule.getStartTime().trim().length() > 0)
                                {
                                    scheduleExist = true;
                                    TextView scheduleStartText = new TextView(this);
                                    scheduleStartText.setText(schedule.getStartTime());
                                    scheduleStartText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                    scheduleStartText.setTextColor(Color.BLACK);
                                    scheduleStartText.setPadding(10, 0, 0, 0);
                                    scheduleStartText.setTextSize(AppData.fontSize - 1);
                                    lp = new LinearLayout.LayoutParams(100, -2);
                                    thirdLayout.addView(scheduleStartText, lp);
                                }
                                if (schedule.getEndTime() != null && schedule.getEndTime().trim().length() > 0)
                                {
                                    scheduleExist = true;
                                    TextView scheduleEndText = new TextView(this);
                                    scheduleEndText.setText(schedule.getEndTime());
                                    scheduleEndText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                                    scheduleEndText.setTextColor(Color.BLACK);
                                    scheduleEndText.setPadding(10, 0, 0, 0);
                                    scheduleEndText.setTextSize(AppData.fontSize - 1);
                                    lp = new LinearLayout.LayoutParams(100, -2);
                                    thirdLayout.addView(scheduleEndText, lp);
                                }
                                lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                // One row per schedule, added in the order the event returns its
                                // schedules.
                                secondLayout.addView(thirdLayout, lp);
                            }

                            // Shows the Day, Start and End header once any schedule had something
                            // to show.
                            if (scheduleExist) scheduleDetailslayout.setVisibility(View.VISIBLE);
                            TextView note = new TextView(this);
                            note.setText(event.getNote());
                            note.setTextColor(Color.BLACK);
                            note.setPadding(10, 0, 0, 0);
                            note.setTextSize(AppData.fontSize);
                            lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            secondLayout.addView(note, lp);
                            LinearLayout thirdLayout = new LinearLayout(this);
                            thirdLayout.setGravity(Gravity.CENTER);
                            // An empty banner name leaves the centered holder empty.
                            if (event.getBannerName().length() > 0)
                            {
                                ImageView bannerImage = new ImageView(this);
                                int bannerResourceId;
                                // Same drawable name rule as today's list: trimmed, lowercased and
                                // cut at the first ".".
                                if(event.getBannerName().trim().toLowerCase().contains("."))
                                {
                                    bannerResourceId = getResources().getIdentifier(getPackageName() + ":drawable/" + event.getBannerName().trim().toLowerCase().substring(0,event.getBannerName().trim().toLowerCase().indexOf(".")), null, null);
                                } else
                                {
                                    bannerResourceId = getResources().getIdentifier(getPackageName() + ":drawable/" + event.getBannerName().trim().toLowerCase(), null, null);
                                }
                                
                                // The drawable comes first, and the private file is tried only
                                // when getIdentifier found none.
                                if (bannerResourceId != 0){
                                try
                                {
                                    System.gc();
                                    // Running out of memory while loading the drawable prints the
                                    // error and leaves the banner out.
                                    bannerImage.setImageResource(bannerResourceId);
                                    bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                    thirdLayout.addView(bannerImage, lp);
                                    System.gc();
                                    
                                }catch (OutOfMemoryError e)
                                {
                                    System.gc();
                                    e.printStackTrace();

                                }
                                }else{
                                    /* no drawable with that name: load the banner from the app's private files */
                                    FileInputStream openFileInput = null;
		                            try 
		                            {
		                            	// The file is looked up by the raw banner name, not the
		                            	// lowercased drawable name.
		                            	openFileInput = openFileInput(event.getBannerName());
		                                Bitmap bmp = null;
		                                if(openFileInput != null)
		                                {
		                                    bmp = BitmapFactory.decodeStream(openFileInput);
		                                }                                    
		                                if (bmp != null)
		                                {
		                                    bannerImage.setImageBitmap(bmp);
		                                    bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		                                    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		                                    thirdLayout.addView(bannerImage, lp);
		                                }
		                            } catch (OutOfMemoryError e) 
		                            {
		                            	e.printStackTrace();
		                            	// Running out of memory relaunches this screen with the
		                            	// same intent and finishes the current instance.
		                            	startActivity(getIntent());
		                            	finish();
		                            }
		                            catch (FileNotFoundException e) 
		                            {
			                        	e.printStackTrace();
		                            }
		                            catch (Exception e) 
		                            {
		                            	e.printStackTrace();
		                            }
		                            finally
		                            {
		                            	// The stream is closed on every path, and a close failure
		                            	// is only printed.
		                            	if(openFileInput != null)
		                            	{
		                            		try 
		                            		{
		                            			openFileInput.close();
		                            		} 
		                            		catch (IOException e) 
		                            		{
		                            			e.printStackTrace();
		                            		}
		                            	}
		                            }
                                }
                            }
                            lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            secondLayout.addView(thirdLayout, lp);
                            lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            // The details panel sits below the header in this event's item layout.
                            itemLayout.addView(secondLayout, lp);
                        }
                        LinearLayout line = new LinearLayout(this);
                        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        eventsCalendarLayout.addView(itemLayout, lp);
                        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
                        // A 2-pixel empty spacer follows each entry.
                        eventsCalendarLayout.addView(line, lp);
                        // This list's headers get an EventToggleFilterListener built with the
                        // row's arrow and title.
                        headerLayout.setOnClickListener(new EventToggleFilterListener(this, image, title));
                    }
                }
            }
        }
    }

    /**
     * Lists the events of the exhibit named by {@link #selectedExhibitName}.
     */
    final void showSelectedEvent()
    {
        // Draws every event whose exhibit name equals selectedExhibitName ignoring case, in stored
        // order. There is no child-count guard here, so each call appends to whatever
        // eventsCalendarLayout already holds. While allExpanded is false, every matching event
        // gets its details panel. Headers get an EventToggleListener.
        EventList eventData = AppData.eventData;
        if (eventData != null)
        {
            Event event;
            for (Iterator eventIterator = eventData.events.iterator(); eventIterator.hasNext();)
            {
                event = (Event)eventIterator.next();
                // Events of other exhibits are skipped. On the path from onCreate,
                // selectedExhibitName is non-null whenever this runs.
                if (!event.getExhibitName().equalsIgnoreCase(selectedExhibitName))
                    continue;
                // No padding is set on this item layout, unlike in the other two lists.
                itemLayout = new LinearLayout(this);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                headerLayout = new LinearLayout(this);
                headerLayout.setOrientation(LinearLayout.HORIZONTAL);
                headerLayout.setClickable(true);
                headerLayout.setPadding(0, 0, 0, 0);
                headerLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.event_button));
                headerLayout.setGravity(Gravity.CENTER_VERTICAL);
                ImageView image = new ImageView(this);
                image.setImageDrawable(getResources().getDrawable(R.drawable.arrow_collapsed));
                image.setPadding(15, 3, 0, 0);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                headerLayout.addView(image, lp);
                TextView title = new TextView(this);
                title.setText(event.getName());
                title.setTextColor(Color.BLACK);
                title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                title.setPadding(15, 3, 0, 0);
                title.setTextSize(AppData.fontSize);
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                headerLayout.addView(title, lp);
                lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 30);
                itemLayout.addView(headerLayout, lp);
                // Expansion here depends on allExpanded, not on expandedTitle, so expandedTitleSet
                // is neither read nor changed.
                if (!allExpanded)
                {
                    image.setImageDrawable(getResources().getDrawable(R.drawable.arrow_expanded));
                    // This panel has no inner padding, unlike the panels of the other two lists.
                    LinearLayout secondLayout = new TableLayout(this);
                    secondLayout.setClickable(true);
                    secondLayout.setOrientation(LinearLayout.VERTICAL);
                    TextView fromAndTo = new TextView(this);
                    String dateText = event.getFrom();
                    if (event.getTo() != null && event.getTo().trim().length() > 0)
                    {
                        dateText = dateText + " to " + event.getTo();
                    }
                    fromAndTo.setText(dateText);
                    fromAndTo.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    fromAndTo.setTextColor(Color.BLACK);
                    fromAndTo.setPadding(10, 0, 0, 0);
                    fromAndTo.setTextSize(AppData.fontSize);
                    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    secondLayout.addView(fromAndTo, lp);
                    LinearLayout scheduleDetailslayout = new LinearLayout(this);
                    scheduleDetailslayout.setClickable(true);
                    scheduleDetailslayout.setOrientation(LinearLayout.HORIZONTAL);
                    // The schedule header is hidden but keeps its space until a schedule has a
                    // non-blank field.
                    scheduleDetailslayout.setVisibility(View.INVISIBLE);
                    TextView scheduleDate = new TextView(this);
                    scheduleDate.setText(getString(R.string.day));
                    scheduleDate.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    scheduleDate.setTextColor(Color.BLACK);
                    scheduleDate.setPadding(10, 0, 0, 0);
                    scheduleDate.setTextSize(AppData.fontSize);
                    lp = new LinearLayout.LayoutParams(100, -2);
                    scheduleDetailslayout.addView(scheduleDate, lp);
                    TextView scheduleStartTime = new TextView(this);
                    scheduleStartTime.setText(getString(R.string.start_time));
                    scheduleStartTime.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    scheduleStartTime.setTextColor(Color.BLACK);
                    scheduleStartTime.setPadding(10, 0, 0, 0);
                    scheduleStartTime.setTextSize(AppData.fontSize);
                    lp = new LinearLayout.LayoutParams(100, -2);
                    scheduleDetailslayout.addView(scheduleStartTime, lp);
                    TextView scheduleEndTime = new TextView(this);
                    scheduleEndTime.setText(getString(R.string.end_time));
                    scheduleEndTime.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    scheduleEndTime.setTextColor(Color.BLACK);
                    scheduleEndTime.setPadding(10, 0, 0, 0);
                    scheduleEndTime.setTextSize(AppData.fontSize);
                    lp = new LinearLayout.LayoutParams(100, -2);
                    scheduleDetailslayout.addView(scheduleEndTime, lp);
                    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    secondLayout.addView(scheduleDetailslayout, lp);
                    boolean scheduleExist = false;
                    EventSchedule schedule;
                    for (Iterator scheduleIterator = event.getSchedules().iterator(); scheduleIterator.hasNext();)
                    {
                        schedule = (EventSchedule)scheduleIterator.next();
                        LinearLayout thirdLayout = new LinearLayout(this);
                        thirdLayout.setOrientation(LinearLayout.HORIZONTAL);
                        // Blank fields are skipped, so the remaining values shift left under the
                        // headings.
                        if (schedule.getDay() != null && schedule.getDay().trim().length() > 0)
                        {
                            scheduleExist = true;
                            TextView scheduleDayText = new TextView(this);
                            scheduleDayText.setText(schedule.getDay());
                            scheduleDayText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            scheduleDayText.setTextColor(Color.BLACK);
                            scheduleDayText.setPadding(10, 0, 0, 0);
                            scheduleDayText.setTextSize(AppData.fontSize - 1);
                            lp = new LinearLayout.LayoutParams(100, -2);
                            thirdLayout.addView(scheduleDayText, lp);
                        }
                        if (schedule.getStartTime() != null && schedule.getStartTime().trim().length() > 0)
                        {
                            scheduleExist = true;
                            TextView scheduleStartText = new TextView(this);
                            scheduleStartText.setText(schedule.getStartTime());
                            scheduleStartText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            scheduleStartText.setTextColor(Color.BLACK);
                            scheduleStartText.setPadding(10, 0, 0, 0);
                            scheduleStartText.setTextSize(AppData.fontSize - 1);
                            lp = new LinearLayout.LayoutParams(100, -2);
                            thirdLayout.addView(scheduleStartText, lp);
                        }
                        if (schedule.getEndTime() != null && schedule.getEndTime().trim().length() > 0)
                        {
                            scheduleExist = true;
                            TextView scheduleEndText = new TextView(this);
                            scheduleEndText.setText(schedule.getEndTime());
                            scheduleEndText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                            scheduleEndText.setTextColor(Color.BLACK);
                            scheduleEndText.setPadding(10, 0, 0, 0);
                            scheduleEndText.setTextSize(AppData.fontSize - 1);
                            lp = new LinearLayout.LayoutParams(100, -2);
                            thirdLayout.addView(scheduleEndText, lp);
                        }
                        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        secondLayout.addView(thirdLayout, lp);
                    }

                    // The schedule header becomes visible once any schedule contributed a value.
                    if (scheduleExist) scheduleDetailslayout.setVisibility(View.VISIBLE);
                    TextView note = new TextView(this);
                    note.setText(event.getNote());
                    note.setTextColor(Color.BLACK);
                    note.setPadding(10, 0, 0, 0);
                    note.setTextSize(AppData.fontSize);
                    lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    secondLayout.addView(note, lp);
                    LinearLayout thirdLayout = new LinearLayout(this);
                    thirdLayout.setGravity(Gravity.CENTER);
                    if (event.getBannerName().length() > 0)
                    {
                        ImageView bannerImage = new ImageView(this);
                        // The drawable name starts as the trimmed, lowercased banner name. When it
                        // contains a ".", it is cut at the first one, so "Tiger.JPG" gives
                        // "tiger".
                        String bannerDrawableName = event.getBannerName().trim().toLowerCase();
                        String extn = ".";
                        boolean flag = false;
                        if (event.getBannerName() != null)
                        {
                            if(bannerDrawableName.contains(extn)){
                            flag = event.getBannerName().trim().toLowerCase().contains(extn);
                            bannerDrawableName = flag ? event.getBannerName().trim().toLowerCase().substring(0, event.getBannerName().trim().toLowerCase().indexOf(extn)) : event.getBannerName().trim().toLowerCase();
                            }
                        }
                        // getIdentifier returns 0 when no drawable has that name, which sends the
                        // banner to the file branch.
                        int bannerResourceId = getResources().getIdentifier(getPackageName() + ":drawable/" + bannerDrawableName, null, null);
                        
                       if (bannerResourceId != 0){
                        // Resource banners here keep ImageView's default scale type, while file
                        // banners get FIT_CENTER. Running out of memory prints the error and
                        // leaves the banner out.
                        try
                        {
                            System.gc();
                            bannerImage.setImageResource(bannerResourceId);
                            lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            thirdLayout.addView(bannerImage, lp);
                            System.gc();
                        }catch (OutOfMemoryError e)
                        {
                            System.gc();
                            e.printStackTrace();

                        }
                       }else{
                        /* no drawable with that name: load the banner from the app's private files */
                        FileInputStream openFileInput = null;
                        try 
                        {
                        	// The file is opened by the raw banner name, with no trimming or
                        	// lowercasing.
                        	openFileInput = openFileInput(event.getBannerName());
                            Bitmap bmp = null;
                            if(openFileInput != null)
                            {
                                bmp = BitmapFactory.decodeStream(openFileInput);
                            }                                    
                            // A null bitmap, from undecodable data, adds nothing to the holder.
                            if (bmp != null)
                            {
                                bannerImage.setImageBitmap(bmp);
                                bannerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                thirdLayout.addView(bannerImage, lp);
                            }
                        } catch (OutOfMemoryError e) 
                        {
                        	e.printStackTrace();
                        	// Running out of memory relaunches this screen with the same intent
                        	// and finishes this instance.
                        	startActivity(getIntent());
                        	finish();
                        }
                        catch (FileNotFoundException e) 
                        {
                        	e.printStackTrace();
                        }
                        catch (Exception e) 
                        {
                        	e.printStackTrace();
                        }
                        finally
                        {
                        	// The stream is closed on every path; a close failure is only printed.
                        	if(openFileInput != null)
                        	{
                        		try 
                        		{
                        			openFileInput.close();
                        		} 
                        		catch (IOException e) 
                        		{
                        			e.printStackTrace();
                        		}
                        	}
                        }
                       }
                    }
                    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    secondLayout.addView(thirdLayout, lp);
                    lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // The details panel goes below the header in this event's item layout.
                    itemLayout.addView(secondLayout, lp);
                }
                
                LinearLayout line = new LinearLayout(this);
                lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Each entry is followed by a 2-pixel empty spacer.
                eventsCalendarLayout.addView(itemLayout, lp);
                lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
                eventsCalendarLayout.addView(line, lp);
                // Exhibit rows get an EventToggleListener built with the row's arrow and title.
                headerLayout.setOnClickListener(new EventToggleListener(this, image, title));
            }
        }
    }

    /**
     * Shows today's events for the "today" entry, otherwise the events of the given type.
     */
    static void showEvents(ZooEventActivity activity, String key)
    {
        // Chooses today's list when key equals the today label ignoring case; otherwise key is
        // treated as a type. Both targets draw only into an empty eventsCalendarLayout, so a
        // switch shows up only after its children are removed.
        if (key.equalsIgnoreCase(activity.getString(R.string.today_events)))
        {
            activity.showTodayEvents();
        } else
        {
            activity.showEventsByKey(key);
        }
    }

    /**
     * Opens the pulldown with the event types other than the current one, or closes it.
     */
    static void togglePulldown(ZooEventActivity activity)
    {
        // When the pulldown is closed, builds three clickable entries, each with its id and an
        // EventTabClickListener, and appends them below the header box. When it is open, removes
        // them. The entry texts are the other three type labels, taken from the fixed cycle free,
        // exhibit, paid, members-only, starting after the current one.
        if (!activity.pulldownShown)
        {
            // New entry views are made on every open, so no earlier set is reused.
            activity.pulldownLayoutOne = new LinearLayout(activity);
            // All three entries share the same kind of click listener.
            activity.pulldownLayoutOne.setId(activity.firstId);
            activity.pulldownLayoutOne.setClickable(true);
            activity.pulldownLayoutOne.setOnClickListener(new EventTabClickListener(activity));
            activity.pulldownLayoutOne.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pulldown_back));
            activity.pulldownLayoutTwo = new LinearLayout(activity);
            activity.pulldownLayoutTwo.setId(activity.secondId);
            activity.pulldownLayoutTwo.setClickable(true);
            activity.pulldownLayoutTwo.setOnClickListener(new EventTabClickListener(activity));
            activity.pulldownLayoutTwo.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pulldown_back));
            activity.pulldownTextOne = new TextView(activity);
            activity.pulldownTextTwo = new TextView(activity);
            activity.pulldownTextOne.setPadding(10, 8, 0, 0);
            activity.pulldownTextOne.setTextSize(13.0F);
            activity.pulldownTextTwo.setTextSize(13.0F);
            activity.pulldownTextTwo.setTextColor(Color.BLACK);
            activity.pulldownTextTwo.setPadding(10, 8, 0, 0);
            activity.pulldownTextOne.setTextColor(Color.BLACK);
            activity.pulldownTextThree = new TextView(activity);
            activity.pulldownTextThree.setPadding(10, 8, 0, 0);
            activity.pulldownTextThree.setTextSize(13.0F);
            activity.pulldownTextThree.setTextColor(Color.BLACK);
            activity.pulldownLayoutThree = new LinearLayout(activity);
            activity.pulldownLayoutThree.setId(activity.thirdId);
            activity.pulldownLayoutThree.setClickable(true);
            activity.pulldownLayoutThree.setOnClickListener(new EventTabClickListener(activity));
            activity.pulldownLayoutThree.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.pulldown_back));
            // For example, with the paid label showing, the entries read members-only, free,
            // exhibit. If the header text matches none of the four labels, the entries are
            // attached with no text.
            if (activity.searchText.getText().toString().trim().equalsIgnoreCase(activity.getString(R.string.free_events)))
            {
                activity.pulldownTextOne.setText(R.string.exhibit_events);
                activity.pulldownTextTwo.setText(R.string.paid_events);
                activity.pulldownTextThree.setText(R.string.memers_only);
            } else if (activity.searchText.getText().toString().trim().equalsIgnoreCase(activity.getString(R.string.exhibit_events)))
            {
                activity.pulldownTextOne.setText(R.string.paid_events);
                activity.pulldownTextTwo.setText(R.string.memers_only);
                activity.pulldownTextThree.setText(R.string.free_events);
            } else if (activity.searchText.getText().toString().trim().equalsIgnoreCase(activity.getString(R.string.paid_events)))
            {
                activity.pulldownTextOne.setText(R.string.memers_only);
                activity.pulldownTextTwo.setText(R.string.free_events);
                activity.pulldownTextThree.setText(R.string.exhibit_events);
            } else if (activity.searchText.getText().toString().trim().equalsIgnoreCase(activity.getString(R.string.memers_only)))
            {
                activity.pulldownTextOne.setText(R.string.free_events);
                activity.pulldownTextTwo.setText(R.string.exhibit_events);
                activity.pulldownTextThree.setText(R.string.paid_events);
            }
            // Each entry's text fills the width and is 30 pixels high.
            activity.pulldownLayoutOne.addView(activity.pulldownTextOne, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 30));
            activity.pulldownLayoutTwo.addView(activity.pulldownTextTwo, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 30));
            activity.pulldownLayoutThree.addView(activity.pulldownTextThree, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 30));
            // The entries go after the existing children of searchBoxMainLayout, in the order one,
            // two, three.
            activity.searchBoxMainLayout.addView(activity.pulldownLayoutOne, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            activity.searchBoxMainLayout.addView(activity.pulldownLayoutTwo, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            activity.searchBoxMainLayout.addView(activity.pulldownLayoutThree, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Marks the entries as attached, so the next call takes the removal branch.
            activity.pulldownShown = true;
        } else
        {
            // Detaches the three entries built on the last open. pulldownShown then lets the next
            // call rebuild them from scratch.
            activity.searchBoxMainLayout.removeView(activity.pulldownLayoutOne);
            activity.searchBoxMainLayout.removeView(activity.pulldownLayoutTwo);
            activity.searchBoxMainLayout.removeView(activity.pulldownLayoutThree);
            activity.pulldownShown = false;
        }
    }

    /**
     * Clears expandedTitleSet so the next today or type draw makes its first event the expanded
     * one. It always returns false.
     */
    static boolean resetExpandedTitle(ZooEventActivity activity)
    {
        activity.expandedTitleSet = false;
        return false;
    }

    /**
     * Marks the pulldown as closed without removing its views, so the next togglePulldown builds
     * and appends a fresh set. It always returns false.
     */
    static boolean resetPulldownShown(ZooEventActivity activity)
    {
        activity.pulldownShown = false;
        return false;
    }

    /**
     * Releases the grouped events and the view references after the superclass teardown.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // selectedExhibitName is static and outlives this activity. Clearing it makes the next
        // launch list events by type unless a caller sets it again.
        selectedExhibitName = null;
        eventsByKey = null;
        tempEvents = null;
        sortedKeys = null;
        searchBoxLayout = null;
        searchBoxMainLayout = null;
        headerLayout = null;
        pulldownLayoutOne = null;
        pulldownLayoutTwo = null;
        pulldownLayoutThree = null;
        eventsCalendarLayout = null;
        itemLayout = null;
        searchText = null;
        pulldownTextOne = null;
        pulldownTextTwo = null;
        pulldownTextThree = null;
        
    }
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart()
    {
        // Starts a fresh map for this visible period and records the start clock time under a key
        // read from a string resource.
        super.onStart();
        com.a.a.e.a();
        // A new map on each start, so values from an earlier visit do not carry over.
        flurryParams = new HashMap<String, String>();
        startTime = new Date();
        // The start value is the clock time only, in HH:mm:ss form.
        flurryParams.put(getString(R.string.start_time_flurry), timeFormat.format(startTime));
    }
    
    /*
     * 
     * (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop()
    {
        // Adds the end time and a whole-second duration to the map from onStart. The map is passed
        // on only when at least one second has passed.
        super.onStop();
        stopTime = new Date();
        // Integer division drops the remainder: 2500 ms gives 2, and anything under 1000 ms gives
        // 0.
        long stopSeconds = (stopTime.getTime() - startTime.getTime()) / 1000;

        flurryParams.put(getString(R.string.end_time_flurry), timeFormat.format(stopTime));
        // The duration is stored as text, for example "2 seconds".
        flurryParams.put(getString(R.string.durations), stopSeconds + " seconds");
        // A visit shorter than one second gives 0 and is not passed on.
        if (stopSeconds > 0)com.a.a.e.a(getString(R.string.event_event_name), flurryParams);
    }
}
