/*
 * Service that refuses every bind request by throwing UnsupportedOperationException, with a nested
 * helper returning a fixed buffer size of 512.
 */
package app.compat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class StubService extends Service {
    public static final int DEFAULT_FLAGS = 0;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException();
    }

    public static class Flags {
        public static int getBufferSize() {
            return 512;
        }
    }
}
