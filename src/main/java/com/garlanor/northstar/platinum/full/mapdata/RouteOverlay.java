/*
 * Draws the direction screen's map layers and walking route on every map redraw. Each pass forces
 * the map to the activity's current zoom and refreshes the zoom-specific layers. It then paints
 * the exhibit and amenity bitmaps, the north sign, the dashed route, and the start and end markers
 * in that order, so later items cover earlier ones. Pixel positions come from the live projection
 * and are recomputed on each pass, and the state it reads and rewrites lives in DirectionActivity
 * fields.
 */
package com.garlanor.northstar.platinum.full.mapdata;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.garlanor.northstar.platinum.buffalo.R;

import java.util.ArrayList;

final class RouteOverlay extends Overlay {
  
  private DirectionActivity activity;
  
  RouteOverlay(DirectionActivity act) {
    super();
    this.activity = act;
  }
  
  /**
   * A start marker (isEnd false) puts the top of youAreHere at the point, centred, with
   * youAreHereSymbol directly under it. An end marker puts the pin's bottom edge on the point, 5
   * px right of centre, and writes the exhibit name with its baseline at the pin's top, starting
   * one pin width left of the point.
   */
  private void drawMarker(Canvas canvas, double lat, double lon, Bitmap ico, boolean isEnd) {
    Point pt = activity.toPixel(lat, lon);
    int rawLatitude = (int) (lat * 1E6);
    int rawLongitude = (int) (lon * 1E6);
    
    if (isEnd) {
      canvas.drawBitmap(ico, pt.x - ico.getWidth() / 2 + 5, pt.y - ico.getHeight(), null);
      canvas.drawText(DirectionActivity.selectedExhibit, pt.x - ico.getWidth(), pt.y - ico.getHeight(), activity.rtPaint);
    }
    else {
      // draws startNode marker with the direction symbol below it
      activity.mapView.getProjection().toPixels(new GeoPoint(rawLatitude, rawLongitude), activity.scratchPoint);
      canvas.drawBitmap(activity.youAreHere, activity.scratchPoint.x - activity.youAreHere.getWidth() / 2, activity.scratchPoint.y, null);
      canvas.drawBitmap(activity.youAreHereSymbol, activity.scratchPoint.x - activity.youAreHereSymbol.getWidth() / 2, activity.scratchPoint.y + activity.youAreHere.getHeight(), null);
    }
  }
  
  @Override
  public final boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
    super.draw(canvas, mapView, shadow);
    
    // Any map zoom that differs from currentZoom is replaced on every pass, so the zoom follows
    // currentZoom; the layers are then picked for the level just set.
    activity.mapController.setZoom(activity.currentZoom);
    activity.updateZoomLayers();

