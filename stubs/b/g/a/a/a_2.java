package b.g.a.a;

/**
 * Stand-in for the photo filter library's curve point: x is the input level, y the output level,
 * both from 0 to 255.
 */
public class a_2 {
    public final float x;
    public final float y;

    public a_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
