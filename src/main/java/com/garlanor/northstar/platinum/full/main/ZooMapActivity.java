/*
 * Shows the zoo on a Google MapView with per-zoom artwork drawn over the tiles, amenity lists
 * filtered by type, and the user's location. onCreate takes shared data from AppData, loading it
 * first if needed, takes marker bitmaps from BitmapCache, sorts amenities into four lists and
 * installs MapOverlay, whose drawing goes through drawOverlays. refreshZoomLayers fetches the
 * layers for the current zoom, and updateZoomLevel clamps the working zoom to the levels that have
 * bitmaps. startLocationServices starts location updates, and onPause, onStop and onDestroy remove
 * them. filter, viewMode and mapData are static, so they outlive any single instance.
 */
package com.garlanor.northstar.platinum.full.main;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ZoomButtonsController;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.exhibit.Amenity;
import com.garlanor.northstar.platinum.full.exhibit.ExhibitCatalogLoader;
import com.garlanor.northstar.platinum.full.mapdata.MapDataParser;
import com.garlanor.northstar.platinum.full.mapdata.NodeFinder;
import com.garlanor.northstar.platinum.full.mapdata.ZooMap;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ZooMapActivity extends MapActivity {
		
	GeoPoint centerPoint;
	MapController mapController;
	MapView mapView;

	/**
	 * Shared with drawOverlays; set in onCreate and cleared in onDestroy, after which drawOverlays
	 * draws nothing.
	 */
	public static MapDataParser mapData;
	/** The zoo's center from the map data, set by onCreate */
	static Location zooCenter;

	/**
	 * View mode code: setFilterMode sets 2, and onStop turns 5 back into 1.
	 */
	public static int viewMode = 1;
	/**
	 * Amenity filter code kept across instances: 6 cafes, 7 gift shops, 8 rest rooms, anything
	 * else the other list.
	 */
	private static int filter = 6;
	public static boolean showAll = false;

	protected static boolean splashDone = true;
	private static int pointIndex = 0;
	private static int spareCounter = 2;

	Bitmap labelFrameXLarge;
	Bitmap labelArrow;
	Bitmap labelFrameSmall;
	Bitmap labelFrameMedium;
	Bitmap labelFrameLarge;
	Bitmap restRoomLabelFrame;
	private Bitmap youAreHereMarker;
	Bitmap scaleBitmap;
	Bitmap exhibitMarker;
	Bitmap activeLabelFrame;
	Bitmap amenityMarker;
	Bitmap altLabelFrame;
	Bitmap exhibitLayerBitmap;
	Bitmap amenityLayerBitmap;
	Bitmap restRoomMarker;
	Bitmap cafeMarker;
	Bitmap giftShopMarker;
	Bitmap defaultAmenityMarker;
	public Location lastLocation;
	private LinearLayout locateMeLayout;
	private LinearLayout filtersLayout;
	ExhibitCatalogLoader exhibitData;

	List exhibitList;
	Iterator exhibitIterator;
	List visibleList;
	Iterator listIterator;
	private Map exhibitBitmapsByZoom;
	private Map amenityBitmapsByZoom;
	ZooMap exhibitLayer;
	ZooMap amenityLayer;
	private NodeFinder nodeFinder;
	int currentZoom;
	AnimationDrawable pulseAnimation;
	private Map analyticsParams;
	private Date startDate;// Need this for Analytics
	private Date endDate;// Need this for Analytics
	GeoPoint selectedPoint;
	GeoPoint targetPoint;
	// Location details
	private LocationManager locationManager;
	private String bestProvider;
	private ZoomButtonsController zoomControls;
	private DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	boolean locationShown = false;
	boolean detailsShown = false;
	boolean labelActive = false;
	String selectedName = "";
	Point scratchPoint = new Point();
	boolean detailOpened = false;
	private Criteria locationCriteria = new Criteria();
	String lastLabel = "";
	String lastTitle = "";
	int screenHeight = 0;
	private List cafeList = new ArrayList();
	private List giftShopList = new ArrayList();
	private List restRoomList = new ArrayList();
	private List otherList = new ArrayList();

	/**
	 * Both start at 19 and are replaced in onCreate by the map data's default and starting zoom
	 * levels.
	 */
	int maxZoom = 19;
	private int minZoom = 19;

	boolean initialLoad = true;
	int touchMode = 0;

	// For Zooming
	PointF touchStart = new PointF();
	PointF midPoint = new PointF();
	float fingerSpacing = 1.0f;
	boolean zoomingIn = true;

	/**
	 * Built once at construction, so the same listener object is registered and later removed.
	 */
	private final LocationListener locationListener = new ZooLocationListener(
			this);
	private boolean locationPending = false;
	private AlertDialog locationPrompt;

	/**
	 * Dismisses the prompt to turn on location services
	 */
	static void dismissLocationPrompt(ZooMapActivity activity) {
		// Works only after startLocationServices has built the prompt; before that locationPrompt
		// is null.
		activity.locationPrompt.dismiss();
	}

	public final Point toScreenPoint(Double latitude, Double longitude) {
		// coordinate calculation
		int latitudePoint = (int) (latitude.doubleValue() * 1000000);
		int longitudePoint = (int) (longitude.doubleValue() * 1000000);
		GeoPoint geoP = new GeoPoint(latitudePoint, longitudePoint);
		Point scratch = new Point();
		mapView.getProjection().toPixels(geoP, scratch);

		return scratch;

	}

	/**
	 * Distance between the first two pointers of a touch event
	 */
	static float getFingerSpacing(MotionEventWrapper event) {
		// Needs at least two pointers; fingers at (0,0) and (30,40) give 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Sets point to the middle of the first two pointers of a touch event
	 */
	static void computeMidPoint(PointF point, MotionEventWrapper event) {
		// For pointers at (10,20) and (30,60), the point becomes (20,40).
		point.set((event.getX(0) + event.getX(1)) / 2.0f,
				(event.getY(0) + event.getY(1)) / 2.0f);
	}

	/**
	 * Draws the zoom-level overlay bitmaps and the scale bitmap onto the map canvas
	 */
	static void drawOverlays(ZooMapActivity activity, Canvas canvas) {
		// Each layer bitmap is drawn with its top-left corner at its layer's geographic anchor, so
		// it moves with the map. A layer is skipped when either its bitmap or its position is
		// missing for the current zoom.
		if (mapData != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			activity.getWindowManager().getDefaultDisplay().getOrientation();
			Paint paint = new Paint();
			if (activity.exhibitLayerBitmap != null && activity.exhibitLayer != null) {
				Point point = activity.toScreenPoint(
						Double.valueOf(activity.exhibitLayer.getLatitude()),
						Double.valueOf(activity.exhibitLayer.getLongitude()));
				paint.setAntiAlias(true);
				canvas.drawBitmap(activity.exhibitLayerBitmap, point.x, point.y, paint);
			}
			if (activity.amenityLayerBitmap != null && activity.amenityLayer != null) {
				Point point = activity.toScreenPoint(
						Double.valueOf(activity.amenityLayer.getLatitude()),
						Double.valueOf(activity.amenityLayer.getLongitude()));
				paint.setAntiAlias(true);
				canvas.drawBitmap(activity.amenityLayerBitmap, point.x, point.y, paint);
			}
			if (activity.scaleBitmap != null) {
				// The scale bitmap is fixed on screen, not on the map: x is 30 and y is half the
				// screen height plus 50, so a height of 800 puts it at 450.
				canvas.drawBitmap(activity.scaleBitmap, 30.0f,
						activity.screenHeight / 2 + 50, paint);
			}
		}
	}

	/**
	 * Shows the filter dialog
	 */
	public final void showInfoDialog() {
		FilterDialog dialog = new FilterDialog(this, this);
		dialog.show();

	}

	public final void setFilterMode(int mode) {
		// Any filter choice switches viewMode to 2 and closes details.
		viewMode = 2;
		detailsShown = false;
		if (mode == 6) {
			visibleList = cafeList;
			mapView.invalidate();
		} else if (mode == 7) {
			// Only the gift shop filter recenters, animating to the first gift shop in its list;
			// the other filters keep the current view.
			visibleList = giftShopList;

			if (visibleList != null && visibleList.size() > 0) {
				Amenity am = (Amenity) visibleList.get(0);
				centerPoint = new GeoPoint(
						(int) (am.getLatitude() * 1000000), (int) (am
								.getLongitude() * 1000000));
				mapController.animateTo(centerPoint);
			}
			mapView.invalidate();
		} else if (mode == 8) {

			visibleList = restRoomList;
			mapView.invalidate();
		} else {
			visibleList = otherList;
			mapView.invalidate();
		}

		// Stored statically, so a new map activity opens on the same list in onCreate.
		filter = mode;

		mapView.invalidate();

	}

	private void sortExhibitsByType() {

		if (exhibitData != null) {
			// Type matching ignores case, and each amenity lands in exactly one list, with unknown
			// types going to otherList. The lists are not cleared first, so every call appends.
			Iterator iter = exhibitData.amenities.iterator();
			while (iter.hasNext()) {

				Amenity am = (Amenity) iter.next();
				if (am.getType().equalsIgnoreCase("CAFE")) {
					cafeList.add(am);
				} else if (am.getType().equalsIgnoreCase(
						"GIFT_SHOP")) {
					giftShopList.add(am);
				} else if (am.getType().equalsIgnoreCase(
						"REST_ROOM")) {
					restRoomList.add(am);
				} else {
					otherList.add(am);
				}
			}

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.map_activity);
		// Hides the tab header's name and shows its settings button while the map is up.
		ZooInfoTabActivity.setHeaderVisibility(View.INVISIBLE);

		// Find the map
		mapView = (MapView) findViewById(R.id.mapView);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// If the shared data is missing, AppData loads it here. If it is still null afterwards,
		// the whole setup block is skipped and only the overlay is installed.
		if (AppData.exhibitData == null) {
			new AppData(getApplicationContext()).initialize();

		}
		exhibitData = AppData.exhibitData;

		if (exhibitData != null) {
			exhibitList = exhibitData.exhibits;
			DisplayMetrics metrics = new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(metrics);
			screenHeight = metrics.heightPixels;
			locateMeLayout = (LinearLayout) findViewById(R.id.locate_me_layout);
			filtersLayout = (LinearLayout) findViewById(R.id.filters_amenities_layout);
			// Get location data
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// Load up the "You Are Here" marker
			BitmapCache.context = getApplicationContext();
			// The context is assigned on the line before, so getInstance has one to load bitmaps
			// with.
			BitmapCache.getInstance();
			youAreHereMarker = BitmapCache.getYouAreHere();
			scaleBitmap = BitmapCache.getNorthSign();
			labelArrow = BitmapCache.getArrowMapPopup();
			labelFrameXLarge = BitmapCache.getBubbleAlt();

			exhibitMarker = BitmapCache.getPinRed();
			restRoomMarker = BitmapCache.getPinPurple();
			cafeMarker = BitmapCache.getPinBlue();
			giftShopMarker = BitmapCache.getPinYellow();
			defaultAmenityMarker = BitmapCache.getPinOrange();
			amenityMarker = BitmapCache.getPinBlueMini();
			altLabelFrame = BitmapCache.getBubbleAlt();
			labelFrameSmall = BitmapCache.getBOne();
			labelFrameMedium = BitmapCache.getBTwo();
			labelFrameLarge = BitmapCache.getBThree();
			restRoomLabelFrame = BitmapCache.getRestRoomsBubble();

			showAll = true;

			// Pulsating marker animation

			ImageView pulsatingObject = new ImageView(this);
			pulsatingObject.setBackgroundResource(R.anim.pulsatinganim);
			pulseAnimation = (AnimationDrawable) pulsatingObject.getBackground();

			// The pulsing marker loops, and its view is added to the map so the animation has a
			// host.
			pulseAnimation.setOneShot(false);
			mapView.addView(pulsatingObject, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			sortExhibitsByType();

			// Map Data
			mapData = AppData.mapData;

			// Get the zoom levels
			com.garlanor.northstar.platinum.full.mapdata.MapOverlay locs = mapData.getMapOverlay();
			// minZoom is the lowest level with layer bitmaps; maxZoom is also the level the map
			// opens at.
			minZoom = locs.getStartingZoomLevel();
			maxZoom = locs.getDefaultZoomLevel();
			// Bitmaps
			int bmCounter = 0;
			// Only the first two bitmap groups are used: the first maps zoom levels to exhibit
			// layer bitmaps, the second to amenity layer bitmaps. Any later groups are ignored.
			Iterator iter = AppData.bitmapGroups.iterator();
			while (iter.hasNext()) {
				Map group = (Map) iter.next();
				if (bmCounter == 0) {
					exhibitBitmapsByZoom = group;
				} else if (bmCounter == 1) {
					amenityBitmapsByZoom = group;
				}

				bmCounter++;
			}

			// Set initial map center
			centerPoint = new GeoPoint((int) (mapData.getCenterLatitude() * 1E6),
					(int) (mapData.getCenterLongitude() * 1E6));
			zooCenter = new Location("mapdata");
			zooCenter.setLatitude(mapData.getCenterLatitude());
			zooCenter.setLongitude(mapData.getCenterLongitude());
			// Pick the list for the current filter
			if (filter == 6) {
				visibleList = cafeList;
			} else if (filter == 7) {
				visibleList = giftShopList;
			} else if (filter == 8) {
				visibleList = restRoomList;
			} else {
				visibleList = otherList;
			}

			nodeFinder = new NodeFinder(mapData);

			locateMeLayout.setOnClickListener(new LocateMeClickListener(this));

			mapView.displayZoomControls(true);

			// Get the map controller
			mapController = mapView.getController();
			mapController.setZoom(maxZoom);
			// Set one below the opening zoom, then overwritten by updateZoomLevel, which reads the
			// map's real level.
			currentZoom = maxZoom - 1;
			refreshZoomLayers();
			// refreshZoomLayers follows setZoom so the layers match the opening level.
			// updateZoomLevel needs exhibitBitmapsByZoom, which is assigned above.
			updateZoomLevel();
			// Center the map around the given latitude and longitude
			mapController.animateTo(centerPoint);

			mapView.setOnTouchListener(new MapTouchListener(this));
			filtersLayout.setOnClickListener(new ResetLocationClickListener(this));
		}
		MapOverlay overlay = new MapOverlay(this);

		// Install the map overlay
		List overlays = mapView.getOverlays();
		// Clearing first leaves MapOverlay as the only overlay on the view.
		overlays.clear();
		overlays.add(overlay);
		mapView.invalidate();
	}

	final void updateZoomLevel() {

		// Starts from the map's level and moves one step in the current pinch direction, then
		// clamps to the levels that have exhibit bitmaps. With minZoom 15 and three bitmaps the
		// range is 15 to 17, so map zoom 17 while zooming in gives 18, which is clamped to 17.
		currentZoom = mapView.getZoomLevel();
		if (zoomingIn) {
			currentZoom++;
		} else {
			currentZoom--;
		}
		if (currentZoom >= minZoom
				&& currentZoom <= (minZoom + exhibitBitmapsByZoom.size() - 1)) {
		} else {
			if (currentZoom < minZoom) {
				currentZoom = minZoom;
			} else {
				currentZoom = minZoom + exhibitBitmapsByZoom.size() - 1;
			}

		}

		Log.d("Map", "==" + currentZoom);

	}

	/**
	 * Start location services
	 */
	final void startLocationServices() {

		// Start location providers
		Log.e("NorthStarZooMap", "in startLocationServices");

		// Without GPS enabled, a prompt that cannot be cancelled offers to open location settings
		// or ignore; no updates are requested in that case.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					getString(R.string.like_current_message))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.enable_location),
							new LocationSettingsListener(this))
					.setNegativeButton(getString(R.string.ignore),
							new DialogCancelListener(this));
			locationPrompt = builder.create();
			locationPrompt.show();

		} else {
			locationCriteria.setAccuracy(Criteria.ACCURACY_FINE);
			locationCriteria.setAltitudeRequired(false);
			locationCriteria.setBearingRequired(false);
			locationCriteria.setCostAllowed(true);
			locationCriteria.setPowerRequirement(Criteria.POWER_LOW);

			// Picks the best enabled provider for fine accuracy at low power. lastLocation is null
			// if that provider has no fix yet. Updates are requested with a 5000 ms minimum time
			// and a 2 m minimum distance.
			bestProvider = locationManager.getBestProvider(locationCriteria,
					true);
			lastLocation = locationManager.getLastKnownLocation(bestProvider);
			locationManager.requestLocationUpdates(bestProvider, 5000, 2,
					locationListener);
		}

	}

	/**
	 * Required by MapActivity; this screen reports that no route is shown.
	 */
	protected boolean isRouteDisplayed() {
		return false;

	}

	final void refreshZoomLayers() {

		if (exhibitBitmapsByZoom != null) {
			// Each map is keyed by zoom level. A level with no entry yields null, and drawOverlays
			// then skips that layer.
			exhibitLayerBitmap = (Bitmap) exhibitBitmapsByZoom.get(mapView.getZoomLevel());
		}
		if (AppData.exhibitLayersByZoom != null) {
			exhibitLayer = (ZooMap) AppData.exhibitLayersByZoom.get(mapView.getZoomLevel());
		}

		if (amenityBitmapsByZoom != null) {
			amenityLayerBitmap = (Bitmap) amenityBitmapsByZoom.get(mapView.getZoomLevel());
		}
		if (AppData.amenityLayersByZoom != null) {
			amenityLayer = (ZooMap) AppData.amenityLayersByZoom.get(mapView.getZoomLevel());
		}

	}

	/**
	 * Free up resources before exiting
	 */
	@Override
	protected void onDestroy() {

		super.onDestroy();
		if (zoomControls != null) {
			zoomControls.setVisible(false);
		}

		Log.e("NorthStarZooMap", "onDestroy");
		// Stop location updates
		locationManager.removeUpdates(locationListener);
		// Clear the Google Maps tile cache
		try {
			// Nulls every slot of that class's static tileObjectCache array through reflection. If
			// the class or field is absent or not accessible, the exception is only printed and
			// destruction continues.
			Class tileclass = Class.forName("com.google.googlenav.map.Tile");
			Field cacheFld = tileclass.getDeclaredField("tileObjectCache");
			cacheFld.setAccessible(true);
			Object[] cache = (Object[]) cacheFld.get(null);

			for (int i = 0; i < cache.length; i++) {

				cache[i] = null;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {

			e.printStackTrace();
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (IllegalAccessException e) {

			e.printStackTrace();
		}
		// Bitmaps and map objects are released so the collection requested below can reclaim them.
		youAreHereMarker = null;
		scaleBitmap = null;
		mapController = null;
		mapView = null;
		targetPoint = null;

		labelFrameXLarge = null;
		labelArrow = null;
		labelFrameSmall = null;
		labelFrameMedium = null;
		labelFrameLarge = null;
		restRoomLabelFrame = null;

		scratchPoint = null;
		selectedPoint = null;
		targetPoint = null;
		centerPoint = null;
		lastLocation = null;
		locationManager = null;

		locationCriteria = null;

		// mapData is static, so clearing it also stops drawOverlays in any other live instance.
		mapData = null;
		exhibitData = null;
		exhibitList = null;
		exhibitIterator = null;
		visibleList = null;

		cafeList = null;
		giftShopList = null;
		restRoomList = null;
		otherList = null;
		listIterator = null;

		exhibitMarker = null;
		activeLabelFrame = null;
		amenityMarker = null;

		nodeFinder = null;

		System.gc();
		
        System.runFinalization();
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Stop location updates
		Log.e("NorthStarZooMap", "onPause");
		// Updates stop whenever the map leaves the foreground; onResume restarts them only through
		// the initialLoad check.
		locationManager.removeUpdates(locationListener);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.e("NorthStarZooMap", "onResume");
		detailOpened = false;
		System.gc();
		refreshZoomLayers();
		mapView.invalidate();
		// Location services start here only when initialLoad has been cleared. Setting it back to
		// true makes later resumes skip the call until it is cleared again.
		if (!initialLoad) {
			initialLoad = true;
			startLocationServices();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		com.a.a.e.a();
		// Record the start time
		analyticsParams = new HashMap();
		// analyticsParams is replaced on every start, so a duration never spans two visits.
		startDate = new Date();
		analyticsParams.put(getString(R.string.start_time_flurry),
				timeFormat.format(startDate));

		Log.e("NorthStarZooMap", "onStart==>" + splashDone);

	}

	@Override
	protected void onStop() {
		super.onStop();
		endDate = new Date();
		// Whole seconds; a visit under one second gives 0, and no event is sent.
		long duration = (endDate.getTime() - startDate.getTime()) / 1000;
		analyticsParams.put(getString(R.string.end_time_flurry),
				timeFormat.format(endDate));
		analyticsParams
				.put(getString(R.string.durations), duration + " seconds");
		if (duration > 0) {
			com.a.a.e.a(getString(R.string.home_event_name),
					analyticsParams);
		}
		// Mode 5 does not survive leaving the screen; it falls back to mode 1.
		if (viewMode == 5) {
			viewMode = 1;

		}

		locationManager.removeUpdates(locationListener);
	}
}
