package b.d.b.a.f.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's request settings: the list of test device ids that a request carries.
 */
public class u32 {
    public final List<String> testDevices = new ArrayList<>();

    /** Adds a test device id. */
    public void a(String deviceId) {
        testDevices.add(deviceId);
    }
}
