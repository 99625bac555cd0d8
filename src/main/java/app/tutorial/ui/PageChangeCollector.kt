/*
 * Flow collector that casts each emitted value to Number and forwards its Int value to
 * onPageChanged; a null or non-numeric value fails the cast.
 */
package app.tutorial.ui

import kotlinx.coroutines.flow.FlowCollector

class PageChangeCollector(val onPageChanged: (Int) -> Unit) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val num = value as Number
        val intValue = num.toInt()
        this.onPageChanged.invoke(intValue)
    }
}
