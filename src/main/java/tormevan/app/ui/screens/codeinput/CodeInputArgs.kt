package tormevan.app.ui.screens.codeinput

import com.squareup.moshi.JsonClass

/** The code input's arguments: [isFromScanButton] as the scan screen that opened it had it. */
@JsonClass(generateAdapter = true)
data class CodeInputArgs(
    val isFromScanButton: Boolean = false,
)
