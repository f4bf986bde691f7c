// Stand-in for the outside Twitter client library's status: its text (b()) and time (a()).
package a.a;

import java.util.Date;

public class n {

    private final String text;
    private final Date date;

    n(String text, Date date) {
        this.text = text;
        this.date = date;
    }

    /** When the status was posted. */
    public Date a() {
        return date;
    }

    /** The status text. */
    public String b() {
        return text;
    }
}
