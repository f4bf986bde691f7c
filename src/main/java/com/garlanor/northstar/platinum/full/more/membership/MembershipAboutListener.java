/*
 * Click listener that opens AboutNorthStar from the Membership screen. The held activity serves as
 * both the intent context and the launcher.
 */
package com.garlanor.northstar.platinum.full.more.membership;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.full.main.AboutNorthStar;

final class MembershipAboutListener implements View.OnClickListener
{
    private Membership membership;

    MembershipAboutListener(Membership membership)
    {
        this.membership = membership;
    }

    @Override
    public final void onClick(View view)
    {
        this.membership.startActivity(new Intent(this.membership, AboutNorthStar.class));
    }
}
