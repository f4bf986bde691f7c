/*
 * Click listener that opens the AboutNorthStar activity, with the held Keeper serving as both the
 * intent's context and the launcher.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

final class KeeperAboutListener implements View.OnClickListener
{
    private Keeper keeper;

    KeeperAboutListener(Keeper keeper)
    {
        this.keeper = keeper;
    }

    @Override
    public final void onClick(View view)
    {
        this.keeper.startActivity(new Intent(this.keeper, AboutNorthStar.class));
    }
}
