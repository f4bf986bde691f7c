package com.garlanor.northstar.platinum.full.more.keeperchat;

/**
 * Enumeration of different possible response codes returned by the billing
 * service.
 */
public enum BillingResponse {
   RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE, RESULT_BILLING_UNAVAILABLE, RESULT_ITEM_UNAVAILABLE, RESULT_DEVELOPER_ERROR, RESULT_ERROR;

   /**
    * @return the response code that corresponds to the given ordinal.
    */
   public static BillingResponse fromCode(int ordinal) {
      BillingResponse[] values = BillingResponse.values();
      // Codes map by ordinal, so the constant order must not change. Out-of-range codes become
      // RESULT_ERROR.
      if (ordinal < 0 || ordinal >= values.length) {
         return RESULT_ERROR;
      }

      return values[ordinal];
   }
}
