package b.g.a.b.b;

/**
 * Stand-in for the photo filter library's colour overlay filter: adds depth times each channel's
 * factor to that channel.
 */
public class b_2 extends b.g.a.b.a_2 {
    private final float[] amounts;

    public b_2(int depth, float red, float green, float blue) {
        this.amounts = new float[]{depth * red, depth * green, depth * blue};
    }

    @Override
    protected void b(float[] rgb) {
        for (int c = 0; c < 3; c++) {
            rgb[c] += amounts[c];
        }
    }
}
