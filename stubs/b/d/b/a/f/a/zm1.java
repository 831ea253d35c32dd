package b.d.b.a.f.a;

/**
 * Stand-in for an ad SDK type that only StringHelperKt names: the entry that putChecked stores.
 */
public class zm1 {
}
