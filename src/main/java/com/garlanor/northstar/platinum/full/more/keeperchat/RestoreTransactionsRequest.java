/*
 * Asks the market billing service to restore past transactions under a fresh nonce. The response
 * code goes to the registered observer, and if the remote call fails the nonce is passed to
 * NonceGenerator.removeNonce.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.os.Bundle;
import android.os.RemoteException;

final class RestoreTransactionsRequest extends BillingRequest
{
   private BillingService service;
   private long nonce;
   
   public RestoreTransactionsRequest(BillingService billingService)
   {
      // 0xffffffff is the int -1, below any real start id, so this request never sets the id that
      // BillingService stops at.
      super(billingService, 0xffffffff);
      this.service = billingService;
   }

   @Override
   protected final void handleRemoteException(RemoteException e)
   {
      super.handleRemoteException(e);
      long currentNonce = this.nonce;
      NonceGenerator.removeNonce(currentNonce);
   }

   @Override
   protected final void handleResponseCode(BillingResponse response)
   {
      ObserverRegistry.onResponseCode(response);
   }

   @Override
   protected final long executeRequest()
      throws RemoteException
   {
      // Each execution gets a new nonce, kept in the field so that handleRemoteException can pass
      // the same value on.
      long newNonce = NonceGenerator.nextNonce();
      this.nonce = newNonce;
      Bundle request = this.makeRequestBundle("RESTORE_TRANSACTIONS");
      request.putLong("NONCE", this.nonce);
      
      Bundle response = BillingService.marketBillingService.a(request);
      this.logResponseCode(response);
      long requestId = response.getLong("REQUEST_ID", ItemIdHolder.currentId);
      return requestId;
   }
}
