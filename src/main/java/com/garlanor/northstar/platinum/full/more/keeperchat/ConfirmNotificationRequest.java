/*
 * Confirms a set of notification ids with the market billing service as a CONFIRM_NOTIFICATIONS
 * request and returns the request id from the reply.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.os.Bundle;
import android.os.RemoteException;

final class ConfirmNotificationRequest extends BillingRequest
{
      private BillingService service;
      private String[] notificationIds;
      public ConfirmNotificationRequest(BillingService billingService, int startId, String[] notifyIds)
      {
         super(billingService, startId);
         this.service = billingService;
         this.notificationIds = notifyIds;
      }

      @Override
      protected final long executeRequest()
         throws RemoteException
      {
         Bundle request = this.makeRequestBundle("CONFIRM_NOTIFICATIONS");
         request.putStringArray("NOTIFY_IDS", this.notificationIds);
         
         // marketBillingService must already be set; when the reply has no REQUEST_ID,
         // ItemIdHolder.currentId is returned instead.
         Bundle response = BillingService.marketBillingService.a(request);
         this.logResponseCode(response);
         long requestId = response.getLong("REQUEST_ID", ItemIdHolder.currentId);
         return requestId;
      }
}
