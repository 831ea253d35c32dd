/*
 * Checks how a finger trace on the crop view becomes the cut-out and its sixteen layers, and what
 * follows from it: the magnifier that follows the finger, refusal of short or off-photo traces,
 * the motion styles and seek bars that place the layers, the blur's reach and the reset. Most
 * tests start from the 320 × 240 striped photo and the square traced by EditorTestSupport.
 */
package com.dalladex.motionphoto;

import static com.dalladex.motionphoto.EditorTestSupport.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.view.CropOverlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TraceTest {
    @Test
    public void traceCutsTheRegionIntoSixteenLayers() throws Exception {
        MotionEditor editor = openEditor();
        CropOverlayView overlay = editor.cropView;
        trace(editor);

        // (160, 120) is inside the square and in a dark stripe (160 / 4 = 40, even), so the
        // cut-out keeps the photo's colour; (40, 30) and (300, 220) lie outside and are
        // transparent.
        assertEquals(0xFF3C5064, editor.cropBitmap.getPixel(160, 120));
        assertEquals(0, Color.alpha(editor.cropBitmap.getPixel(40, 30)));
        assertEquals(0, Color.alpha(editor.cropBitmap.getPixel(300, 220)));
        // Sixteen layers are added, and the last, index 15, shows cropBitmap itself.
        assertEquals(16, editor.newDrawLayout.getChildCount());
        assertSame(editor.cropBitmap, layer(editor, 15));
        // Layer 4 sits 4 × 25 px away at 235 degrees.
        assertEquals(100 * Math.cos(Math.toRadians(235)), editor.overlayViews[4].getX(), 0.5);
        // The offset is (100 cos 235°, 100 sin 235°), about (-57.4, -81.9), so on screen the
        // layers trail up and to the left.
        assertEquals(100 * Math.sin(Math.toRadians(235)), editor.overlayViews[4].getY(), 0.5);
        // The trace puts a new crop view in place, so the overlay kept before it is no longer the
        // editor's.
        assertNotSame(overlay, editor.cropView);
        // The magnifier hides again once the finger lifts.
        assertEquals(View.INVISIBLE, editor.magnifierImage.getVisibility());

        // An outline of 11 points is taken open and closes straight back to its start, (240, 60),
        // so nothing of the corner above it is cut out.
        touch(editor, 240, 60, 240, 100, 240, 140, 240, 180, 200, 180, 160, 180, 120, 180, 80, 180, 80, 140, 80, 100, 80, 60);
        assertEquals(255, Color.alpha(editor.cropBitmap.getPixel(160, 120)));
        // (160, 120) lies inside both the open outline and its closing edge, while (40, 20) is
        // left of x = 80 and above y = 60, outside either.
        assertEquals(0, Color.alpha(editor.cropBitmap.getPixel(40, 20)));
    }

    @Test
    public void magnifierFollowsTheFinger() throws Exception {
        MotionEditor editor = openEditor();
        // Action 0 is ACTION_DOWN and action 2 ACTION_MOVE; the down alone makes the magnifier
        // visible.
        editor.cropView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 164, 120, 0));
        assertEquals(View.VISIBLE, editor.magnifierImage.getVisibility());
        editor.cropView.draw(new Canvas(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888)));
        editor.cropView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1, 2, 200, 150, 0));

        // The 100 px window is centred on the finger: its centre shows the photo at (200, 150).
        Bitmap shown = ((BitmapDrawable) editor.magnifierImage.getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        // Only the top four bits of each colour channel are compared, leaving room for the
        // smoothing of scaling; the mask also drops alpha.
        assertEquals(editor.originalBitmap.getPixel(200, 150) & 0xF0F0F0, shown.getPixel(50, 50) & 0xF0F0F0);

        // A panorama scaled to 320 × 19, lower than the window: the window keeps to the photo.
        editor = openEditor(photo(1000, 60)).get();
        editor.cropView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 100, 10, 0));
        editor.cropView.draw(new Canvas(Bitmap.createBitmap(320, 19, Bitmap.Config.ARGB_8888)));
        editor.cropView.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1, 2, 160, 10, 0));
        shown = ((BitmapDrawable) editor.magnifierImage.getDrawable()).getBitmap();
        assertEquals(19, shown.getHeight());
        // The window is only 19 px high and its row 10 shows the photo's row 10, so it is clipped
        // to the photo vertically while x = 160 still lands at its column 50.
        assertEquals(editor.originalBitmap.getPixel(160, 10) & 0xF0F0F0, shown.getPixel(50, 10) & 0xF0F0F0);
    }

    @Test
    public void shortTracesAreRefused() throws Exception {
        MotionEditor editor = openEditor();
        // Three points are too few to cut: a toast asks again, no cut-out is made and the static
        // point list is emptied for the next trace.
        touch(editor, 100, 100, 120, 100, 120, 120);
        assertEquals("Please crop it properly", ShadowToast.getTextOfLatestToast());
        assertNull(editor.cropBitmap);
        assertEquals(0, CropOverlayView.selectedPoints.size());

        // A touch outside the photo adds no point.
        touch(editor, 400, 300, 400, 300);
        assertEquals("Please crop it", ShadowToast.getTextOfLatestToast());
        // (400, 300) is past the 320 × 240 photo; with no points at all the shorter message shows
        // and the motion panel stays hidden.
        assertEquals(View.INVISIBLE, editor.motionEffectRoot.getVisibility());
    }

    @Test
    public void motionStyleBeforeTraceAsksForOne() throws Exception {
        MotionEditor editor = openEditor();
        editor.findViewById(R.id.motion_blur).performClick();
        // A motion style chosen before any trace only shows a toast and adds no layers.
        assertEquals("Please select motion area", ShadowToast.getTextOfLatestToast());
        assertEquals(0, editor.newDrawLayout.getChildCount());
    }

    @Test
    public void blurShowsBlurredLayers() throws Exception {
        MotionEditor editor = traced();
        editor.findViewById(R.id.motion_blur).performClick();

        Bitmap blurred = layer(editor, 1);
        // The blurred layer is scaled back to the cut-out's full width, not left at 0.4 of it.
        assertEquals(editor.cropBitmap.getWidth(), blurred.getWidth());
        // The stripes, 120 levels of red apart in the cut-out, blur into one grey; alpha is kept.
        assertEquals(120, Math.abs(Color.red(editor.cropBitmap.getPixel(160, 120)) - Color.red(editor.cropBitmap.getPixel(164, 120))));
        // Allowing 20 levels for the stripes' 120-level gap shows the 4 px stripes are averaged
        // into one grey.
        assertEquals(Color.red(blurred.getPixel(160, 120)), Color.red(blurred.getPixel(164, 120)), 20);
        assertEquals(255, Color.alpha(blurred.getPixel(160, 120)), 5);
        // Farther than the blur's reach (7 px at 0.4 of the size, plus scaling) from any pixel of
        // the cut-out's feathered edge, the layer stays fully transparent.
        int[] cut = new int[320 * 240];
        // Two passes build a 49 × 49 neighbourhood, first along each row and then down each
        // column, marking every pixel within 24 px of any non-transparent cut-out pixel; 7 blur
        // pixels at 0.4 scale cover 7 / 0.4 = 17.5 px, and 24 leaves room for the scaling.
        editor.cropBitmap.getPixels(cut, 0, 320, 0, 0, 320, 240);
        boolean[] across = new boolean[cut.length], near = new boolean[cut.length];
        for (int i = 0; i < cut.length; i++) {
            for (int d = -24; d <= 24; d++) {
                // i % 320 is the column, and the bounds check keeps d from wrapping into the
                // neighbouring row.
                across[i] |= i % 320 + d >= 0 && i % 320 + d < 320 && cut[i + d] >>> 24 > 0;
            }
        }
        for (int i = 0; i < cut.length; i++) {
            for (int d = -24; d <= 24; d++) {
                // i / 320 is the row, and a step of d × 320 moves d rows.
                near[i] |= i / 320 + d >= 0 && i / 320 + d < 240 && across[i + d * 320];
            }
            if (!near[i]) {
                assertEquals(i % 320 + "," + i / 320, 0, Color.alpha(blurred.getPixel(i % 320, i / 320)));
            }
        }
        // Layer 0, in front, keeps the sharp cut-out rather than a blurred one.
        assertSame(editor.cropBitmap, layer(editor, 0));
    }

    @Test
    public void echoStyleThreePlacesLayersAtItsAngles() throws Exception {
        MotionEditor editor = traced();
        editor.findViewById(R.id.motion_echo_dual).performClick();
        assertEquals(View.VISIBLE, editor.echoStylesLayout.getVisibility());
        // The echo style is chosen by the child tagged "3" in motion_echo_styles, after
        // motion_echo_dual has shown the styles.
        editor.findViewById(R.id.motion_echo_styles).findViewWithTag("3").performClick();

        // Odd layers go to 315 degrees, even ones to 135, 25 px a step.
        assertEquals(25 * Math.cos(Math.toRadians(315)), editor.overlayViews[1].getX(), 0.5);
        assertEquals(25 * Math.sin(Math.toRadians(315)), editor.overlayViews[1].getY(), 0.5);
        assertEquals(50 * Math.cos(Math.toRadians(135)), editor.overlayViews[2].getX(), 0.5);
        assertEquals(50 * Math.sin(Math.toRadians(135)), editor.overlayViews[2].getY(), 0.5);
        // Layer 2 shows alpha 180 under this style, and the rotation seek bar is disabled while
        // the style sets the angles.
        assertEquals(180, editor.overlayViews[2].getImageAlpha());
        assertFalse(editor.rotationSeekBar.isEnabled());
    }

    @Test
    public void seekBarsMoveTheLayers() throws Exception {
        MotionEditor editor = traced();
        editor.radiusSeekBar.setProgress(40);
        // Radius 40 puts layer 4 at 4 × 40 = 160 px, still at 235°, so each step follows the
        // radius bar.
        assertEquals(160 * Math.cos(Math.toRadians(235)), editor.overlayViews[4].getX(), 0.5);
        editor.rotationSeekBar.setProgress(90);
        assertEquals(0, editor.overlayViews[4].getX(), 0.5);
        // Rotation 90 turns the direction to 90°, where cos is 0 and sin is 1, so layer 4 sits at
        // (0, 160), straight below.
        assertEquals(160, editor.overlayViews[4].getY(), 0.5);
        editor.radiusSeekBar.setProgress(0);
        assertEquals(View.VISIBLE, editor.overlayViews[0].getVisibility());
        // Radius 0 hides the layers behind, here layer 4, while layer 0 stays visible.
        assertEquals(View.INVISIBLE, editor.overlayViews[4].getVisibility());
    }

    @Test
    public void resetBringsBackTheUntouchedPhoto() throws Exception {
        MotionEditor editor = traced();
        editor.findViewById(R.id.motion_blur).performClick();
        editor.resetButton.performClick();

        // Reset clears the cut-out and its blurred copy, removes every layer, empties croppedImage
        // and gives the crop view the original photo back, with the draw mode, the static point
        // list and a hidden motion panel restored.
        assertNull(editor.cropBitmap);
        assertNull(editor.blurredBitmap);
        assertEquals(0, editor.newDrawLayout.getChildCount());
        assertNull(((BitmapDrawable) editor.croppedImage.getDrawable()).getBitmap());
        assertSame(editor.originalBitmap, editor.cropView.sourceBitmap);
        assertEquals(0, CropOverlayView.selectedPoints.size());
        assertEquals(editor.MODE_DRAW, editor.editMode);
        assertEquals(View.INVISIBLE, editor.motionEffectRoot.getVisibility());

        // A region traced after the reset fades like the first: layer 15 is the faintest.
        trace(editor);
        // 65 is the same alpha FilterTest reads on layer 15 after a first trace.
        assertEquals(65, editor.overlayViews[15].getImageAlpha());
    }
}
