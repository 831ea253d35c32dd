package b.d.b.a.a;

import b.d.b.a.f.a.u32;

/**
 * Stand-in for the ad SDK's ad request: it carries the settings its builder collected.
 */
public final class d {
    public final u32 a;

    private d(u32 settings) {
        this.a = settings;
    }

    /** Builder of a request; a holds its test device list. */
    public static final class a_2 {
        public final u32 a = new u32();

        public d a() {
            return new d(a);
        }
    }
}
