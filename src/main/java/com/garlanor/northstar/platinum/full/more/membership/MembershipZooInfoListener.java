/*
 * Click listener that opens ZooInfoTabActivity from Membership after resetting the shared default
 * tab to 0. The clear-top flag removes any activities above an existing instance in the task, and,
 * unlike the keeper listeners, no garbage collection request follows.
 */
package com.garlanor.northstar.platinum.full.more.membership;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.ZooInfoTabActivity;

final class MembershipZooInfoListener implements View.OnClickListener
{
    private Membership membership;

    MembershipZooInfoListener(Membership membership)
    {
        this.membership = membership;
    }

    @Override
    public final void onClick(View view)
    {
        ZooInfoTabActivity.defaultTab = 0;
        Intent intent = new Intent(this.membership, ZooInfoTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.membership.startActivity(intent);
    }
}
