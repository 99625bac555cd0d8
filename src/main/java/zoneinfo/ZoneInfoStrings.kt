package zoneinfo

/**
 * The translations of one language, key to text, as the back end sends them. A key without a
 * translation shows as the key itself.
 */
data class ZoneInfoStrings(val items: Map<String, String> = emptyMap()) {

    operator fun get(key: String): String = items[key] ?: key

    fun translate(key: String): String = get(key)

    fun getString(key: String): String = get(key)

    fun localized(key: String): String = get(key)

    fun localizedString(key: String): String = get(key)

    fun lookup(key: String): String = get(key)

    companion object {
        fun translate(strings: ZoneInfoStrings, key: String): String = strings[key]

        fun localized(strings: ZoneInfoStrings, key: String): String = strings[key]

        fun localizedString(strings: ZoneInfoStrings, key: String): String = strings[key]
    }
}
