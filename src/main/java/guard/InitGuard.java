package guard;

/**
 * Set once the channel and SDK setup of XBApplication has run in this process.
 */
public final class InitGuard {
    public static boolean initialized;

    private InitGuard() {
    }
}
