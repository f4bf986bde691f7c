package com.garlanor.northstar.platinum.full.more.keeperchat;

final class RefreshTask implements Runnable {
   private KeeperChatMainActivity activity;

   RefreshTask(KeeperChatMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // Wraps loadOwnedItems as a Runnable so it runs wherever this task is posted.
      KeeperChatMainActivity.loadOwnedItems(activity);
   }
}
