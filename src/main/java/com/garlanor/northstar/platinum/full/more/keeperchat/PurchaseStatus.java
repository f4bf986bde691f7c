package com.garlanor.northstar.platinum.full.more.keeperchat;

/**
 * Enumeration of different possible values for the status code returned with a
 * purchase request.
 */
public enum PurchaseStatus {
   PURCHASED, CANCELED, REFUNDED;

   /**
    * @return the status code that corresponds to the given ordinal.
    */
   public static PurchaseStatus fromIndex(int ordinal) {
      PurchaseStatus[] values = PurchaseStatus.values();
      // Codes map by ordinal, so reordering the constants changes their meaning. Out-of-range
      // codes become CANCELED, never PURCHASED.
      if (ordinal < 0 || ordinal >= values.length) {
         return CANCELED;
      }
      return values[ordinal];
   }
}
