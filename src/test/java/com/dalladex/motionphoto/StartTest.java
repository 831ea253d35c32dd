/*
 * Checks how the app starts: the launcher asks for an image with ACTION_GET_CONTENT and opens the
 * editor with the chosen photo, which the editor scales to fit and covers with its help screen.
 * Cancelling at the picker finishes the launcher and starts nothing.
 */
package com.dalladex.motionphoto;

import static com.dalladex.motionphoto.EditorTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensEditorWithPhotoScaledToScreenAndHelp() throws Exception {
        MotionEditor editor = openEditor(photo(640, 480)).get();

        // 640 × 480 fits into 320 × (470 - 70) at half size.
        assertEquals(320, editor.originalBitmap.getWidth());
        assertEquals(240, editor.originalBitmap.getHeight());
        // (0, 0) is in the first dark stripe, 0xFF3C5064; at half size each 4 px stripe becomes 2
        // px, so the corner stays dark.
        assertEquals(0xFF3C5064, editor.originalBitmap.getPixel(0, 0));
        // The crop view holds the very same Bitmap object as originalBitmap, not a copy.
        assertSame(editor.originalBitmap, editor.cropView.sourceBitmap);
        assertEquals(View.VISIBLE, editor.helpScreenLayout.getVisibility());

        editor.closeButton.performClick();
        assertEquals(View.INVISIBLE, editor.helpScreenLayout.getVisibility());
        // The help screen is made visible again between the two clicks, so closeLayout's click is
        // tested on its own.
        editor.helpScreenLayout.setVisibility(View.VISIBLE);
        editor.closeLayout.performClick();
        assertEquals(View.INVISIBLE, editor.helpScreenLayout.getVisibility());
    }

    @Test
    public void cancelAtThePickerLeavesTheApp() {
        Activity activity = Robolectric.buildActivity(ImageSelection.class).setup().get();
        ShadowActivity launcher = shadowOf(activity);
        Intent request = launcher.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());

        // A null result intent with RESULT_CANCELED must not throw.
        launcher.receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertNull(launcher.getNextStartedActivity());
    }
}
