package velsavel

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Created once with tracking off; every use shares this single instance.
 */
object TaxiScheduleComposables {

    /**
     * Composable content that shows [TaxiPicker] with its default arguments.
     */
    val composableLambda = composableLambdaInstance(-897566054, false, DefaultPickerLambda.INSTANCE)
}
