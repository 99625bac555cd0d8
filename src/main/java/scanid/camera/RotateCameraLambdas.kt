/*
 * Holds one ComposableLambda wrapping RotateCameraIconLambda, created once on first use of the
 * object and shared after.
 */
package scanid.camera

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object RotateCameraLambdas {
    val rotateCameraIcon: ComposableLambda = composableLambdaInstance(-1038594388, false, RotateCameraIconLambda)
}
