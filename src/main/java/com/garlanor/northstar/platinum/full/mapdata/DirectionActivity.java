package com.garlanor.northstar.platinum.full.mapdata;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.garlanor.northstar.platinum.full.main.BitmapCache;
import com.garlanor.northstar.platinum.full.main.MotionEventWrapper;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Map screen that shows a walking route from the user's position to the
 * selected exhibit.
 */
public class DirectionActivity extends MapActivity {
  
  /**
   * Used by code outside this class only; a change of its meaning must be made there.
   */
  public static int routeMode = 2;
  
  /**
   * Selects the style of the end marker: 1 for the red pin, otherwise the
   * orange pin.
   */
  public static int markerType = 1;
  
  /**
   * Name of the destination exhibit, also drawn beside the end marker
   */
  public static String selectedExhibit = "";
  
  private static int unusedCounter = 0;
  
  /**
   * Incremented each time the route is drawn
   */
  static int drawCount = 2;
  
  /**
   * Center of the zoo map
   */
  private GeoPoint centerPoint;
  
  /**
   * The locationManager used for location updates
   */
  private LocationManager locationManager;
  
  /**
   * The prompt to turn GPS on, kept so that onCreate and onResume show it once
   */
  private AlertDialog gpsPrompt;
  
  private List exhibitList;
  
  /**
   * Parsed map data
   */
  private MapDataParser zooData;
  
  /**
   * Container for overlay
   */
  private MapOverlay mapOverlay;
  
  /**
   * Used to format times for analytics
   */
  private DateFormat df = new SimpleDateFormat("HH:mm:ss");
  
  public MapView mapView;
  
  /**
   * Zoom-specific bitmaps, keyed by zoom level
   */
  Map exhibitOverlayBitmaps;
  
  /**
   * Zoom-specific bitmaps, keyed by zoom level
   */
  private Map amenityOverlayBitmaps;
  
  ZooMap exhibitOverlay;
  
  ZooMap amenityOverlay;
  
  int currentZoom;
  
  Bitmap amenityOverlayBitmap;
  
  java.util.Iterator routeIterator;
  
  /**
   * List of waypoints that make up the route
   */
  List routeNodes;
  
  /**
   * Line segment coordinates of the route in screen pixels, ready for
   * rendering
   */
  float[] routeLines;
  
  /**
   * Use to cache coordinates of route lines
   */
  ArrayList routePoints;
  
  /**
   * Graphics for dashed line rendering
   */
  DashedLinePainter routeRenderer;
  
  float dashPhase;
  
  /**
   * First waypoint of the route
   */
  Waypoint routeStart;
  
  /**
   * Last waypoint of the route
   */
  Waypoint routeEnd;
  
  /**
   * Last known location
   */
  Location lastLocation;
  
  /**
   * Controller for mapView
   */
  MapController mapController;
  
  /**
   * North sign drawn near the bottom left corner
   */
  Bitmap legendIcon;
  
  /**
   * Position indicator for startNode point
   */
  Bitmap youAreHere;
  
  Bitmap exhibitOverlayBitmap;
  
  /**
   * Symbol drawn below the position indicator
   */
  Bitmap youAreHereSymbol;
  
  /**
   * Paint object for route text
   */
  Paint rtPaint;
  
  /**
   * Orange pin bitmap
   */
  Bitmap orangePin;
  
  private IntentFilter intentFilter;
  
  private Paint bgPaint;
  
  private Intent intent;
  
  /**
   * Finds waypoints for the route
   */
  private NodeFinder nodeFinder;
  
  private MyLocationOverlay myLocOverlay;
  
  private boolean firstFix = true;
  
  private GeoPoint startLocation;
  
  Point scratchPoint = new Point();
  
  private int destinationId = 0;
  
  private String bestProvider;
  
  private Criteria criteria = new Criteria();
  
  // name of the place used as start location when no location is known
  private String fallbackStartName = "Zoo Entrance";
  
  private int screenWidth = 0;
  
  int screenHeight = 0;
  
  /**
   * Pure red pin bitmap
   */
  Bitmap redPin = null;
  
  private boolean visited = false;
  
  private java.util.Map analyticsParams;
  
  /**
   * Record time route starts
   */
  private Date startTime;
  
  /**
   * Record time route ends
   */
  private Date endTime;
  
  private int defaultZoom = 19;
  
  int startingZoom = 19; // set from the map overlay data
  
  int touchMode = 0;
  
  PointF pinchMidpoint = new PointF();
  
  PointF touchStart = new PointF();
  
