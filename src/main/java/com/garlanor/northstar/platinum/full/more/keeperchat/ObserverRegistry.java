/*
 * Holds at most one static BillingObserver and forwards billing results to it; setting an observer
 * replaces any previous one, and every forward does nothing while none is set.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.app.PendingIntent;
import android.content.Intent;

/** A registry that holds an observer for billing events. */
public class ObserverRegistry {
   /**
    * Shared by all activities: the last setObserver wins, and clearObserver from any caller
    * removes it.
    */
   static BillingObserver observer;

   public static synchronized void clearObserver() {
      observer = null;
   }

   public static void postNotification(PendingIntent intent, Intent broadcast) {
      if (observer != null) 
         observer.startPendingIntent(intent,broadcast);
   }

   public static synchronized void setObserver(BillingObserver o) {
      observer = o;
   }

   public static void onResponseCode(BillingResponse response) {
      if (observer != null) 
         observer.onRestoreResponse(response);
   }

   public static void onBillingChecked(boolean supported) {
      if(observer != null) {
         observer.onBillingSupported(supported);
      }
   }
}
