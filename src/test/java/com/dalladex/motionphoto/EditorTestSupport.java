package com.dalladex.motionphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Opens the editor the way the app does, from the launcher, and traces regions on it. */
public class EditorTestSupport {
    /** The outline traced by trace(): a square from (80, 60) to (240, 180), 20 points. */
    public static final int LEFT = 80, TOP = 60, RIGHT = 240, BOTTOM = 180;

    /** A width × height photo of vertical stripes, 4 px each, in two greys. */
    public static File photo(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, (x / 4) % 2 == 0 ? 0xFF3C5064 : 0xFFB4A08C);
            }
        }
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Starts the launcher, answers its photo request with the photo and returns the editor's intent. */
    public static Intent editorIntent(File photo) {
        ShadowActivity launcher = shadowOf(Robolectric.buildActivity(ImageSelection.class).setup().get());
        Intent request = launcher.getNextStartedActivityForResult().intent;
        launcher.receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return launcher.getNextStartedActivity();
    }

    /** Opens the editor from the launcher, answered with the photo. */
    public static ActivityController<MotionEditor> openEditor(File photo) {
        ActivityController<MotionEditor> editor = Robolectric.buildActivity(MotionEditor.class, editorIntent(photo));
        editor.setup();
        idle(0);
        return editor;
    }

    public static MotionEditor openEditor() throws IOException {
        return openEditor(photo(320, 240)).get();
    }

    /** Opens the editor and traces the square on it. */
    public static MotionEditor traced() throws IOException {
        MotionEditor editor = openEditor();
        trace(editor);
        return editor;
    }

    /** Lets the main looper run what is due in the next millis. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Touches down, moves through the points (x, y pairs), lifts, and lets the editor work. */
    public static void touch(MotionEditor editor, int... xy) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            editor.cropView.dispatchTouchEvent(MotionEvent.obtain(now, now + i, action, xy[i], xy[i + 1], 0));
        }
        idle(600);
    }

    /** Traces the square from (LEFT, TOP) to (RIGHT, BOTTOM) and lifts away from the start. */
    public static void trace(MotionEditor editor) {
        int[] xy = new int[42];
        for (int i = 0; i < 20; i++) {
            int side = i / 5, step = (i % 5) * 32;
            xy[2 * i] = side == 0 ? LEFT + step : side == 1 ? RIGHT : side == 2 ? RIGHT - step : LEFT;
            xy[2 * i + 1] = side == 0 ? TOP : side == 1 ? TOP + step * 3 / 4 : side == 2 ? BOTTOM : BOTTOM - step * 3 / 4;
        }
        xy[40] = LEFT + 5;
        xy[41] = BOTTOM - 30;
        touch(editor, xy);
    }

    /** The bitmap that layer i shows. */
    public static Bitmap layer(MotionEditor editor, int i) {
        return ((BitmapDrawable) ((ImageView) editor.overlayViews[i]).getDrawable()).getBitmap();
    }
}