  float pinchSpacing = 1.0f;
  
  boolean zoomIn = true;
  
  /**
   * Just a listener to capture location events
   */
  private final LocationListener locationListener = new LocationUpdateListener(this);
  
  boolean routeDrawn = false;
  
  /**
   * Distance between the first two pointers of a touch event.
   */
  static float spacing(MotionEventWrapper event) {
    // Needs at least two pointers down, since both index 0 and index 1 are read.
    float x = event.getX(0) - event.getX(1);
    float y = event.getY(0) - event.getY(1);
    return FloatMath.sqrt(x * x + y * y);
  }
  
  /**
   * If zoom-specific bitmaps are present, sets the layers to the current
   * zoom.
   */
  final void updateZoomLayers() {
    // if the data file doesn't specify zoom-specific bitmaps, ignore
    if (exhibitOverlayBitmaps != null) {
      // Each map is keyed by zoom level, so a level with no entry yields null and the overlay
      // skips that layer.
      this.exhibitOverlayBitmap = (Bitmap) exhibitOverlayBitmaps.get(mapView.getZoomLevel());
    }
    if (com.garlanor.northstar.platinum.full.main.AppData.exhibitLayersByZoom != null) {
      this.exhibitOverlay = (ZooMap) com.garlanor.northstar.platinum.full.main.AppData.exhibitLayersByZoom.get(mapView.getZoomLevel());
    }
    if (amenityOverlayBitmaps != null) {
      this.amenityOverlayBitmap = (Bitmap) amenityOverlayBitmaps.get(mapView.getZoomLevel());
    }
    if (com.garlanor.northstar.platinum.full.main.AppData.amenityLayersByZoom != null) {
      this.amenityOverlay = (ZooMap) com.garlanor.northstar.platinum.full.main.AppData.amenityLayersByZoom.get(mapView.getZoomLevel());
    }
  }
  
  /**
   * Sets the point to the midpoint of the first two pointers of a touch event.
   */
  static void midPoint(PointF point, MotionEventWrapper event) {
    // Needs at least two pointers; the result is the plain average, e.g. (100,40) and (300,80)
    // give (200,60).
    point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
  }
  
  /**
   * Moves the current zoom one step in or out, kept within the levels that
   * have zoom-specific bitmaps.
   */
  static void stepZoomLevel(DirectionActivity activity) {
    // Steps from the map's live zoom, not from the stored currentZoom.
    activity.currentZoom = activity.mapView.getZoomLevel();
    if (activity.zoomIn) {
      activity.currentZoom++;
    }
    else {
      activity.currentZoom--;
    }
    // Clamps to startingZoom through startingZoom + exhibitOverlayBitmaps.size() - 1, e.g. a
    // starting zoom of 17 with 3 bitmaps gives 17 to 19. exhibitOverlayBitmaps must be non-null.
    if (activity.currentZoom < activity.startingZoom || activity.currentZoom > activity.startingZoom + activity.exhibitOverlayBitmaps.size() - 1) {
      if (activity.currentZoom < activity.startingZoom) {
        activity.currentZoom = activity.startingZoom;
      }
      else {
        activity.currentZoom = activity.startingZoom + activity.exhibitOverlayBitmaps.size() - 1;
      }
    }
    Log.d("NorthStarZooMap", "==" + activity.currentZoom);
  }
  
