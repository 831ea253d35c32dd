package b.d.b.a.a.n;

/**
 * Stand-in for the ad SDK's native ad. A null asset is one the ad does not have.
 */
public abstract class j {
    /** Destroys the ad. */
    public abstract void a();

    /** Advertiser. */
    public abstract String b();

    /** Body. */
    public abstract String c();

    /** Call to action. */
    public abstract String d();

    /** Headline. */
    public abstract String e();

    /** Price. */
    public abstract String f();

    /** Star rating. */
    public abstract Double g();

    /** Store. */
    public abstract String h();

    /** Told of each native ad that a loader loads. */
    public interface b_2 {
        void a(j ad);
    }
}
