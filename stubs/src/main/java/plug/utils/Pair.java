package plug.utils;

/**
 * Stand-in for the host's pair of two values.
 */
public class Pair<A, B> {
    public A a;
    public B b;

    public Pair(A a, B b) {
        this.a = a;
        this.b = b;
    }
}
