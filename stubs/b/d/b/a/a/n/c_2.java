package b.d.b.a.a.n;

import b.d.b.a.a.l;

/**
 * Stand-in for the ad SDK's native ad options.
 */
public final class c_2 {
    public final l videoOptions;

    private c_2(l videoOptions) {
        this.videoOptions = videoOptions;
    }

    /** Builder; e holds the video options. */
    public static final class a_2 {
        public l e;

        public c_2 a() {
            return new c_2(e);
        }
    }
}
