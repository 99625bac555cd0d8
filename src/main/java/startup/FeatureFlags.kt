package startup

/**
 * Work that the activity starts only when switched on (its DeferredInit); off unless set.
 */
object FeatureFlags {
    var enabled: Boolean = false
}
