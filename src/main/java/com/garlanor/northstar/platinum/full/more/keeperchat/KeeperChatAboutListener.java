/*
 * Click listener that opens AboutNorthStar from KeeperChatMainActivity. The held activity builds
 * and starts the intent, and the clicked view is ignored.
 */
package com.garlanor.northstar.platinum.full.more.keeperchat;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

final class KeeperChatAboutListener implements View.OnClickListener
{
    private KeeperChatMainActivity activity;

    KeeperChatAboutListener(KeeperChatMainActivity keeperChatMainActivity)
    {
        this.activity = keeperChatMainActivity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.startActivity(new Intent(this.activity, AboutNorthStar.class));
    }
}
