package b.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.d.b.a.a.n.j;
import b.d.b.a.f.a.d3;

/**
 * Stand-in for the ad SDK's native ad loader, with no network: a load hands the loaded-listener
 * one plain test ad, on the main looper.
 */
public final class c_2 {
    private final a_2 builder;

    private c_2(a_2 builder) {
        this.builder = builder;
    }

    /** Loads one ad. */
    public void a(d request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (builder.loadedListener != null) {
                    builder.loadedListener.a(new d3("Test ad", "A plain test ad."));
                }
            }
        });
    }

    /** Builder of a loader. */
    public static final class a_2 {
        public final String adUnitId;
        public j.b_2 loadedListener;
        public b_2 adListener;
        public b.d.b.a.a.n.c_2 options;

        public a_2(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public void a(j.b_2 loadedListener) {
            this.loadedListener = loadedListener;
        }

        public void a(b.d.b.a.a.n.c_2 options) {
            this.options = options;
        }

        public void a(b_2 adListener) {
            this.adListener = adListener;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
