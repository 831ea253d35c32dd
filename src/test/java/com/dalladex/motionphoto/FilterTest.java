package com.dalladex.motionphoto;

import static com.dalladex.motionphoto.EditorTestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    /** Inside the cut-out, x = 160 is a dark stripe (60, 80, 100) and x = 164 a light one (180, 160, 140). */
    private static int[] rgb(Bitmap bitmap, int x) {
        int color = bitmap.getPixel(x, 120);
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }

    private static void tap(MotionEditor editor, int id) {
        editor.findViewById(id).performClick();
    }

    @Test
    public void filterZeroRedrawsThePlainCutOut() throws Exception {
        MotionEditor editor = traced();
        tap(editor, R.id.filter5);
        tap(editor, R.id.filter0);
        assertSame(editor.cropBitmap, layer(editor, 0));
        assertArrayEquals(new int[]{60, 80, 100}, rgb(layer(editor, 15), 160));
        assertEquals(editor.getResources().getColor(R.color.ad_color), editor.selectedFilterText.getCurrentTextColor());

        tap(editor, R.id.motion_blur);
        tap(editor, R.id.filter0);
        assertEquals(65, editor.overlayViews[15].getImageAlpha());
    }

    @Test
    public void brightnessAndColourOverlayInDrawBlurAndEcho() throws Exception {
        MotionEditor editor = traced();
        tap(editor, R.id.filter5);
        assertArrayEquals(new int[]{90, 110, 130}, rgb(layer(editor, 0), 160));
        assertSame(editor.filteredBitmap, layer(editor, 15));
        // The layers fade as after the trace: layer 15, the farthest, is the faintest.
        assertEquals(65, editor.overlayViews[15].getImageAlpha());

        tap(editor, R.id.motion_blur);
        tap(editor, R.id.filter12);
        assertEquals(65, editor.overlayViews[15].getImageAlpha());
        assertArrayEquals(new int[]{60, 80, 200}, rgb(layer(editor, 0), 160));
        // The layers behind show the filtered cut-out blurred: the stripes' mean, blue raised by 100.
        assertEquals(220, rgb(layer(editor, 1), 160)[2], 12);

        tap(editor, R.id.motion_echo_dual);
        tap(editor, R.id.filter5);
        assertArrayEquals(new int[]{210, 190, 170}, rgb(layer(editor, 0), 164));
        assertSame(editor.filteredBitmap, layer(editor, 15));
        assertEquals(0, Color.alpha(layer(editor, 0).getPixel(20, 20)));
    }

    @Test
    public void filterRules() throws Exception {
        MotionEditor editor = traced();
        // Saturation 2.3 moves each channel away from the pixel's grey (76.2 for the dark stripe).
        tap(editor, R.id.filter1);
        assertArrayEquals(new int[]{39, 85, 131}, rgb(editor.filteredBitmap, 160));
        // Contrast 1.2 moves each channel away from 128.
        tap(editor, R.id.filter4);
        assertArrayEquals(new int[]{46, 70, 94}, rgb(editor.filteredBitmap, 160));
        assertArrayEquals(new int[]{190, 166, 142}, rgb(editor.filteredBitmap, 164));
        // The tone curve through (0, 0), (100, 159), (255, 255): 60 -> 95.4, 180 -> 208.5.
        tap(editor, R.id.filter16);
        assertArrayEquals(new int[]{95, 127, 159}, rgb(editor.filteredBitmap, 160));
        assertArrayEquals(new int[]{209, 196, 184}, rgb(editor.filteredBitmap, 164));
        // Colour overlay channels clamp at 255; transparent pixels stay transparent.
        tap(editor, R.id.filter12);
        assertArrayEquals(new int[]{180, 160, 240}, rgb(editor.filteredBitmap, 164));
        tap(editor, R.id.filter10);
        assertArrayEquals(new int[]{255, 160, 190}, rgb(editor.filteredBitmap, 164));
        assertEquals(0, Color.alpha(editor.filteredBitmap.getPixel(20, 20)));
        assertArrayEquals(new int[]{60, 80, 100}, rgb(editor.cropBitmap, 160));
    }

    @Test
    public void overlayTintsTheCutOutOnlyAndZeroRemovesIt() throws Exception {
        MotionEditor editor = traced();
        tap(editor, R.id.gradient1);
        Bitmap tinted = layer(editor, 0);
        assertSame(editor.gradientBitmap, tinted);
        int[] inside = rgb(tinted, 160);
        // Red gradient_1 blended over the dark stripe raises red and keeps blue from rising.
        assertTrue(inside[0] > 60 + 20);
        assertTrue(inside[2] <= 100);
        assertEquals(255, Color.alpha(tinted.getPixel(160, 120)));
        assertEquals(0, Color.alpha(tinted.getPixel(20, 20)));

        editor.findViewById(R.id.motion_overlay_effects).findViewWithTag("0").performClick();
        assertNull(editor.gradientBitmap);
        assertSame(editor.cropBitmap, layer(editor, 0));
    }
}
