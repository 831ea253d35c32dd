/*
 * Drives the editor's ad paths under Robolectric: the interstitial that InterstitialAdView holds
 * in a static field, created by the launcher and replaced after the editor closes it; the native
 * ad that the back button fetches into AdHolder for the exit prompt; and the prompt's yes and no
 * buttons. The native-ad fields in AdHolder are static, so each test clears them first, and the
 * interstitial test checks the help screen both with and without a held interstitial.
 */
package com.dalladex.motionphoto;

import static com.dalladex.motionphoto.EditorTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.view.AdHolder;
import app.view.InterstitialAdView;

import b.d.b.a.a.i;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Runs before every test because AdHolder's fields outlive an activity; a nativeAd left by an
     * earlier test would be inflated on the first back press, and the placeholder would not start
     * empty.
     */
    @Before
    public void noNativeAdYet() {
        AdHolder.adLoaderBuilder = null;
        AdHolder.nativeAd = null;
    }

    @Test
    public void interstitialShowsBeforeTheHelpScreen() throws Exception {
        Intent intent = editorIntent(photo(320, 240));
        // editorIntent has already run the launcher, so this is the interstitial it created, kept
        // here to compare with the one that replaces it.
        i loaded = InterstitialAdView.interstitialAd;
        assertTrue(loaded.a());

        // Only create() runs here, so the help screen's state is read before the main looper has
        // done anything the editor posted.
        MotionEditor editor = Robolectric.buildActivity(MotionEditor.class, intent).create().get();
        assertFalse(loaded.a());
        assertEquals(View.INVISIBLE, editor.helpScreenLayout.getVisibility());
        // idle(0) runs what the editor queued; the assertions after it show that this is where the
        // ad closes.
        idle(0);
        // Closing the ad shows the help screen and loads the next interstitial.
        assertEquals(View.VISIBLE, editor.helpScreenLayout.getVisibility());
        // assertNotSame shows a new object in the static field rather than the old one kept.
        assertNotSame(loaded, InterstitialAdView.interstitialAd);
        assertTrue(InterstitialAdView.interstitialAd.a());

        // With no interstitial loaded yet, the help screen shows at once.
        new InterstitialAdView(editor);
        // The new InterstitialAdView was made just before with no looper run, and the first
        // editor's intent is reused for the same photo; the help screen is VISIBLE straight after
        // create(), with no idle call.
        MotionEditor next = Robolectric.buildActivity(MotionEditor.class, editor.getIntent()).create().get();
        assertEquals(View.VISIBLE, next.helpScreenLayout.getVisibility());
    }

    @Test
    public void backShowsTheNativeAdInTheExitPrompt() throws Exception {
        MotionEditor editor = openEditor();
        FrameLayout placeholder = editor.findViewById(R.id.fl_adplaceholder2);
        // The first press shows the prompt with an empty placeholder; nativeAd is only asserted
        // set after idle(0) lets queued work run.
        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.exitLayout.getVisibility());
        assertEquals(0, placeholder.getChildCount());
        idle(0);
        assertNotNull(AdHolder.nativeAd);

        // The second press finds AdHolder.nativeAd set and puts it into the placeholder as a
        // UnifiedNativeAdView.
        editor.onBackPressed();
        UnifiedNativeAdView ad = (UnifiedNativeAdView) placeholder.getChildAt(0);
        assertSame(AdHolder.nativeAd, ad.nativeAd);
        assertEquals("Test ad", ((TextView) ad.getHeadlineView()).getText().toString());
        assertEquals("A plain test ad.", ((TextView) ad.getBodyView()).getText().toString());
        assertEquals(View.VISIBLE, ad.getBodyView().getVisibility());
        // The icon view is GONE while the other unfilled fields are INVISIBLE, so a change from
        // one hide style to the other fails here.
        assertEquals(View.INVISIBLE, ad.getCallToActionView().getVisibility());
        assertEquals(View.GONE, ad.getIconView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getPriceView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getStoreView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getStarRatingView().getVisibility());
        assertEquals(View.INVISIBLE, ad.getAdvertiserView().getVisibility());
    }

    @Test
    public void noHidesThePrompt() throws Exception {
        MotionEditor editor = openEditor();
        editor.onBackPressed();
        // No hides the prompt and the activity goes on; the next test shows yes also hides it but
        // finishes the activity.
        editor.noButton.performClick();
        assertEquals(View.INVISIBLE, editor.exitLayout.getVisibility());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void yesLeavesTheEditor() throws Exception {
        MotionEditor editor = openEditor();
        editor.onBackPressed();
        editor.yesButton.performClick();
        assertEquals(View.INVISIBLE, editor.exitLayout.getVisibility());
        assertTrue(editor.isFinishing());
    }
}
