package b.d.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.d.b.a.f.a.u32;

/**
 * Stand-in for the ad SDK's interstitial ad, with no network and no ad screen. A load reports
 * success to the listener on the main looper; showing a loaded ad reports it opened and then
 * closed, to the listener set when those reports run.
 */
public final class i {
    public final a_2 a = new a_2();
    public String adUnitId;
    private b_2 listener;
    private boolean loaded;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public i(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** True once a load has finished and the ad has not been shown yet. */
    public boolean a() {
        return loaded;
    }

    /** Sets the listener. */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Loads and shows the ad. */
    public final class a_2 {
        public void a(u32 request) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    if (listener != null) {
                        listener.d();
                    }
                }
            });
        }

        public void c() {
            if (!loaded) {
                return;
            }
            loaded = false;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.e();
                        listener.a();
                    }
                }
            });
        }
    }
}
