/*
 * Checks the done button end to end: after the square is traced and brightened, the editor writes
 * one PNG into the Motion Photo Blur folder on external storage and opens OverlayView on it. The
 * saved picture keeps the photo's 320 px width and shows the filtered top layer inside the region,
 * the plain photo outside.
 */
package com.dalladex.motionphoto;

import static com.dalladex.motionphoto.EditorTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoneTest {
    @Test
    public void doneSavesThePictureAndOpensIt() throws Exception {
        MotionEditor editor = traced();
        // filter5 brightens the dark stripe (60, 80, 100) by 30 per channel to (90, 110, 130),
        // which is 0xFF5A6E82.
        editor.findViewById(R.id.filter5).performClick();
        editor.doneButton.performClick();
        // idle(500) runs what the click has queued for the next half second, so the folder is
        // listed only after that.
        idle(500);

        File[] saved = new File(Environment.getExternalStorageDirectory(), "Motion Photo Blur").listFiles();
        // Exactly one file is expected, named motion_photo_blur_ followed by digits and .png.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("motion_photo_blur_\\d+\\.png"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(320, picture.getWidth());
        // The brightened top layer over the region; the photo where no layer reaches.
        assertEquals(0xFF5A6E82, picture.getPixel(160, 120));
        // (300, 220) lies outside the traced square, which spans x 80 to 240 and y 60 to 180.
        assertEquals(editor.originalBitmap.getPixel(300, 220), picture.getPixel(300, 220));

        Intent opened = shadowOf(editor).getNextStartedActivity();
        assertEquals(OverlayView.class.getName(), opened.getComponent().getClassName());
        // The extra holds the file Uri of the saved file's absolute path, and OverlayView built
        // from that same intent shows the brightened pixel at (160, 120).
        assertEquals(Uri.fromFile(saved[0].getAbsoluteFile()).toString(), opened.getStringExtra("image_Uri"));
        OverlayView overlay = Robolectric.buildActivity(OverlayView.class, opened).setup().get();
        ImageView shown = (ImageView) ((ViewGroup) overlay.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0xFF5A6E82, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(160, 120));
    }
}
