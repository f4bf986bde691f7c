/*
 * Click listener that opens ZooInfoTabActivity from Keeper with default tab 0 and clears any
 * activities above an existing instance.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

final class KeeperZooInfoListener implements View.OnClickListener
{
    private Keeper keeper;

    KeeperZooInfoListener(Keeper keeper)
    {
        this.keeper = keeper;
    }

    @Override
    public final void onClick(View view)
    {
        ZooInfoTabActivity.defaultTab = 0;
        Intent intent = new Intent(this.keeper, ZooInfoTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.keeper.startActivity(intent);
        // Asks for garbage collection after the launch, as the chat screen's listener does.
        System.gc();
    }
}
