package app.config

/**
 * Feature switches. V2 parsing (the tikwm flow and the V2 screens) is on by default; when it is
 * off, the V1 screens run. No remote config source is known for the flag, so init() keeps the
 * default when nothing answers.
 */
object FeatureFlags {
    @JvmField
    val instance: FeatureFlags = this

    @Volatile
    private var v2Enabled = true

    /** Called once from XBApplication after the SDK setup. No remote value: the default stays. */
    fun init() {
    }

    fun isV2Enabled(): Boolean = v2Enabled

    fun isEnabled(): Boolean = isV2Enabled()

    fun isParsingV2Enabled(): Boolean = isV2Enabled()
}
