package b.d.b.a.f.a;

import android.graphics.drawable.Drawable;

import b.d.b.a.a.n.j;

/**
 * Stand-in for the ad SDK's native ad: a plain test ad with a headline and a body and no other
 * assets.
 */
public class d3 extends j {
    /** The icon; null, as the test ad has none. */
    public a_2 c;
    private final String headline;
    private final String body;

    public d3(String headline, String body) {
        this.headline = headline;
        this.body = body;
    }

    @Override
    public void a() {
        // A test ad holds nothing to release.
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public String c() {
        return body;
    }

    @Override
    public String d() {
        return null;
    }

    @Override
    public String e() {
        return headline;
    }

    @Override
    public String f() {
        return null;
    }

    @Override
    public Double g() {
        return null;
    }

    @Override
    public String h() {
        return null;
    }

    /** An image asset. */
    public static class a_2 {
        public Drawable b_4;
    }
}
