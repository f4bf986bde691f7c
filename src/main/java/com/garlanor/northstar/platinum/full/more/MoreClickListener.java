/*
 * Turns a tap on a More menu row into a screen launch. onClick reads the tapped view's id and
 * starts the activity mapped to it, using the stored MoreActivity as both the Intent context and
 * the launcher. MoreActivity attaches a listener only to the rows it keeps, so removed rows never
 * reach this switch.
 */
package com.garlanor.northstar.platinum.full.more;

import android.content.Intent;
import android.view.View;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.more.cafeandgiftshop.CafeAndGiftShopActivity;
import com.garlanor.northstar.platinum.full.more.conservationtips.ConservationNoteActivity;
import com.garlanor.northstar.platinum.full.more.facebook.FacebookActivity;
import com.garlanor.northstar.platinum.full.more.hoursandrates.HoursAndRatesActivity;
import com.garlanor.northstar.platinum.full.more.keeperchat.KeeperChatMainActivity;
import com.garlanor.northstar.platinum.full.more.membership.Membership;
import com.garlanor.northstar.platinum.full.more.offers.OfferActivity;
import com.garlanor.northstar.platinum.full.more.talktous.SurveyDetailsActivity;
import com.garlanor.northstar.platinum.full.more.twitter.TwitterWebActivity;
import com.garlanor.northstar.platinum.full.more.zoohistory.ZooHistoryActivity;
import com.garlanor.northstar.platinum.full.more.zoowebsite.WebsiteActivity;

final class MoreClickListener implements View.OnClickListener {

    /**
     * Held for the listener's lifetime; every branch builds its Intent from this activity and
     * starts it on this activity.
     */
    private MoreActivity moreActivity;

    MoreClickListener(final MoreActivity moreActivity) {
        super();
        this.moreActivity = moreActivity;
    }

    public final void onClick(final View v) {
        // Only the row ids matched below act; a tap on a view with any other id falls through the
        // switch and does nothing.
        final int layoutID = v.getId();
        Intent intent;

        switch (layoutID) {
            // Each case creates an explicit Intent for one target class and starts it right away.
            // No extras are passed, so each target screen loads its own data.
            case R.id.zoo_hours_rateLayout: {
                intent = new Intent(moreActivity, HoursAndRatesActivity.class);
                moreActivity.startActivity(intent);
                break;

            }
            case R.id.cafe_Layout: {
                intent = new Intent(this.moreActivity, CafeAndGiftShopActivity.class);
                moreActivity.startActivity(intent);
                break;
            }
            case R.id.history_layout: {
                intent = new Intent(moreActivity, ZooHistoryActivity.class);
                moreActivity.startActivity(intent);
                break;
            }
            // The support us row opens the membership screen.
            case R.id.supports_layout: {
                intent = new Intent(moreActivity, Membership.class);
                moreActivity.startActivity(intent);
                break;
            }
            case R.id.conservation_layout: {
                intent = new Intent(moreActivity, ConservationNoteActivity.class);
                moreActivity.startActivity(intent);
                break;
            }
            // The tour row, whose visibility comes from the keeper chat flag, opens the keeper
            // chat main screen.
            case R.id.tour_layout: {
                intent = new Intent(moreActivity, KeeperChatMainActivity.class);
                moreActivity.startActivity(intent);
                break;
            }
            case R.id.offer_layout: {
                intent = new Intent(moreActivity, OfferActivity.class);
                moreActivity.startActivity(intent);
                break;
            }

            // The talkback row opens the talk to us hub (quick survey, rate an exhibit, feedback).
            case R.id.talkback_layout: {
                intent = new Intent(moreActivity, SurveyDetailsActivity.class);
                moreActivity.startActivity(intent);
                break;
            }
            // The facebook and twitter rows each open a screen class inside this app rather than
            // an outside link.
            case R.id.facebook_layout: {
                intent = new Intent(moreActivity, FacebookActivity.class);
                moreActivity.startActivity(intent);
                break;
            }
            case R.id.twitter_layout: {
                intent = new Intent(moreActivity, TwitterWebActivity.class);
                moreActivity.startActivity(intent);
                break;
            }
            case R.id.website_layout: {
                intent = new Intent(moreActivity, WebsiteActivity.class);
                moreActivity.startActivity(intent);
                break;

            }
        }
    }

}
