/*
 * Holds one shared composable-lambda wrapper around GalleNexScreenLambda for reuse.
 */
package app.gallenex.ui

import androidx.compose.runtime.internal.composableLambdaInstance

object GalleNexSingletons {
    val screenLambda = composableLambdaInstance(333229046, false, GalleNexScreenLambda)
}
