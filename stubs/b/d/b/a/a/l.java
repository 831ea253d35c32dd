package b.d.b.a.a;

/**
 * Stand-in for the ad SDK's video options.
 */
public final class l {
    public final boolean startMuted;

    private l(boolean startMuted) {
        this.startMuted = startMuted;
    }

    /** Builder; a is whether videos start muted. */
    public static final class a_2 {
        public boolean a;

        public l a() {
            return new l(a);
        }
    }
}
