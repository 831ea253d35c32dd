package b.g.a.b.b;

/**
 * Stand-in for the photo filter library's saturation filter: scales each pixel's distance from
 * its own grey (its luminance) by its factor.
 */
public class d extends b.g.a.b.a_2 {
    private final float saturation;

    public d(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected void b(float[] rgb) {
        float grey = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
        for (int c = 0; c < 3; c++) {
            rgb[c] = grey + (rgb[c] - grey) * saturation;
        }
    }
}
