/*
 * Clears the analyzer from its ImageAnalysis before forwarding the code and promo text, so a
 * result is not followed by further analysis.
 */
package tormevan.app.ui.screens.codescan

import androidx.camera.core.ImageAnalysis

class ScanCodeResultCallback(
    private val imageAnalysis: ImageAnalysis,
    private val onResult: Function2<String?, String, Unit>,
) : Function2<String?, String, Unit> {
    override fun invoke(code: String?, promo: String) {
        imageAnalysis.clearAnalyzer()
        onResult(code, promo)
    }
}
