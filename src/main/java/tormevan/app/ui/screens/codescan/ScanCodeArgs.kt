package tormevan.app.ui.screens.codescan

import com.squareup.moshi.JsonClass

/**
 * The scan screen's arguments: [isPromo] scans a promo code (no vehicle links, no code input);
 * [isFromScanButton] when home's scan button opened it.
 */
@JsonClass(generateAdapter = true)
data class ScanCodeArgs(
    val isPromo: Boolean = false,
    val isFromScanButton: Boolean = false,
)
