/*
 * A view that, when built, creates an interstitial object in the static interstitialAd field,
 * gives it a unit string and a built request, and registers a listener whose only action is
 * printing a line when d fires. Each new instance replaces the field shared by all instances.
 */
package app.view;

import android.content.Context;
import android.view.View;

import b.d.b.a.a.i;

public class InterstitialAdView extends View {
    public static i interstitialAd;

    public InterstitialAdView(Context context) {
        // Passing the application context means the view keeps no reference to the context it was
        // given, and initInterstitial receives that application context too.
        super(context.getApplicationContext());
        initInterstitial(getContext());
    }

    public void initInterstitial(final Context context) {
        interstitialAd = new i(context);
        interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
        b.d.b.a.a.d.a_2 requestBuilder = new b.d.b.a.a.d.a_2();
        requestBuilder.a.a("YOUR_TEST_DEVICE_ID_3");
        b.d.b.a.a.d request = requestBuilder.a();
        interstitialAd.a.a(request.a);
        interstitialAd.a(new b.d.b.a.a.b_2() {
            @Override
            public void a() {
            }

            @Override
            public void a(int errorCode) {
            }

            @Override
            public void d() {
                System.out.println("#### Ad Loaded ");
            }

            @Override
            public void e() {
            }
        });
    }
}
