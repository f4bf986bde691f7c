// Stand-in for the outside Twitter client library's user: only the profile image URL (a_3) is used.
package a.a;

public class e {

    /** URL of the user's profile image. */
    public String a_3;
}
