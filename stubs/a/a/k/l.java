package a.a.k;

import android.app.Activity;

/**
 * Stand-in for the compat activity base that MotionEditor extends. The compat library is not
 * served here, and the editor uses nothing of it beyond a plain Activity.
 */
public class l extends Activity {
}
