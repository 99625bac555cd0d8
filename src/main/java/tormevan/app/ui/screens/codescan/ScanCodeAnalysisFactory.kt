/*
 * Builds a CameraX ImageAnalysis use case that runs a ScanCodeQRAnalyzer on the executor the
 * caller passes in. The analyzer gets the flash supplier and the enabled flag. It also gets a
 * ScanCodeResultCallback bound to this same ImageAnalysis. That callback clears the analyzer
 * before onCode runs, so frames stop reaching it once a result is reported.
 */
package tormevan.app.ui.screens.codescan

import android.util.Size
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import java.util.concurrent.Executor
import scanner.ScanCodeQRAnalyzer

class ScanCodeAnalysisFactory(
    private val flashEnabled: Function0<Boolean>,
    private val onCode: Function2<String?, String, Unit>,
    private val enabled: Boolean,
) : Function1<Executor, ImageAnalysis> {
    override fun invoke(executor: Executor): ImageAnalysis {
        // CameraX picks the supported size closest to 1000×1000, trying larger sizes before
        // smaller ones, with a 4:3 aspect ratio preferred and other ratios used as a fallback.
        val imageAnalysis = ImageAnalysis.Builder()
            .setResolutionSelector(
                ResolutionSelector.Builder()
                    .setResolutionStrategy(
                        ResolutionStrategy(
                            Size(1000, 1000),
                            ResolutionStrategy.FALLBACK_RULE_CLOSEST_HIGHER_THEN_LOWER
                        )
                    )
                    .setAspectRatioStrategy(AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)
                    .build(),
            )
            .build()
        // The callback needs a reference to imageAnalysis, so the analyzer can only be attached
        // after build().
        imageAnalysis.setAnalyzer(
            executor,
            ScanCodeQRAnalyzer(
                flashEnabled,
                ScanCodeResultCallback(imageAnalysis, onCode),
                enabled
            )
        )
        return imageAnalysis
    }
}
