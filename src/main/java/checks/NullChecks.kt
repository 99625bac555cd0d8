package checks

object NullChecks {

    /**
     * Fails at the binding that produced null, not later where the value is used.
     */
    @JvmStatic
    fun requireNonNull(value: Any?) {
        if (value == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable binding")
        }
    }
}
