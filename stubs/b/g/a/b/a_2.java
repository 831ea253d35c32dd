package b.g.a.b;

import android.graphics.Bitmap;

/**
 * Stand-in for the photo filter library's filter, whose processing is native code for Android:
 * the same pixel work in Java. a(Bitmap) changes the given mutable bitmap in place and returns it;
 * alpha is kept and every colour channel is clamped to 0..255.
 */
public abstract class a_2 {

    /** Changes one pixel's red, green and blue, in that order, in place. */
    protected abstract void b(float[] rgb);

    public Bitmap a(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] rgb = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            rgb[0] = (color >> 16) & 0xff;
            rgb[1] = (color >> 8) & 0xff;
            rgb[2] = color & 0xff;
            b(rgb);
            pixels[i] = (color & 0xff000000) | (clamp(rgb[0]) << 16) | (clamp(rgb[1]) << 8) | clamp(rgb[2]);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