    try{
    	DisplayMetrics metrics = new DisplayMetrics();
    	activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

    	Display display = activity.getWindowManager().getDefaultDisplay();
    	display.getOrientation();
    	
    	Paint paint = new Paint();
    	
      // Each layer bitmap is drawn with its top-left corner at the projected position of its
      // ZooMap, and both the bitmap and the ZooMap must exist for the current zoom.
      if (activity.exhibitOverlayBitmap != null) {
        if (activity.exhibitOverlay != null) {
          Point coordinates = activity.toPixel(activity.exhibitOverlay.getLatitude(), activity.exhibitOverlay.getLongitude());
          paint.setAntiAlias(true);
          canvas.drawBitmap(activity.exhibitOverlayBitmap, coordinates.x, coordinates.y, paint);
        }
      }
      if (activity.amenityOverlayBitmap != null) {
        if (activity.amenityOverlay != null) {
          Point coordinates2 = activity.toPixel(activity.amenityOverlay.getLatitude(), activity.amenityOverlay.getLongitude());
          paint.setAntiAlias(true);
          canvas.drawBitmap(activity.amenityOverlayBitmap, coordinates2.x, coordinates2.y, paint);
        }
      }
      
      if (null != activity.legendIcon) {
        // The north sign sits 30 px from the left and 100 px above the screen height measured in
        // onCreate.
        canvas.drawBitmap(activity.legendIcon, 30, (float) activity.screenHeight - 100, paint);
      }
      
      if (activity.routeNodes != null) {
        if (activity.routeNodes.size() > 0) {
          
          try {
            activity.routeDrawn = true;
            
            if (activity.routeRenderer != null) {
              activity.routeRenderer = null;
            }
            activity.routeRenderer = new DashedLinePainter(canvas);
            // The phase handed to the painter grows by 1 on each pass, and the invalidate at the
            // end of draw keeps it changing from frame to frame.
            activity.dashPhase += 1.0f;
            activity.routeIterator = activity.routeNodes.iterator();
            
            int nodeCount = activity.routeNodes.size();
            
            // for dashedline rendering
            if (activity.routeLines != null) {
              activity.routeLines = null;
            }
            if (activity.routePoints != null) {
              activity.routePoints = null;
            }
            
            // Each node with a parent adds four floats, its own pixel and its parent's, so each
            // segment joins a waypoint to the one before it. The first node has no parent and adds
            // none; for example, 3 nodes fill 8 of the 12 slots and the last 4 stay 0.
            activity.routeLines = new float[nodeCount * 2 * 2]; // allocate a
                                                             // float pair
                                                             // for each xy
                                                             // pair
            // routePoints for selection tracing
            activity.routePoints = new ArrayList();
            int index = 0;
            while (activity.routeIterator.hasNext()) {
              Waypoint node = (Waypoint) activity.routeIterator.next();
              Waypoint nextNode = node.parent;
              if (nextNode != null) {
                Point curPt = activity.toPixel(node.latitude, node.longitude);
                Point nextPt = activity.toPixel(nextNode.latitude, nextNode.longitude);
                
                activity.routeLines[index] = curPt.x;
                index++;
                activity.routeLines[index] = curPt.y;
                index++;
                activity.routeLines[index] = nextPt.x;
                index++;
                activity.routeLines[index] = nextPt.y;
                index++;
                
                activity.routePoints.add(Float.valueOf(curPt.x));
                activity.routePoints.add(Float.valueOf(curPt.y));
                activity.routePoints.add(Float.valueOf(nextPt.x));
                activity.routePoints.add(Float.valueOf(nextPt.y));
              }
            }
						activity.routeRenderer.drawDashedLines(activity.routeLines,	activity.dashPhase);

            drawMarker(canvas, activity.routeStart.latitude, activity.routeStart.longitude,
                activity.youAreHere, false);
            if (DirectionActivity.markerType == 1) {
              drawMarker(canvas, activity.routeEnd.latitude, activity.routeEnd.longitude,
                  activity.redPin, true);
            } else {
              drawMarker(canvas, activity.routeEnd.latitude, activity.routeEnd.longitude,
                  activity.orangePin, true);
            }
            DirectionActivity.drawCount++;
          } catch (NullPointerException npe) /* activity.routeNodes not found */{
            Log.e("NorthStarZooMap", "Route not found NullPointerException");
            npe.printStackTrace();
            // Clearing routeNodes stops later passes from retrying the route, so this error toast
            // shows once. An out-of-memory error keeps routeNodes and retries on a later pass.
            activity.routeNodes = null;
            Toast.makeText(activity, activity.getString(R.string.direction_error_message), Toast.LENGTH_LONG).show();
          } catch (IndexOutOfBoundsException iobe) {
            Log.e("NorthStarZooMap",
                "Route not found +IndexOutOfBoundsException");
            iobe.printStackTrace();
            activity.routeNodes = null;
            Toast.makeText(activity, activity.getString(R.string.direction_error_message), Toast.LENGTH_LONG).show();
          } catch (OutOfMemoryError oome) {
            System.gc();
            System.runFinalization();
            mapView.invalidate();
            Log.e("NorthStarZooMap", "Route not found OutOfMemoryError");
          }
        }
      }
    }catch (Resources.NotFoundException e) {
    	e.printStackTrace();
    }
    
    // Requesting a redraw on every pass keeps draw running continuously; returning false asks for
    // no immediate extra draw beyond that.
    mapView.invalidate();
    return false;
  }
}
