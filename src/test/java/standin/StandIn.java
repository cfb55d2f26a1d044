package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;

/** The platform stand-in shared by the tests, and the SDK pointed at it. */
public final class StandIn {
    private static PlatformServer server;

    private StandIn() {
    }

    public static synchronized PlatformServer point() throws Exception {
        if (server == null) {
            server = new PlatformServer(0);
            server.start();
        }
        Constants.setBaseUrl(server.baseUrl());
        VersionDataTools.isCacheRequestSuccess = true;
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
