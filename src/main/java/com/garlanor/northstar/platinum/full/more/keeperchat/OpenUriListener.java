/*
 * Acts as a dialog button handler that launches an ACTION_VIEW intent for its stored URI from the
 * KeeperChatMainActivity.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * An OnClickListener that opens a URI when invoked.
 *
 */
final class OpenUriListener implements DialogInterface.OnClickListener {
   private KeeperChatMainActivity activity;
   private Uri uri;

   OpenUriListener(KeeperChatMainActivity activity, Uri uri) {
      super();
      this.activity = activity;
      this.uri = uri;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The which value is not checked, so any button using this listener opens the same URI.
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      activity.startActivity(intent);
   }
}
