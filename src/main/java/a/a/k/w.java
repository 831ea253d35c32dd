package a.a.k;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The editor's blur: returns a blurred copy at 0.4 of the size, blurred with a box of radius 7 in
 * each direction. Colours are blurred premultiplied and alpha with them, so the cut-out keeps its
 * transparency and its edge fades out. Callers scale the result back to the size they need.
 */
public class w {
    private static final float BITMAP_SCALE = 0.4f;
    private static final int BLUR_RADIUS = 7;

    public static Bitmap a(Context context, Bitmap image) {
        int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));
        Bitmap output = Bitmap.createScaledBitmap(image, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        output.getPixels(pixels, 0, width, 0, 0, width, height);
        // Channels in the order alpha, red, green, blue, premultiplied by alpha.
        float[][] channels = new float[4][pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int alpha = pixels[i] >>> 24;
            channels[0][i] = alpha;
            for (int c = 1; c < 4; c++) {
                channels[c][i] = ((pixels[i] >> (24 - 8 * c)) & 0xff) * alpha / 255f;
            }
        }
        for (float[] channel : channels) {
            boxBlur(channel, width, height, 1, width);
            boxBlur(channel, height, width, width, 1);
        }
        for (int i = 0; i < pixels.length; i++) {
            // The running sums drift by rounding, so each channel is kept within 0..255.
            float alpha = Math.max(0, Math.min(255, channels[0][i]));
            int color = Math.round(alpha) << 24;
            for (int c = 1; c < 4; c++) {
                int value = alpha > 0 ? Math.round(channels[c][i] * 255f / alpha) : 0;
                color |= Math.max(0, Math.min(255, value)) << (24 - 8 * c);
            }
            pixels[i] = color;
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * Averages each of the lines of values over its neighbours within BLUR_RADIUS, treating values
     * past either end as 0. step goes along a line, lineStep from one line to the next.
     */
    private static void boxBlur(float[] values, int length, int lines, int step, int lineStep) {
        float[] line = new float[length];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = values[start + i * step];
            }
            float sum = 0;
            for (int i = 0; i < Math.min(BLUR_RADIUS, length); i++) {
                sum += line[i];
            }
            for (int i = 0; i < length; i++) {
                if (i + BLUR_RADIUS < length) {
                    sum += line[i + BLUR_RADIUS];
                }
                if (i - BLUR_RADIUS - 1 >= 0) {
                    sum -= line[i - BLUR_RADIUS - 1];
                }
                values[start + i * step] = sum / (2 * BLUR_RADIUS + 1);
            }
        }
    }
}
