/*
 * Holds style merging plus helpers that convert total-price status codes to and from names, and
 * one that moves a Composer to a remembered slot.
 */
package ui.text.style

import androidx.compose.runtime.Composer
import java.util.Collections
import rc.a2_2
import rc.d2_2

fun merge(current: TextForegroundStyle, other: TextForegroundStyle): TextForegroundStyle {
    // A brush on either side wins over a color; when both are brushes the new brush is kept.
    // Example: current alpha 0.5 and other alpha NaN give other's brush with alpha 0.5.
    return if (other is BrushTextStyle && current is BrushTextStyle) {
        val alpha = if (other.alpha.isNaN()) current.alpha else other.alpha
        BrushTextStyle(other.brush, alpha)
    } else if (other is BrushTextStyle && current !is BrushTextStyle) {
        other
    } else if (other !is BrushTextStyle && current is BrushTextStyle) {
        current
    } else {
        // With no brushes, other wins unless it is Unspecified, which falls back to current.
        other.takeOrElse { current }
    }
}

/**
 * Codes 1 to 3 map to upper-case names; any other code throws NullPointerException.
 */
fun totalPriceStatusName(status: Int): String {
    return when (status) {
        1 -> "NOT_CURRENTLY_KNOWN"
        2 -> "ESTIMATED"
        3 -> "FINAL"
        else -> throw NullPointerException()
    }
}

// Ends a group, starts the group [key] and returns the value remembered there.
fun endAndStartRemembered(composer: Composer, end: Boolean, key: Int): Any? {
    if (end) composer.endNode() else composer.endReplaceableGroup()
    composer.startReplaceableGroup(key)
    return composer.rememberedValue()
}

fun createEntry(map: HashMap<Any?, Any?>, id: Int, value: d2_2): a2_2 {
    Collections.unmodifiableMap(HashMap(map))
    return a2_2(id, value)
}

fun totalPriceStatusToString(status: Int): String {
    return when (status) {
        1 -> "NotCurrentlyKnown"
        2 -> "Estimated"
        3 -> "Final"
        else -> throw NullPointerException()
    }
}

/**
 * Unlike totalPriceStatusToString, an unknown code returns the text "null" instead of throwing.
 */
fun totalPriceStatusToStringOrNull(status: Int): String {
    return when (status) {
        1 -> "NotCurrentlyKnown"
        2 -> "Estimated"
        3 -> "Final"
        else -> "null"
    }
}

/**
 * Reverses totalPriceStatusToString; a null name throws NullPointerException and an unknown name
 * throws IllegalArgumentException.
 */
fun totalPriceStatusValueOf(name: String?): Int {
    if (name == null) {
        throw NullPointerException("Name is null")
    }
    return when (name) {
        "NotCurrentlyKnown" -> 1
        "Estimated" -> 2
        "Final" -> 3
        else -> throw IllegalArgumentException(
            "No enum constant com.stripe.android.GooglePayJsonFactory.TransactionInfo.TotalPriceStatus." + name
        )
    }
}
