// Stand-in for the outside Twitter client library (sign in, user lookup, timeline, status post).
// It talks to no service: accounts and their statuses live in memory on this machine, so a status
// posted by a signed-in account shows in that account's timeline. Profile images point at the
// content server stand-in on localhost.
package a.a;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class f {

    /** Where profile images are served: the content server stand-in. */
    static final String IMAGE_URL = "http://localhost:18080/images/";
    /** Most statuses a timeline returns. */
    static final int TIMELINE_SIZE = 20;
    /** Longest status accepted. */
    static final int STATUS_LENGTH = 140;

    /** Registered accounts: lower-cased screen name to password. */
    private static final Map<String, String> passwords = new HashMap<String, String>();
    /** Statuses by lower-cased screen name, newest first. */
    private static final Map<String, List<n>> timelines = new HashMap<String, List<n>>();

    private final String user;
    private final String pass;
    private boolean signedIn;

    /** A client that is not signed in: it can read but not post. */
    public f() {
        this(null, null);
    }

    public f(String user, String pass) {
        this.user = user;
        this.pass = pass;
    }

    /** Signs in: a new screen name registers with its password, a known one must give the same. */
    public void a() throws o {
        if (!e(user) || pass == null || pass.length() == 0) {
            throw new o("Could not authenticate you.");
        }
        synchronized (passwords) {
            String known = passwords.get(user.toLowerCase());
            if (known == null) {
                passwords.put(user.toLowerCase(), pass);
            } else if (!known.equals(pass)) {
                throw new o("Could not authenticate you.");
            }
        }
        signedIn = true;
    }

    /** Whether the name is a valid screen name: 1 to 15 letters, digits or underscores. */
    public boolean e(String name) {
        return name != null && name.matches("[A-Za-z0-9_]{1,15}");
    }

    /** The user of that screen name, or null when it is not valid. */
    public e c(String name) {
        if (!e(name)) {
            return null;
        }
        e account = new e();
        account.a_3 = IMAGE_URL + name + ".png";
        return account;
    }

    /** The recent statuses of that screen name, newest first. */
    public List<n> b(String name) {
        List<n> result = new ArrayList<n>();
        if (e(name)) {
            synchronized (timelines) {
                List<n> timeline = timelines.get(name.toLowerCase());
                if (timeline != null) {
                    result.addAll(timeline.subList(0, Math.min(TIMELINE_SIZE, timeline.size())));
                }
            }
        }
        return result;
    }

    /** Posts a status to the signed-in account's timeline. */
    public n d(String status) {
        if (!signedIn) {
            throw new IllegalStateException("Not signed in.");
        }
        if (status == null || status.trim().length() == 0 || status.length() > STATUS_LENGTH) {
            throw new IllegalArgumentException("Status must be 1 to " + STATUS_LENGTH + " characters.");
        }
        n posted = new n(status, new Date());
        synchronized (timelines) {
            List<n> timeline = timelines.get(user.toLowerCase());
            if (timeline == null) {
                timeline = new ArrayList<n>();
                timelines.put(user.toLowerCase(), timeline);
            }
            timeline.add(0, posted);
        }
        return posted;
    }
}
