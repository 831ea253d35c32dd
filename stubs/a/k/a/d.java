package a.k.a;

/**
 * Stand-in for a library type that only StringHelperKt names; it is only ever turned into text.
 */
public class d {
}
