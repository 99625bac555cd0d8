/*
 * Click callback that passes the bound taxi class's id to onClassSelected.
 */
package app.ride

import tormevan.app.data.taxi.TaxiClass

internal class TaxiClassSelectAction(
    private val onClassSelected: (Int?) -> Unit,
    private val taxiClass: TaxiClass
) : () -> Unit {
    override fun invoke() {
        onClassSelected.invoke(taxiClass.id)
    }
}
