package a.o.c;

/**
 * Stand-in for a library type that only StringHelperKt names: a source whose i() gives the text
 * that StringHelperKt.appendValue appends.
 */
public interface p {
    String i();
}
