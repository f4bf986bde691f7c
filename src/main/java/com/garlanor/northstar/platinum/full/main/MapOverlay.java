/*
 * Draws exhibit and amenity markers, the label of the selected item and the user's location pulse
 * over a MapView, and turns taps into selections or detail screens. Each draw pass first lets
 * ZooMapActivity draw its overlays, then picks one marker branch: showAll first, otherwise
 * viewMode 2 for amenities or viewMode 1 for exhibits. The branch rebuilds drawnMarkers with the
 * point of every marker it drew and, while detailsShown is set, rebuilds labelMarkers and sets
 * activity.activeLabelFrame. onTouchEvent hit-tests drawnMarkers on ACTION_DOWN, and onLabelTapped
 * tests the label frame, so touch handling relies on lists built by an earlier draw pass.
 * Selection state lives on the activity (selectedPoint, selectedName, detailsShown, labelActive,
 * detailOpened, lastLabel, lastTitle) and is read and written by both paths.
 */
package com.garlanor.northstar.platinum.full.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.garlanor.northstar.platinum.full.exhibit.Amenity;
import com.garlanor.northstar.platinum.full.exhibit.AmenitiesInfoActivity;
import com.garlanor.northstar.platinum.full.exhibit.Exhibit;
import com.garlanor.northstar.platinum.full.exhibit.ExhibitInfoActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * The MapOverlay class draws the markers on the map screen and handles taps on them. In 
 * particular, the {@link #draw(Canvas, MapView, boolean, long)} method handles
 * the drawing of the markers for the exhibits and amenities.
 * Related classes include NamedGeoPoint and ZooMapActivity.
 */
final class MapOverlay extends Overlay {
	
	/**
	 * Owning activity; it supplies the marker and label bitmaps, the exhibit and amenity lists,
	 * and the selection flags this overlay reads and changes.
	 */
	private ZooMapActivity activity;

	/**
	 * Points of the markers drawn in the latest pass, in drawing order, replaced by a new list on
	 * each pass that draws markers; both hit tests walk it.
	 */
	private List drawnMarkers;
	/**
	 * Set on every ACTION_DOWN; in viewMode 2 the next non-shadow draw applies selectedMarker to
	 * lastLabel and lastTitle once, then clears it.
	 */
	private boolean tapPending;
	/**
	 * Marker hit by the last ACTION_DOWN in viewMode 1 or 2, or null when the tap hit none.
	 */
	private NamedGeoPoint selectedMarker;

	/**
	 * Label point returned by the latest onLabelTapped call, or null when that tap missed the
	 * label.
	 */
	private NamedGeoPoint tappedLabel;
	/**
	 * Holds the single point of the label currently shown. It stays null until a label is first
	 * drawn, and onLabelTapped iterates it.
	 */
	private List labelMarkers;
	
	private boolean touching;

	/**
	 * Only keeps the activity; every bitmap and list is read from it at draw or touch time, so
	 * they must be set before the map first draws.
	 */
	MapOverlay(ZooMapActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Walks drawnMarkers in order and tests the tap against a box around each marker: from width+5
	 * left to width+5 right of its pixel point, and from height+5 above down to the point. For a
	 * 20x30 amenityMarker at (100,200) the box is x 75..125, y 165..200. Size comes from the
	 * current amenityMarker, the bitmap of the last amenity drawn. Returns the newly selected
	 * marker, or null.
	 */
	private final NamedGeoPoint findMarkerAt(MapView mapV, GeoPoint point) {
		NamedGeoPoint found = null;
		RectF testRect = new RectF();
		Point p = new Point();
		Iterator test = this.drawnMarkers.iterator();
		while (test.hasNext()) {
			NamedGeoPoint c = (NamedGeoPoint) test.next();
			mapV.getProjection().toPixels(c.getPoint(), p);
			testRect.set(-this.activity.amenityMarker.getWidth() - 5,
					-this.activity.amenityMarker.getHeight() - 5,
					this.activity.amenityMarker.getWidth() + 5, 0.0f);
			// The box is moved to the marker's pixel position before p is reused for the tap
			// position on the next line, so this order must stay.
			testRect.offset(p.x, p.y);
			mapV.getProjection().toPixels(point, p);
			if (testRect.contains(p.x, p.y)) {
				// While a label is showing, a tap on the label is tested first. If that opened a
				// screen (detailOpened), the marker is not selected.
				if (this.activity.labelActive) {
					if (labelMarkers != null) {
					this.tappedLabel = onLabelTapped(mapV, point);
					if(!this.activity.detailOpened){
						this.activity.selectedPoint = c.getPoint();
						this.activity.selectedName = c.getName();
						this.activity.detailsShown = true;
						this.activity.labelActive = true;
						found = c;
						break;
					}} else {
						this.activity.selectedPoint = c.getPoint();
						this.activity.selectedName = c.getName();
						this.activity.detailsShown = true;
						this.activity.labelActive = true;
						found = c;
						break;						
					}
				} else if (!this.activity.detailOpened){
					this.activity.selectedPoint = c.getPoint();
					this.activity.selectedName = c.getName();
					this.activity.detailsShown = true;
					this.activity.labelActive = true;
					found = c;
					break;
				}
				// A hit marker ends the search, even without a selection
				break;
			} else {
				// Each missed marker hides the details and retests the active label. A
				// label hit clears labelActive, so at most one screen is opened.
				this.activity.detailsShown = false;
				if(this.activity.labelActive){
					if(labelMarkers != null){
						this.tappedLabel = onLabelTapped(mapV, point);
					}
				}
			}
		}
		return found;
	}

	/**
	 * Draws each amenity in activity.visibleList into a new drawnMarkers list, then, if
	 * detailsShown, draws the label for lastLabel at selectedPoint.
	 */
	private final void drawAmenities(Canvas c) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		this.activity.listIterator = this.activity.visibleList.iterator();
		this.drawnMarkers = new ArrayList();
		while (this.activity.listIterator.hasNext()) {
			Amenity amenity = (Amenity) this.activity.listIterator.next();
			Point b = this.activity.toScreenPoint(amenity.getLatitude(),
					amenity.getLongitude());
			NamedGeoPoint marker = new NamedGeoPoint(amenity.getName(),
					amenity.getLatitude().doubleValue(), amenity
							.getLongitude().doubleValue());
			this.drawnMarkers.add(marker);
			// Bitmap chosen by type ignoring case; any other type gets defaultAmenityMarker. The
			// last choice stays in amenityMarker, which findMarkerAt uses for its box size.
			if (amenity.getType().equalsIgnoreCase("REST_ROOM")) {
				this.activity.amenityMarker = this.activity.restRoomMarker;
			} else if (amenity.getType().equalsIgnoreCase("CAFE")) {
				this.activity.amenityMarker = this.activity.cafeMarker;
			} else if (amenity.getType().equalsIgnoreCase("GIFT_SHOP")) {
				this.activity.amenityMarker = this.activity.giftShopMarker;
			} else {
				this.activity.amenityMarker = this.activity.defaultAmenityMarker;
			}
			// The bitmap is centred on the point horizontally with its bottom edge on it, measured
			// with exhibitMarker's size: a 24x32 exhibitMarker at (100,200) is drawn from
			// (88,168).
			c.drawBitmap(this.activity.amenityMarker, b.x
					- (this.activity.exhibitMarker.getWidth() / 2), b.y
					- this.activity.exhibitMarker.getHeight(), null);
		}
		if (this.activity.detailsShown) {
			// scratchPoint is a shared scratch value on the activity; it holds the label anchor in
			// pixels for the drawing calls below.
			this.activity.mapView.getProjection().toPixels(
					this.activity.selectedPoint, this.activity.scratchPoint);
			if (this.labelMarkers != null) {
				this.labelMarkers = null;
			}
			// A single-entry list each pass; onLabelTapped iterates it and tests against
			// activeLabelFrame.
			this.labelMarkers = new ArrayList();
			Bitmap useFrame = this.activity.labelFrameSmall;
			// Frame by label length: up to 9 small, 10-11 medium, 12-17 large, 18-20 extra large.
			// Longer names become 15 characters plus "...." with the large frame. Because
			// lastLabel itself is overwritten, the next draw sees 19 characters and uses the extra
			// large frame.
			if (this.activity.lastLabel.length() <= 9
					|| this.activity.lastLabel.length() >= 12) {
				if (this.activity.lastLabel.length() >= 12
						&& this.activity.lastLabel.length() < 18) {
					useFrame = this.activity.labelFrameLarge;
				} else if (this.activity.lastLabel.length() >= 18
						&& this.activity.lastLabel.length() <= 20) {
					useFrame = this.activity.labelFrameXLarge;
				} else if (this.activity.lastLabel.length() >= 21) {
					this.activity.lastLabel = this.activity.lastLabel
							.substring(0, 15)
							+ "....";
					useFrame = this.activity.labelFrameLarge;
				}
			} else {
				useFrame = this.activity.labelFrameMedium;
			}
			this.activity.activeLabelFrame = useFrame;
			NamedGeoPoint label = new NamedGeoPoint(
					this.activity.lastLabel, this.activity.selectedPoint);
			this.labelMarkers.add(label);
			// The two rest room names use restRoomLabelFrame and shift the text and arrow 45 px
			// right, but activeLabelFrame still holds useFrame, so the tap box keeps useFrame's
			// size.
			if (this.activity.lastLabel.equalsIgnoreCase("Main Rest Rooms")
					|| this.activity.lastLabel
							.equalsIgnoreCase("Family Rest Room")) {
				c.drawBitmap(this.activity.restRoomLabelFrame,
						this.activity.scratchPoint.x
								- (this.activity.restRoomLabelFrame.getWidth() / 2) - 6,
						this.activity.scratchPoint.y, null);
				c.drawText(this.activity.lastLabel,
						(this.activity.scratchPoint.x - (this.activity.restRoomLabelFrame
								.getWidth() / 2))
								+ 45,
						this.activity.scratchPoint.y + 35, paint);
				c.drawBitmap(this.activity.labelArrow,
						(this.activity.scratchPoint.x + (this.activity.restRoomLabelFrame
								.getWidth() / 2))
								- this.activity.labelArrow.getWidth() - 10 + 45,
						this.activity.scratchPoint.y + 23, null);
			} else {
				// Frame top sits on the point, centred and 6 px to the left; text starts 5 px
				// right of the centred left edge with its baseline 35 px down; the arrow sits 10
				// px inside the right edge, 23 px down. For a 200 px frame at x 300: frame left
				// 194, text x 205, arrow x 390 minus the arrow width.
				c.drawBitmap(useFrame, this.activity.scratchPoint.x
						- (useFrame.getWidth() / 2) - 6,
						this.activity.scratchPoint.y, null);
				c.drawText(this.activity.lastLabel,
						(this.activity.scratchPoint.x - (useFrame.getWidth() / 2)) + 5,
						this.activity.scratchPoint.y + 35, paint);
				c.drawBitmap(this.activity.labelArrow,
						(this.activity.scratchPoint.x + (useFrame.getWidth() / 2))
								- this.activity.labelArrow.getWidth() - 10,
						this.activity.scratchPoint.y + 23, null);
			}
		}
	}

	/**
	 * Returns true when any entry of exhibitData.exhibits has this name ignoring case, and false
	 * when the list is null or none match; the scan continues past a match without changing the
	 * result.
	 */
	private final boolean isExhibit(String name) {
		boolean out = false;
		if (this.activity.exhibitData.exhibits != null) {
			Iterator it = this.activity.exhibitData.exhibits.iterator();
			while (it.hasNext()) {
				Exhibit e = (Exhibit) it.next();
				if (e.getName().equalsIgnoreCase(name)) {
					out = true;
				}
			}
		}
		return out;
	}

	/**
	 * Tests the tap against the label frame: centred on selectedPoint, from its y down by the frame
	 * height. For a 200x60 frame at (300,400): x 200..400, y 400..460.
	 */
	private final NamedGeoPoint onLabelTapped(MapView mapV, GeoPoint point) {
		NamedGeoPoint found = null;
		RectF testRect = new RectF();
		Point p = new Point();
		Iterator test = this.labelMarkers.iterator();
		while (test.hasNext()) {
			NamedGeoPoint c = (NamedGeoPoint) test.next();
			// The box is built from selectedPoint, not from c, so every entry of labelMarkers is
			// tested against the same rectangle.
			mapV.getProjection().toPixels(this.activity.selectedPoint, p);
			testRect.set(-this.activity.activeLabelFrame.getWidth() / 2, 0.0f,
					this.activity.activeLabelFrame.getWidth() / 2, this.activity.activeLabelFrame
							.getHeight());
			testRect.offset(p.x, p.y);
			mapV.getProjection().toPixels(point, p);
			// A miss, or no active label, clears detailOpened, and clears labelActive unless
			// details are still shown.
			if (!testRect.contains(p.x, p.y) || !this.activity.labelActive) {
				this.activity.detailOpened = false;
				if (!this.activity.detailsShown) {
					this.activity.labelActive = false;
				}
			} else {
				// A hit opens a detail screen with request code 101 on tab 0. When showAll, the
				// screen type follows isExhibit; otherwise view mode 1 opens exhibits, and other
				// modes open amenities by lastTitle.
				this.activity.detailOpened = true;
				this.activity.labelActive = false;
				if (ZooMapActivity.showAll) {
					if (isExhibit(this.activity.selectedName)) {
						Intent exhibitIntent = new Intent(
								this.activity.getApplicationContext(),
								ExhibitInfoActivity.class);
						exhibitIntent.putExtra("exhibitName",
								this.activity.selectedName);
						exhibitIntent.putExtra("tab", 0);
						this.activity.startActivityForResult(exhibitIntent,
								101);
					} else {
						Intent amenitiesIntent = new Intent(
								this.activity.getApplicationContext(),
								AmenitiesInfoActivity.class);
						amenitiesIntent.putExtra("amenitiesName",
								this.activity.selectedName);
						amenitiesIntent.putExtra("tab", 0);
						this.activity.startActivityForResult(amenitiesIntent,
								101);
					}
				} else if (ZooMapActivity.viewMode == 1) {
					Intent exhibitIntent = new Intent(this.activity
							.getApplicationContext(),
							ExhibitInfoActivity.class);
					exhibitIntent.putExtra("exhibitName",
							this.activity.selectedName);
					exhibitIntent.putExtra("tab", 0);
					this.activity
							.startActivityForResult(exhibitIntent, 101);
				} else {
					Intent amenitiesIntent = new Intent(this.activity
							.getApplicationContext(),
							AmenitiesInfoActivity.class);
					amenitiesIntent.putExtra("amenitiesName",
							this.activity.lastTitle);
					amenitiesIntent.putExtra("tab", 0);
					this.activity.startActivityForResult(amenitiesIntent,
							101);
				}
				found = c;
				break;
			}
		}
		return found;
	}

	/**
	 * Same layout as drawAmenities but for activity.exhibitList with exhibitMarker, and the label
	 * text comes from selectedName instead of lastLabel.
	 */
	private final void drawExhibits(Canvas c) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		if (this.drawnMarkers != null) {
			this.drawnMarkers = null;
		}
		this.drawnMarkers = new ArrayList();
		// With a null exhibitList, drawnMarkers stays empty, so exhibit taps match nothing.
		if (this.activity.exhibitList != null) {
			this.activity.exhibitIterator = this.activity.exhibitList
					.iterator();
			while (this.activity.exhibitIterator.hasNext()) {
				Exhibit exhibit = (Exhibit) this.activity.exhibitIterator
						.next();
				Point b = this.activity.toScreenPoint(exhibit
						.getLatitudeValue(), exhibit.getLongitudeValue());
				NamedGeoPoint marker = new NamedGeoPoint(exhibit
						.getName(), exhibit.getLatitudeValue()
						.doubleValue(), exhibit.getLongitudeValue()
						.doubleValue());
				this.drawnMarkers.add(marker);
				c.drawBitmap(this.activity.exhibitMarker, b.x
						- (this.activity.exhibitMarker.getWidth() / 2), b.y
						- this.activity.exhibitMarker.getHeight(), null);
			}
		}
		if (this.activity.detailsShown) {
			String sLabel = this.activity.selectedName;
			this.activity.mapView.getProjection().toPixels(
					this.activity.selectedPoint, this.activity.scratchPoint);
			this.labelMarkers = new ArrayList();
			Bitmap useFrame = this.activity.labelFrameSmall;
			// Same length bands as drawAmenities. Truncation applies only to the drawn copy, so
			// selectedName keeps its full length.
			if (this.activity.selectedName.length() <= 9
					|| this.activity.selectedName.length() >= 12) {
				if (this.activity.selectedName.length() >= 12
						&& this.activity.selectedName.length() < 18) {
					useFrame = this.activity.labelFrameLarge;
				} else if (this.activity.selectedName.length() >= 18
						&& this.activity.selectedName.length() <= 20) {
					useFrame = this.activity.labelFrameXLarge;
				} else if (this.activity.selectedName.length() >= 21) {
					sLabel = this.activity.selectedName.substring(0,
							15)
							+ "....";
					useFrame = this.activity.labelFrameLarge;
				}
			} else {
				useFrame = this.activity.labelFrameMedium;
			}
			this.activity.activeLabelFrame = useFrame;
			NamedGeoPoint label = new NamedGeoPoint(
					this.activity.selectedName, this.activity.selectedPoint);
			this.labelMarkers.add(label);
			c.drawBitmap(useFrame, this.activity.scratchPoint.x
					- (useFrame.getWidth() / 2) - 6,
					this.activity.scratchPoint.y, null);
			c.drawText(sLabel,
					(this.activity.scratchPoint.x - (useFrame.getWidth() / 2)) + 5,
					this.activity.scratchPoint.y + 35, paint);
			c.drawBitmap(this.activity.labelArrow,
					(this.activity.scratchPoint.x + (useFrame.getWidth() / 2))
							- this.activity.labelArrow.getWidth() - 10,
					this.activity.scratchPoint.y + 23, null);
		}
	}

	@Override
	public final boolean draw(Canvas c, MapView mapV, boolean shadow, long when) {
		super.draw(c, mapV, shadow);
		this.activity.mapController.setZoom(this.activity.currentZoom);
		this.activity.refreshZoomLayers();
		ZooMapActivity.drawOverlays(this.activity, c);
		// Combines both lists in one drawnMarkers, exhibits first, then every amenity in
		// exhibitData.amenities instead of visibleList; bitmaps and offsets match drawExhibits and
		// drawAmenities.
		if (ZooMapActivity.showAll) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			if (this.drawnMarkers != null) {
				this.drawnMarkers = null;
			}
			this.drawnMarkers = new ArrayList();
			if (this.activity.exhibitList != null) {
				Iterator it = this.activity.exhibitList.iterator();
				while (true) {
					if (!it.hasNext()) {
						break;
					}
					Exhibit exhibit = (Exhibit) it.next();
					Point b = this.activity.toScreenPoint(exhibit
							.getLatitudeValue(), exhibit.getLongitudeValue());
					NamedGeoPoint marker = new NamedGeoPoint(exhibit
							.getName(), exhibit
							.getLatitudeValue().doubleValue(), exhibit
							.getLongitudeValue().doubleValue());
					this.drawnMarkers.add(marker);
					c.drawBitmap(this.activity.exhibitMarker, b.x
							- (this.activity.exhibitMarker.getWidth() / 2), b.y
							- this.activity.exhibitMarker.getHeight(), null);
				}
			}
			if (this.activity.exhibitData.amenities != null) {
				Iterator it = this.activity.exhibitData.amenities
						.iterator();
				while (true) {
					if (!it.hasNext()) {
						break;
					}
					Amenity amenity = (Amenity) it.next();
					Point b = this.activity.toScreenPoint(amenity
							.getLatitude(), amenity.getLongitude());
					NamedGeoPoint marker = new NamedGeoPoint(amenity
							.getName(), amenity.getLatitude().doubleValue(),
							amenity.getLongitude().doubleValue());
					this.drawnMarkers.add(marker);
					if (amenity.getType().equalsIgnoreCase("REST_ROOM")) {
						this.activity.amenityMarker = this.activity.restRoomMarker;
					} else if (amenity.getType()
							.equalsIgnoreCase("CAFE")) {
						this.activity.amenityMarker = this.activity.cafeMarker;
					} else if (amenity.getType().equalsIgnoreCase(
							"GIFT_SHOP")) {
						this.activity.amenityMarker = this.activity.giftShopMarker;
					} else {
						this.activity.amenityMarker = this.activity.defaultAmenityMarker;
					}
					c.drawBitmap(this.activity.amenityMarker, b.x
							- (this.activity.exhibitMarker.getWidth() / 2), b.y
							- this.activity.exhibitMarker.getHeight(), null);
				}
			}
			// As in drawExhibits: the label frame follows selectedName's length, and only the
			// drawn copy sLabel is shortened.
			if (this.activity.detailsShown) {
				String sLabel = this.activity.selectedName;
				this.activity.mapView.getProjection().toPixels(
						this.activity.selectedPoint,
						this.activity.scratchPoint);
				this.labelMarkers = new ArrayList();
				Bitmap useFrame = this.activity.labelFrameSmall;
				if (this.activity.selectedName.length() <= 9
						|| this.activity.selectedName.length() >= 12) {
					if (this.activity.selectedName.length() >= 12
							&& this.activity.selectedName.length() < 18) {
						useFrame = this.activity.labelFrameLarge;
					} else if (this.activity.selectedName.length() >= 18
							&& this.activity.selectedName.length() <= 20) {
						useFrame = this.activity.labelFrameXLarge;
					} else if (this.activity.selectedName.length() >= 21) {
						sLabel = this.activity.selectedName.substring(0,
								15)
								+ "....";
						useFrame = this.activity.labelFrameLarge;
					}
				} else {
					useFrame = this.activity.labelFrameMedium;
				}
				this.activity.activeLabelFrame = useFrame;
				NamedGeoPoint label = new NamedGeoPoint(
						this.activity.selectedName, this.activity.selectedPoint);
				this.labelMarkers.add(label);
				c.drawBitmap(useFrame, this.activity.scratchPoint.x
						- (useFrame.getWidth() / 2) - 6,
						this.activity.scratchPoint.y, null);
				c.drawText(sLabel,
						(this.activity.scratchPoint.x - (useFrame.getWidth() / 2)) + 5,
						this.activity.scratchPoint.y + 35, paint);
				c.drawBitmap(this.activity.labelArrow,
						(this.activity.scratchPoint.x + (useFrame
								.getWidth() / 2))
								- this.activity.labelArrow.getWidth() - 10,
						this.activity.scratchPoint.y + 23, null);
			}
		} else if (ZooMapActivity.viewMode == 2) {
			// View mode 2 shows the amenities, view mode 1 the exhibits
			drawAmenities(c);
			// A tap in viewMode 2 is applied here, after drawAmenities has already drawn this
			// pass, so the new lastLabel appears on the next pass; invalidate requests that pass.
			if (this.selectedMarker != null && !shadow) {
				Point p = new Point();
				mapV.getProjection().toPixels(this.selectedMarker.getPoint(),
						p);
				if (this.tapPending) {
					this.activity.selectedPoint = this.selectedMarker.getPoint();
					this.activity.lastLabel = this.selectedMarker.getName();
					this.activity.lastTitle = this.selectedMarker.getName();
					this.tapPending = false;
					mapV.invalidate();
				}
			}
		} else if (ZooMapActivity.viewMode == 1) {
			drawExhibits(c);
		}
		// The pulse is centred on the last location: left and top are the point minus half the
		// intrinsic size, right and bottom add the full size, so 40x40 at (150,150) gives
		// 130,130,170,170.
		if (this.activity.locationShown && this.activity.lastLocation != null) {
			Point b = this.activity.toScreenPoint(Double
					.valueOf(this.activity.lastLocation.getLatitude()),
					Double.valueOf(this.activity.lastLocation
							.getLongitude()));
			this.activity.pulseAnimation.setBounds(b.x
					- (this.activity.pulseAnimation.getIntrinsicWidth() / 2),
					b.y
							- (this.activity.pulseAnimation
									.getIntrinsicHeight() / 2),
					(b.x - (this.activity.pulseAnimation
							.getIntrinsicWidth() / 2))
							+ this.activity.pulseAnimation
									.getIntrinsicWidth(),
					(b.y - (this.activity.pulseAnimation
							.getIntrinsicHeight() / 2))
							+ this.activity.pulseAnimation
									.getIntrinsicHeight());
			this.activity.pulseAnimation.draw(c);
		}
		// Requests another draw at the end of every pass, so draw keeps running and the pulse and
		// pending-tap updates keep being redrawn.
		mapV.invalidate();
		return false;
	}

	/**
	 * Handles only ACTION_DOWN and always returns false, so the event is not consumed and the
	 * MapView still receives it.
	 */
	public final boolean onTouchEvent(MotionEvent e, MapView mapV) {
		NamedGeoPoint selectedExhibit = null;
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			GeoPoint point = mapV.getProjection().fromPixels(
					(int) e.getX(), (int) e.getY());
			this.tapPending = true;
			this.touching = true;
			// Inline hit test for exhibits with its own box: exhibitMarker width left and right,
			// height+10 above down to the point. A 24x32 marker at (100,200) gives x 76..124, y
			// 158..200.
			if (ZooMapActivity.viewMode == 1) {
				RectF testRect = new RectF();
				Point p = new Point();
				Iterator test = this.drawnMarkers.iterator();
				while (true) {
					if (test.hasNext()) {
						NamedGeoPoint c = (NamedGeoPoint) test.next();
						mapV.getProjection().toPixels(c.getPoint(), p);
						testRect.set(-this.activity.exhibitMarker.getWidth(),
								-this.activity.exhibitMarker.getHeight() - 10,
								this.activity.exhibitMarker.getWidth(), 0.0f);
						testRect.offset(p.x, p.y);
						mapV.getProjection().toPixels(point, p);
						if (!testRect.contains(p.x, p.y)) {
							this.activity.detailsShown = false;
							if(this.activity.labelActive){
								if(labelMarkers != null){
									this.tappedLabel = onLabelTapped(mapV, point);
								}
							}
						} else {
							if (this.activity.labelActive) {
								if (labelMarkers != null) {
								this.tappedLabel = onLabelTapped(mapV, point);
								if (!this.activity.detailOpened) {
									this.activity.selectedPoint = c.getPoint();
									this.activity.selectedName = c.getName();
									this.activity.detailsShown = true;
									this.activity.labelActive = true;
									selectedExhibit = c;
									break;
								}} else {
									this.activity.selectedPoint = c.getPoint();
									this.activity.selectedName = c.getName();
									this.activity.detailsShown = true;
									this.activity.labelActive = true;
									selectedExhibit = c;
									break;
								}
							} else if(!this.activity.detailOpened){
								this.activity.selectedPoint = c.getPoint();
								this.activity.selectedName = c.getName();
								this.activity.detailsShown = true;
								this.activity.labelActive = true;
								selectedExhibit = c;
								break;
							}
							// A hit marker ends the search, even without a selection
							break;
						}
					} else {
						// Reached only when the list ran out with no break, so no marker was
						// selected and selectedMarker becomes null.
						this.selectedMarker = selectedExhibit;
						return false;
					}
				}
				// After a break: the hit marker if it was selected, or null when a hit marker was
				// left unselected because a detail screen was opened.
				this.selectedMarker = selectedExhibit;
			} else if (ZooMapActivity.viewMode == 2) {
				// Other modes, including showAll with another viewMode, leave selectedMarker
				// unchanged.
				this.selectedMarker = findMarkerAt(mapV, point);
			}
		}
		return false;
	}
}
