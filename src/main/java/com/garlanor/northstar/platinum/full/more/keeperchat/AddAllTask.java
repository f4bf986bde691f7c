package com.garlanor.northstar.platinum.full.more.keeperchat;

import java.util.Set;

final class AddAllTask implements Runnable {
   private KeeperChatMainActivity activity;
   private Set set;

   AddAllTask(KeeperChatMainActivity activity, Set set) {
      this.activity = activity;
      // The set is kept by reference, so changes made to it before run are included.
      this.set = set;
   }

   @Override
   public final void run() {
      // Add the given ids to the activity's owned items, and update what depends on them.
      activity.ownedProductIds.addAll(set);
      activity.updateAudioButton();
   }
}
