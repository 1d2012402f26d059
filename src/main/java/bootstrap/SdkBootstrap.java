package bootstrap;

import android.app.Application;

/**
 * Start-up of the maker's SDKs. Their implementations are not part of this project, so there is
 * nothing to start.
 */
public final class SdkBootstrap {
    private SdkBootstrap() {
    }

    public static void init(Application application) {
    }
}
