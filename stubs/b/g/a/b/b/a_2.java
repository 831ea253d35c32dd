package b.g.a.b.b;

/**
 * Stand-in for the photo filter library's brightness filter: adds its value to each colour
 * channel.
 */
public class a_2 extends b.g.a.b.a_2 {
    private final int brightness;

    public a_2(int brightness) {
        this.brightness = brightness;
    }

    @Override
    protected void b(float[] rgb) {
        for (int c = 0; c < 3; c++) {
            rgb[c] += brightness;
        }
    }
}
