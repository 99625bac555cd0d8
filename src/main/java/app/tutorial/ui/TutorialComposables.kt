/*
 * Holds the composable lambda for the tutorial destination, which wraps the shared
 * TutorialPreviewLambda instance.
 */
package app.tutorial.ui

import androidx.compose.runtime.internal.composableLambdaInstance

object TutorialComposables {
    @JvmField
    val screenComposable = composableLambdaInstance(1941491434, false,
        TutorialPreviewLambda.instance)
}
