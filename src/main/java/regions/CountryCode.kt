/*
 * Lists the selectable phone countries with their ISO code, dial code and flag drawable, and finds
 * one by ISO code. The lookup scans the entries in declaration order and returns the first match,
 * so the order of the constants is part of the behaviour.
 */
package regions

import goon.app.R

/**
 * The countries a rider's phone number may come from: ISO 3166 code, international dial code
 * (without "+") and the picture shown beside it. Where countries share a dial code, the one listed
 * first is taken for a number typed with that code.
 */
enum class CountryCode(val isoCode: String, val dialCode: String, val flag: Int) {
    AL("AL", "355", R.drawable.ic_flag),
    AD("AD", "376", R.drawable.ic_flag),
    AM("AM", "374", R.drawable.ic_flag),
    AT("AT", "43", R.drawable.ic_flag),
    AU("AU", "61", R.drawable.ic_flag),
    AZ("AZ", "994", R.drawable.ic_flag),
    BA("BA", "387", R.drawable.ic_flag),
    BE("BE", "32", R.drawable.ic_flag),
    BG("BG", "359", R.drawable.ic_flag),
    BR("BR", "55", R.drawable.ic_flag),
    BY("BY", "375", R.drawable.ic_flag),
    /**
     * US and CA share dial code "1". Any lookup that takes the first match by dial code returns US
     * while US stays above CA, so swapping these two lines changes which country such a number
     * gets.
     */
    US("US", "1", R.drawable.ic_flag),
    CA("CA", "1", R.drawable.ic_flag),
    CH("CH", "41", R.drawable.ic_flag),
    CN("CN", "86", R.drawable.ic_flag),
    CY("CY", "357", R.drawable.ic_flag),
    CZ("CZ", "420", R.drawable.ic_flag),
    DE("DE", "49", R.drawable.ic_flag),
    DK("DK", "45", R.drawable.ic_flag),
    EE("EE", "372", R.drawable.ic_flag),
    ES("ES", "34", R.drawable.ic_flag),
    FI("FI", "358", R.drawable.ic_flag),
    FR("FR", "33", R.drawable.ic_flag),
    GB("GB", "44", R.drawable.ic_flag),
    GE("GE", "995", R.drawable.ic_flag),
    GR("GR", "30", R.drawable.ic_flag),
    HR("HR", "385", R.drawable.ic_flag),
    HU("HU", "36", R.drawable.ic_flag),
    IE("IE", "353", R.drawable.ic_flag),
    IL("IL", "972", R.drawable.ic_flag),
    IN("IN", "91", R.drawable.ic_flag),
    IS("IS", "354", R.drawable.ic_flag),
    IT("IT", "39", R.drawable.ic_flag),
    JP("JP", "81", R.drawable.ic_flag),
    /**
     * KZ's dial code is a single digit. A prefix match on "7" would also claim any longer code
     * starting with 7 that is added later.
     */
    KZ("KZ", "7", R.drawable.ic_flag),
    LI("LI", "423", R.drawable.ic_flag),
    LT("LT", "370", R.drawable.ic_flag),
    LU("LU", "352", R.drawable.ic_flag),
    LV("LV", "371", R.drawable.ic_flag),
    MC("MC", "377", R.drawable.ic_flag),
    MD("MD", "373", R.drawable.ic_flag),
    ME("ME", "382", R.drawable.ic_flag),
    MK("MK", "389", R.drawable.ic_flag),
    MT("MT", "356", R.drawable.ic_flag),
    MX("MX", "52", R.drawable.ic_flag),
    NL("NL", "31", R.drawable.ic_flag),
    NO("NO", "47", R.drawable.ic_flag),
    NZ("NZ", "64", R.drawable.ic_flag),
    PL("PL", "48", R.drawable.ic_flag),
    PT("PT", "351", R.drawable.ic_flag),
    RO("RO", "40", R.drawable.ic_flag),
    RS("RS", "381", R.drawable.ic_flag),
    SE("SE", "46", R.drawable.ic_flag),
    SI("SI", "386", R.drawable.ic_flag),
    SK("SK", "421", R.drawable.ic_flag),
    SM("SM", "378", R.drawable.ic_flag),
    TR("TR", "90", R.drawable.ic_flag),
    UA("UA", "380", R.drawable.ic_flag);

    /**
     * Companion lookups run a linear scan over entries. The list is short and fixed, so no index
     * is kept.
     */
    companion object {
        /** The country of [isoCode], in either case; null for one not listed. */
        fun fromIsoCode(isoCode: String?): CountryCode? =
            entries.firstOrNull { it.isoCode.equals(isoCode, ignoreCase = true) }

        /**
         * Delegates unchanged to fromIsoCode, so both names always give the same answer. For
         * example "gb" or "GB" both return GB. A null or unlisted code such as "XX" returns null,
         * because equals with ignoreCase never matches null.
         */
        fun fromIso(isoCode: String?): CountryCode? = fromIsoCode(isoCode)
    }
}
