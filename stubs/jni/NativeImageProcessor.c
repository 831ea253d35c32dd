/*
 * Stand-in for the photo filter library's native library, which MotionEditor loads by name. The
 * filters' pixel work is done in Java by the stand-ins in stubs/b/g, so the library holds nothing;
 * the build compiles it for this machine so that System.loadLibrary("NativeImageProcessor")
 * loads under Robolectric.
 */
