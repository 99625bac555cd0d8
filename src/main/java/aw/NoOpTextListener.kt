/*
 * A singleton string listener that ignores every value it receives.
 */
package aw

object NoOpTextListener : Function1<String, Unit> {
    override fun invoke(p1: String) = Unit
}