  /**
   * Looks up the waypoint id of the selected exhibit and determines the start
   * location.
   */
  private void resolveStartLocation() {
    // No break, so when several exhibits match the name case-insensitively the last one wins. With
    // no match, destinationId keeps its previous value, initially 0.
    Iterator iterator = zooData.getExhibits().iterator();
    while (iterator.hasNext()) {
      ExhibitWaypoint exhibitWaypoint = (ExhibitWaypoint) iterator.next();
      System.out.println(exhibitWaypoint.getName() + "==" + DirectionActivity.selectedExhibit);
      if (exhibitWaypoint.getName().equalsIgnoreCase(DirectionActivity.selectedExhibit)) {
        this.destinationId = exhibitWaypoint.getWaypointId();
      }
    }
    
    MapOverlay overlay = zooData.getMapOverlay();
    // Start location is chosen in this order: the my-location overlay, then the last fix from the
    // listener, then the named fixed location from the map data.
    if (myLocOverlay != null) {
      startLocation = myLocOverlay.getMyLocation();
    }
    
    if (startLocation == null) // if myloc null, then use last known or a fixed location
    {
      if (lastLocation != null) {
        // Degrees are scaled to the integer microdegrees GeoPoint takes, e.g. 42.9 becomes
        // 42900000; the fraction beyond six places is truncated.
        startLocation = new GeoPoint((int) (lastLocation.getLatitude() * 1e6), (int) (lastLocation.getLongitude() * 1e6));
      }
      else {
        if (fallbackStartName != null) {
          List fakes = overlay.getFakeLocations();
          Iterator i = fakes.iterator();
          while (i.hasNext()) {
            Exhibit fm = (Exhibit) i.next();
            if (fm.getName().equalsIgnoreCase(fallbackStartName)) {
              startLocation = new GeoPoint((int) (fm.getLatitude() * 1e6), (int) (fm.getLongitude() * 1e6));
            }
          }
        }
      }
    }
    
    // ** sanity check **
    // if the distance between the zoo center
    // and the starting location is greater than 310 metres,
    // then the user isn't in the zoo
    final double dist = NodeFinder.distanceKm(centerPoint, startLocation);
    // A start farther than 310 metres from the center is replaced by the named fixed location. If no
    // fixed location has that name, the far position stays the start.
    if (dist * 1000 > 310) {
      Toast.makeText(DirectionActivity.this, getString(com.garlanor.northstar.platinum.buffalo.R.string.not_in_zoo_nsg) + fallbackStartName, Toast.LENGTH_LONG).show();
      if (fallbackStartName != null) {
        List fakes = overlay.getFakeLocations();
        Iterator i = fakes.iterator();
        while (i.hasNext()) {
          Exhibit fm = (Exhibit) i.next();
          if (fm.getName().equalsIgnoreCase(fallbackStartName)) {
            startLocation = new GeoPoint((int) (fm.getLatitude() * 1e6), (int) (fm.getLongitude() * 1e6));
          }
        }
      }
    }
  }
  
