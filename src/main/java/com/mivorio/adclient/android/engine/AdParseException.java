/*
 * Checked exception the XML ad parser throws to reject a malformed reply.
 */
package com.mivorio.adclient.android.engine;

public final class AdParseException extends Exception {

   public AdParseException() {
       super();
   }

   public AdParseException(final String pstrReason) {
       super(pstrReason);
   }
}
