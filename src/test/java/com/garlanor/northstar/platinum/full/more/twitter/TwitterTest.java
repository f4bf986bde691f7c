/*
 * Tests the Twitter screens under Robolectric against a content server on port 18080. The class
 * starts that server once from the stubs www folder and stops it after all tests. openFeed builds
 * TwitterActivity and waits for its background work to fill tweetLayout. login and post then
 * answer the feed's dialogs in the order the feed shows them: the yes/no log-in prompt, the login
 * dialog, then the "What are you doing?" status dialog. Both helpers read the latest dialog, so
 * they must be called in that order.
 */
package com.garlanor.northstar.platinum.full.more.twitter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.garlanor.northstar.platinum.buffalo.R;
import com.garlanor.northstar.platinum.full.AppHost;
import com.garlanor.northstar.platinum.full.more.MoreActivity;
import com.garlanor.northstar.platinum.full.more.MoreTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.BindException;
import java.util.List;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Twitter: the web page from the More tab, the feed of the accounts, login and status post. */
@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

    /**
     * Stays null when the port was already taken; stopContentServer checks for that.
     */
    static HttpServer server;

    @BeforeClass
    public static void startContentServer() throws Exception {
        // Only a BindException is swallowed; any other failure to start fails the whole class.
        try {
            server = ContentServer.start(18080, new File("stubs/contentserver/www"));
        } catch (BindException e) {
            // Another build on this machine serves the same folder.
        }
    }

    @AfterClass
    public static void stopContentServer() {
        if (server != null) server.stop(0);
    }

    static TwitterActivity openFeed() throws InterruptedException {
        TwitterActivity feed = Robolectric.buildActivity(TwitterActivity.class).setup().get();
        // Polls up to 200 times, 20 ms apart (about 4 s), until tweetLayout has one child per
        // sectionNames entry. Each round idles the main looper so that work posted to the main
        // thread runs. On timeout it returns anyway, and the test's own assertions report the
        // failure.
        for (int i = 0; i < 200 && feed.tweetLayout.getChildCount() < feed.sectionNames.length; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return feed;
    }

    /** Answers the feed's login prompt with yes and fills in the login dialog. */
    static TwitterLoginDialog login(TwitterActivity feed, String user, String password) {
        // The latest alert must be the feed's log-in prompt; after its yes button, idling the
        // looper lets the login dialog appear.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TwitterLoginDialog login = (TwitterLoginDialog) ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // The signup button is what submits the typed credentials.
        login.findViewById(R.id.signup).performClick();
        return login;
    }

    /** Types a status into the "what are you doing" dialog and submits it. */
    static void post(String status) {
        AlertDialog whatDoing = ShadowAlertDialog.getLatestAlertDialog();
        // Checks the message first, so a different dialog on top fails here rather than taking the
        // status text.
        assertEquals("What are you doing?", shadowOf(whatDoing).getMessage().toString());
        ((EditText) whatDoing.findViewById(R.id.username_edit)).setText(status);
        whatDoing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void moreRowOpensTwitterPage() throws Exception {
        MoreActivity more = (MoreActivity) AppHost.tab(AppHost.start(), 3);
        more.findViewById(R.id.twitter_layout).performClick();
        TwitterWebActivity web = (TwitterWebActivity) AppHost.next(more);
        assertEquals("http://localhost:18080/twitter.html", shadowOf(web.webView).getLastLoadedUrl());

        // a poll tick on the timer's thread reads the loaded page on the main thread
        web.webView = MoreTest.loadedPage(web);
        assertNull(MoreTest.tick(web));
        assertFalse(web.progressDialog.isShowing());
    }

    @Test
    public void feedListsAccountsAndTheirTweets() throws Exception {
        a.a.f wwf = new a.a.f("WWF", "panda");
        wwf.a();
        wwf.d("Feeding time at the lion house");
        TwitterActivity feed = openFeed();
        List<String> shown = AppHost.texts(feed.tweetLayout);
        // Eight rows in all. The account seeded above comes first, with its status text right
        // after it. NatGeoSociety shows that the other accounts are listed too.
        assertEquals(8, feed.tweetLayout.getChildCount());
        assertEquals("WWF", shown.get(0));
        assertEquals("Feeding time at the lion house", shown.get(1));
        assertTrue(shown.contains("NatGeoSociety"));
        assertFalse(feed.progressDialog.isShowing());
        // Once loading is done, the progress dialog is hidden and the log-in prompt is the latest
        // alert.
        assertEquals("Would you like to log in to Twitter and tweet?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void loginWithRememberMeKeepsNameAndPostsStatus() throws Exception {
        TwitterActivity feed = openFeed();
        TwitterLoginDialog dialog = login(feed, "CityZoo", "giraffe");
        post("At the gorilla exhibit");
        // The posted text must be the first status read back for CityZoo, and a successful post
        // closes the login dialog.
        assertEquals("At the gorilla exhibit", new a.a.f().b("CityZoo").get(0).b());
        assertFalse(dialog.isShowing());

        // A new dialog on the same feed must prefill the remembered user name. The twitterPrefFile
        // preferences must not hold a password key.
        TwitterLoginDialog again = new TwitterLoginDialog(feed);
        again.show();
        assertEquals("CityZoo", ((EditText) again.findViewById(R.id.username)).getText().toString());
        assertFalse(feed.getSharedPreferences("twitterPrefFile", 0).contains("password"));
    }

    @Test
    public void failedPostIsToldToTheUser() throws Exception {
        TwitterActivity feed = openFeed();
        login(feed, "ZooVisitor", "zebra");
        // An empty status is what makes this post fail, and the failure must reach the user as a
        // toast.
        post("");
        assertEquals("Your tweet could not be sent. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyLoginFieldIsAskedFor() throws Exception {
        TwitterActivity feed = openFeed();
        // Kept so the test can check that an empty password only shows a toast: no new alert may
        // replace this prompt.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        login(feed, "ZooKeeper", "");
        assertEquals("Please enter your Twitter user name and password.", ShadowToast.getTextOfLatestToast());
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }
}
