package localizedtext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import zoneinfo.ZoneInfoStrings

/** The text of [key] in [strings], looked up again only when either changes. */
@Composable
fun rememberTranslation(strings: ZoneInfoStrings, key: String): String = remember(strings, key) { strings[key] }
