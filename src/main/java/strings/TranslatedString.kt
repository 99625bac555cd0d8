package strings

import androidx.compose.runtime.Composer
import zoneinfo.ZoneInfoStrings

/** The text of [key] in [strings]; called from composition with its composer. */
@Suppress("UNUSED_PARAMETER")
fun translatedString(strings: ZoneInfoStrings, key: String, composer: Composer): String = strings[key]
