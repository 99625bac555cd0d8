/*
 * Casts the value to Number and converts it to Int. A null or non-numeric value throws.
 */
package tormevan.app.ui.screens.home.sharing

object NumberToIntMapperC : (Any?) -> Int {
    override fun invoke(value: Any?): Int = (value as Number).toInt()
}
