/*
 * Click listener that opens PlayBack for one KeeperChatItem and hands the item over through a
 * static field rather than intent extras.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.content.Intent;
import android.view.View;

final class KeeperPlayBackListener implements View.OnClickListener
{
    private Keeper keeper;
    private KeeperChatItem item;

    KeeperPlayBackListener(Keeper keeper, KeeperChatItem item)
    {
        this.keeper = keeper;
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(this.keeper, PlayBack.class);
        // Must be set before startActivity. A later click on another item overwrites this shared
        // field.
        PlayBack.selectedEntry = this.item;
        this.keeper.startActivity(intent);
    }
}
