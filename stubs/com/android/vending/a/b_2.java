/* Stand-in (outside, not shipped): the Market billing service's interface, as the app calls it. */
package com.android.vending.a;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface b_2 extends IInterface {

   /** Sends one billing request bundle and returns the Market's answer. */
   Bundle a(Bundle request) throws RemoteException;

   /** The same call under the name some callers use. */
   default Bundle sendBundle(Bundle request) throws RemoteException {
      return a(request);
   }
}
