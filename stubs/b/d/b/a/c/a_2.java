package b.d.b.a.c;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the ad SDK's binder wrapper interface that StringHelperKt.readBinderInterface reads.
 */
public interface a_2 extends IInterface {

    final class a_3 {
        private a_3() {
        }

        /** Wraps the binder; a null binder stays null. */
        public static a_2 a(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            return new a_2() {
                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }
    }
}
