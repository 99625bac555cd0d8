/*
 * Draws the content of the scan screen inside a BoxScope. It works out the title from strings,
 * using a promo key or a QR key, and remembers that title. It then passes the title, the
 * callbacks, the flash state and the padding to ScanCodeContent. The changed and dirty bit flags
 * let the Composer skip the body when its inputs are unchanged. ignoredState is never read.
 */
package tormevan.app.ui.screens.codescan

import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp
import localization.ZoneInfoStrings
import androidx.compose.foundation.layout.BoxScope

class ScanCodeScreenLambda(
    private val strings: ZoneInfoStrings,
    private val isPromo: Boolean,
    private val onBackClick: () -> Unit,
    private val onFlashClick: () -> Unit,
    private val isFromScanButton: Boolean,
    private val onInputClick: () -> Unit,
) : (BoxScope, Boolean, Boolean, Dp, Composer, Int) -> Unit {
    override operator fun invoke(
        scope: BoxScope,
        ignoredState: Boolean,
        isFlashOn: Boolean,
        padding: Dp,
        composer: Composer,
        changed: Int
    ) {
        // Marks which of the used parameters changed since the last composition
        var dirty = changed
        // When the caller left the scope flags empty, the composer is asked: 4 if scope changed, 2
        // if not.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        // isFlashOn is compared the same way in its own bit group: 256 if changed, 128 if not.
        if ((changed and 0x380) == 0) {
            dirty = dirty or if (composer.changed(isFlashOn)) 256 else 128
        }
        if ((changed and 0x1c00) == 0) {
            // padding is compared by its float value.
            dirty = dirty or if (composer.changed(padding.value)) 2048 else 1024
        }
        // The body is skipped only when the flags show no used input changed and the composer
        // permits skipping.
        if ((0xb68b and dirty) == 9346 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(1880436422)
            // The title is looked up again only when strings or isPromo changed, or when nothing
            // has been remembered yet.
            val invalid = composer.changed(strings) or composer.changed(isPromo)
            var title = composer.rememberedValue()
            if (invalid || title == Composer.Empty) {
                // With isPromo true, the key is "scan.code.title"; otherwise it is
                // "scan.qr.code.title".
                title = strings.getString(if (isPromo) "scan.code.title" else "scan.qr.code.title")
                composer.updateRememberedValue(title)
            }
            composer.endReplaceableGroup()
            // The flags are moved to where ScanCodeContent expects them: scope's bits stay in
            // place, isFlashOn's shift by 3, and padding's shift by 15. ScanCodeContent also
            // receives !isPromo.
            ScanCodeContent(
                scope,
                title as String,
                onBackClick,
                isFlashOn,
                onFlashClick,
                isFromScanButton,
                !isPromo,
                onInputClick,
                padding,
                composer,
                dirty and 0xe or (dirty shl 3 and 0x1c00) or (dirty shl 15 and 0xe000000)
            )
        }
    }
}
