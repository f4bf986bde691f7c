/*
 * Click listener that moves from KeeperChatMainActivity to ZooInfoTabActivity after setting that
 * activity's static default tab to 0.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

final class KeeperChatZooInfoListener implements View.OnClickListener
{
    private KeeperChatMainActivity activity;

    KeeperChatZooInfoListener(KeeperChatMainActivity keeperChatMainActivity)
    {
        this.activity = keeperChatMainActivity;
    }

    @Override
    public final void onClick(View view)
    {
        // Assigned before the launch, so the shared static value is in place when the new activity
        // starts.
        ZooInfoTabActivity.defaultTab = 0;
        Intent intent = new Intent(this.activity, ZooInfoTabActivity.class);
        // An existing instance in the task has the activities above it cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        // Asks for a garbage collection right after the launch; the runtime may ignore the
        // request.
        System.gc();
    }
}
