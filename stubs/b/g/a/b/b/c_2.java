package b.g.a.b.b;

/**
 * Stand-in for the photo filter library's contrast filter: scales each channel's distance from
 * mid-grey (128) by its factor.
 */
public class c_2 extends b.g.a.b.a_2 {
    private final float contrast;

    public c_2(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected void b(float[] rgb) {
        for (int c = 0; c < 3; c++) {
            rgb[c] = (rgb[c] - 128) * contrast + 128;
        }
    }
}
