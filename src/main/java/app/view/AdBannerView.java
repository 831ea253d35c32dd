/*
 * A view whose constructor starts one native ad load through initAds. initAds passes the context
 * to AdHolder.initialize, builds a loader for an ad unit string, registers a result callback,
 * options and a listener, then issues one request. The callback keeps only the newest result in
 * currentAd and also copies it, with the loader builder, into AdHolder's static fields, so those
 * fields follow the latest load from any AdBannerView.
 */
package app.view;

import android.content.Context;
import android.view.View;

import b.d.b.a.a.l;
import b.d.b.a.a.n.j;
import b.d.b.a.f.a.u32;

public class AdBannerView extends View {
    /**
     * Holds the latest loaded result; each new result releases the one held before.
     */
    public j currentAd;

    public AdBannerView(Context context) {
        super(context);
        initAds(context);
    }

    public void initAds(Context context) {
        AdHolder.initialize(context, "YOUR_ADMOB_APP_ID");
        u32 testDeviceConfig = new u32();
        testDeviceConfig.a("YOUR_TEST_DEVICE_ID_1");
        testDeviceConfig.a("YOUR_TEST_DEVICE_ID_2");
        final b.d.b.a.a.c_2.a_2 adLoaderBuilder = new b.d.b.a.a.c_2.a_2(context, "YOUR_NATIVE_AD_UNIT_ID");
        adLoaderBuilder.a(new j.b_2() {
            @Override
            public void a(j loadedAd) {
                // Release the previously shown ad before keeping the new one
                j previousAd = AdBannerView.this.currentAd;
                if (previousAd != null) {
                    previousAd.a();
                }
                AdBannerView.this.currentAd = loadedAd;

                // These static fields are shared by every instance, so a later load from another
                // view overwrites them.
                AdHolder.adLoaderBuilder = adLoaderBuilder;
                AdHolder.nativeAd = AdBannerView.this.currentAd;
            }
        });
        l.a_2 optionsBuilder = new l.a_2();
        optionsBuilder.a = true;
        l options = optionsBuilder.a();
        b.d.b.a.a.n.c_2.a_2 adOptionsBuilder = new b.d.b.a.a.n.c_2.a_2();
        adOptionsBuilder.e = options;
        adLoaderBuilder.a(adOptionsBuilder.a());
        adLoaderBuilder.a(new b.d.b.a.a.b_2() {
            @Override
            public void a(int i) {
            }
        });
        adLoaderBuilder.a().a(new b.d.b.a.a.d.a_2().a());
    }
}
