package floatview;

/**
 * Settings of the floating download button.
 */
public class FloatSettings {

    /**
     * On release after a drag the button slides to the nearer screen edge.
     */
    public volatile boolean autoAbsorbEdge = true;

    public static final class FloatSettingsHolder {

        public final static FloatSettings INSTANCE = new FloatSettings();
    }

    private FloatSettings() {
    }
}