  /**
   * If GPS is disabled, asks the user to enable it; otherwise starts location
   * updates.
   */
  private void startLocationUpdates() {
    // With GPS off, only the dialog is shown: no updates are requested and lastLocation is not
    // refreshed.
    if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      // Opening the screen comes here from onCreate and then onResume; a prompt still shown
      // stays the only one.
      if (gpsPrompt != null && gpsPrompt.isShowing()) return;
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setMessage(getString(com.garlanor.northstar.platinum.buffalo.R.string.like_current_message)).setCancelable(false).setPositiveButton(getString(com.garlanor.northstar.platinum.buffalo.R.string.enable_location), new OpenLocationSettingsListener(this)).setNegativeButton(getString(com.garlanor.northstar.platinum.buffalo.R.string.ignore), new DialogCancelListener(this));
      AlertDialog alert = builder.create();
      alert.show();
      gpsPrompt = alert;
    }
    else {
      criteria.setAccuracy(Criteria.ACCURACY_FINE);
      criteria.setAltitudeRequired(false);
      criteria.setBearingRequired(false);
      criteria.setCostAllowed(true);
      criteria.setPowerRequirement(Criteria.POWER_LOW);
      
      // enabledOnly is true, so only a provider that is switched on can be returned.
      bestProvider = locationManager.getBestProvider(criteria, true);
      lastLocation = locationManager.getLastKnownLocation(bestProvider);
      // Updates arrive at most every 5000 ms and only after a move of at least 2 metres.
      locationManager.requestLocationUpdates(bestProvider, 5000, 2, locationListener);
    }
  }
  
  /**
   * Convert geographic coordinates into screen pixel coordinates
   */
  public final Point toPixel(Double lat, Double lon) {
    // Coordinates are truncated to microdegrees before projecting, as in resolveStartLocation.
    // Unboxing throws if either argument is null.
    int rawLatitude = (int) (lat * 1E6);
    int rawLongitude = (int) (lon * 1E6);
    GeoPoint typeConverter = new GeoPoint(rawLatitude, rawLongitude);
    Point graphPoint = new Point();
    mapView.getProjection().toPixels(typeConverter, graphPoint);
    return graphPoint;
  }
  
  /**
   * Required by MapActivity; always reports that no route information is shown.
   */
  protected boolean isRouteDisplayed() {
    return false;
  }
  
  /**
   * Sets up the map, computes the route and registers the route overlay
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    
    super.onCreate(savedInstanceState);
    // Window features must be requested before setContentView, or the framework throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    
    try {
      // Layout inflation and bitmap loading run inside this try, so running out of memory restarts
      // the screen with the same intent and closes this instance.
      setContentView(com.garlanor.northstar.platinum.buffalo.R.layout.map_view);
      mapView = (MapView) findViewById(com.garlanor.northstar.platinum.buffalo.R.id.map_view);
      TextView zooName = (TextView) findViewById(com.garlanor.northstar.platinum.buffalo.R.id.zoo_name_textview);
      ImageView aboutUs = (ImageView) findViewById(com.garlanor.northstar.platinum.buffalo.R.id.about_us_id);
      aboutUs.setOnClickListener(new AboutClickListener(this));
      zooName.setOnClickListener(new ZooInfoClickListener(this));
      
      zooData = com.garlanor.northstar.platinum.full.main.AppData.mapData;
      Log.e("DirectionActivity", "onCreate");
      locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
      // Runs before the start location is resolved, so a last known fix can seed the route.
      startLocationUpdates();
      
      // pass an application context to BitmapCache
      // so it can load files as needed
      BitmapCache.context = getApplicationContext();
      // initialize the BitmapCache singleton
      BitmapCache.getInstance();
      
      legendIcon = BitmapCache.getNorthSign();
      youAreHere = BitmapFactory.decodeResource(getResources(), com.garlanor.northstar.platinum.buffalo.R.drawable.you_are_here);
      youAreHereSymbol = BitmapCache.getYrh();
      
      redPin = BitmapCache.getPinRed();
      orangePin = BitmapCache.getPinOrange();
      
      mapOverlay = zooData.getMapOverlay();
      startingZoom = mapOverlay.getStartingZoomLevel();
      defaultZoom = mapOverlay.getDefaultZoomLevel();
      
      // if the system has zoom-specific bitmaps
      // use them. if not, ignore
      int groupIndex = 0;
      // The first bitmap group becomes exhibitOverlayBitmaps and the second
      // amenityOverlayBitmaps; any further groups are ignored.
      Iterator it = com.garlanor.northstar.platinum.full.main.AppData.bitmapGroups.iterator();
      
      while (it.hasNext()) {
        Map t = (Map) it.next();
        if (groupIndex == 0) {
          exhibitOverlayBitmaps = t;
        }
        else if (groupIndex == 1) {
          amenityOverlayBitmaps = t;
        }
        groupIndex++;
      }
      
      // determine the screen size
      DisplayMetrics dm = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(dm);
      screenWidth = dm.widthPixels;
      screenHeight = dm.heightPixels;
      
      nodeFinder = new NodeFinder(zooData);
      
      bgPaint = new Paint();
      bgPaint.setAntiAlias(true);
      bgPaint.setColor(Color.WHITE);
      
      rtPaint = new Paint();
      rtPaint.setAntiAlias(true);
      rtPaint.setColor(Color.BLACK);
      rtPaint.setStrokeWidth(1.0f);
      Typeface t = Typeface.DEFAULT_BOLD;
      rtPaint.setTypeface(t);
      
      if (exhibitList != null) {
        exhibitList = zooData.getDirectionDatas();
      }
      
      try {
        // Need to get zoo coordinates first
        centerPoint = new GeoPoint((int) (zooData.getCenterLatitude() * 1e6),
            (int) (zooData.getCenterLongitude() * 1e6));
        
        // Needs centerPoint for the distance check, so it must follow the line above.
        resolveStartLocation();
        
        // destinationId marks the end of the route
        Waypoint startWaypoint = nodeFinder.findNearestNode(startLocation);
        Waypoint endWaypoint = nodeFinder.findNodeById(destinationId);
        // Must run before buildPath, which only follows the parents set here.
        RouteSearch.runDijkstra(startWaypoint, zooData.getDirectionDatas());
        routeNodes = RouteSearch.buildPath(endWaypoint);
        
        System.out.println(startLocation + "<==startLocation===destinationID==>" + destinationId);
        
        if (routeNodes != null) {
          if (routeNodes.size() > 0) {
            this.routeStart = (Waypoint) routeNodes.get(0);
            this.routeEnd = (Waypoint) routeNodes.get(routeNodes.size() - 1);
            System.out.println(this.routeEnd + "<==exhibitPoint===startLocale==>" + this.routeStart);
          }
          else {
            Toast.makeText(DirectionActivity.this, getString(com.garlanor.northstar.platinum.buffalo.R.string.direction_error_message), Toast.LENGTH_LONG).show();
          }
        }
        else {
          Toast.makeText(DirectionActivity.this, getString(com.garlanor.northstar.platinum.buffalo.R.string.direction_error_message), Toast.LENGTH_LONG).show();
        }
      }
      catch (NoRouteException e) {
        Toast.makeText(DirectionActivity.this, getString(com.garlanor.northstar.platinum.buffalo.R.string.direction_error_message), Toast.LENGTH_LONG).show();
        Log.e("NorthStarZooMap", "Route not found");
        e.printStackTrace();
      }
      mapView.displayZoomControls(true);
      mapController = mapView.getController();
      mapView.setSatellite(false);
      mapView.setOnTouchListener(new ZoomTouchListener(this));
      // set up the initial (default) zoom level
      mapController.setZoom(defaultZoom);
      mapController.animateTo(centerPoint);
      currentZoom = defaultZoom;
      // Runs after the zoom is set, so the layers chosen match the initial level.
      updateZoomLayers();
      
      // Register the RouteOverlay class as an overlay to the MapView
      RouteOverlay routeOverlay = new RouteOverlay(this);
      List overlays = mapView.getOverlays();
      // Clearing first leaves the route overlay as the only overlay.
      overlays.clear();
      overlays.add(routeOverlay);
      mapView.invalidate();
    }
    catch (OutOfMemoryError oome) {
      oome.printStackTrace();
      startActivity(getIntent());
      finish();
    }
    
  }
  
  /**
   * Stops location updates and releases references so memory can be
   * reclaimed
   **/
  @Override
  protected void onDestroy() {
    super.onDestroy();
    
    // Updates are also removed in onPause and onStop; the repeated call leaves this listener
    // unregistered however the screen is left. Running out of memory in onCreate can finish the
    // screen before the manager is set.
    if (locationManager != null) locationManager.removeUpdates(locationListener);
    /* clean up */
    
    // Programmatically remove bitmaps from cached Tiles,
    // so gc can reach them
    try {
      // Reads a static cache array in the maps library by reflection and nulls each slot so the
      // cached tiles can be collected. Any failure is logged and teardown continues.
      Class tileClass = Class.forName("com.google.googlenav.map.Tile");
      Field tileObjCacheField = tileClass.getDeclaredField("tileObjectCache");
      tileObjCacheField.setAccessible(true);
      Object[] cachedTileObjects = (Object[]) tileObjCacheField.get(null);
      for (int i = 0; i < cachedTileObjects.length; i++) {
        cachedTileObjects[i] = null;
      }
    }
    catch (SecurityException e) {
      e.printStackTrace();
    }
    catch (NoSuchFieldException e) {
      e.printStackTrace();
    }
    catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    
    legendIcon = null;
    mapController = null;
    mapView = null;
    startLocation = null;
    youAreHereSymbol = null;
    scratchPoint = null;
    startLocation = null;
    centerPoint = null;
    lastLocation = null;
    locationManager = null;
    criteria = null;
    fallbackStartName = null;
    zooData = null;
    redPin = null;
    orangePin = null;
    intentFilter = null;
    intent = null;
    nodeFinder = null;
    routeNodes = null;
    myLocOverlay = null;
    routePoints = null;
    routeIterator = null;
    routeLines = null;
    
    /* request garbage collection */
    System.gc();
    System.runFinalization();
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    if (myLocOverlay != null) {
      myLocOverlay.disableMyLocation();
    }
    
    Log.e("DirectionActivity", "onPause");
    // Updates stop while paused; onResume registers them again.
    locationManager.removeUpdates(locationListener);
    
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    Log.e("DirectionActivity", "onResume");
    // Also runs when returning from the location settings screen, so GPS is checked again there.
    startLocationUpdates();
    if (myLocOverlay != null) {
      myLocOverlay.enableMyLocation();
    }
  }
  
  @Override
  public void onStart() {
    super.onStart();
    
    com.a.a.e.a();
    
    // A new parameter map is built per start, so values from an earlier visit are not carried
    // over.
    analyticsParams = new HashMap();
    
    startTime = new Date();
    analyticsParams.put("START TIME", df.format(startTime));
    
  }
  
  @Override
  protected void onStop() {
    super.onStop();
    endTime = new Date();
    
    // Integer division, so any visit under one second gives 0 and is not logged below.
    long duration = (endTime.getTime() - startTime.getTime()) / 1000; // sec
    
    analyticsParams.put("END TIME", df.format(endTime));
    
    analyticsParams.put("DURATIONS", duration + " seconds");
    
    if (duration > 0) {
      com.a.a.e.a("Direction", analyticsParams);
    }
    
    Log.e("DirectionActivity", "onStop");
    locationManager.removeUpdates(locationListener);
    
  }
}
