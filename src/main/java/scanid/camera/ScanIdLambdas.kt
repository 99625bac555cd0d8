/*
 * Holds one ComposableLambda wrapping ScanIdContentLambda, created once on first use of the object
 * and shared after.
 */
package scanid.camera

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ScanIdLambdas {
    val scanIdContent: ComposableLambda = composableLambdaInstance(-712056016, false, ScanIdContentLambda)
}
