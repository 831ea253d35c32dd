package b.g.a.b.b;

/**
 * Stand-in for the photo filter library's tone curve filter: maps each channel through the curve
 * for all channels, then through its own; a curve is the line drawn through its points, straight
 * between points and flat beyond the first and the last. A null curve leaves its channels alone.
 */
public class e extends b.g.a.b.a_2 {
    private final float[] rgbCurve;
    private final float[][] channelCurves;

    public e(b.g.a.a.a_2[] rgb, b.g.a.a.a_2[] red, b.g.a.a.a_2[] green, b.g.a.a.a_2[] blue) {
        rgbCurve = table(rgb);
        channelCurves = new float[][]{table(red), table(green), table(blue)};
    }

    @Override
    protected void b(float[] rgb) {
        for (int c = 0; c < 3; c++) {
            rgb[c] = map(channelCurves[c], map(rgbCurve, rgb[c]));
        }
    }

    private static float map(float[] curve, float level) {
        return curve == null ? level : curve[Math.max(0, Math.min(255, Math.round(level)))];
    }

    private static float[] table(b.g.a.a.a_2[] points) {
        if (points == null || points.length == 0) {
            return null;
        }
        float[] curve = new float[256];
        for (int level = 0; level < 256; level++) {
            b.g.a.a.a_2 previous = points[0];
            float output = previous.y;
            for (b.g.a.a.a_2 point : points) {
                if (level >= point.x) {
                    output = point.y;
                } else {
                    if (level > previous.x) {
                        output = previous.y + (point.y - previous.y) * (level - previous.x) / (point.x - previous.x);
                    }
                    break;
                }
                previous = point;
            }
            curve[level] = output;
        }
        return curve;
    }
}
