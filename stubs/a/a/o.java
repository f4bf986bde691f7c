// Stand-in for the outside Twitter client library's exception (a refused sign-in).
package a.a;

public class o extends Exception {

    public o(String message) {
        super(message);
    }
}
