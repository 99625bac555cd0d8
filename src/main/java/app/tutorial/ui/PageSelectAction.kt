/*
 * Click action that hands its fixed page number to the callback.
 */
package app.tutorial.ui

class PageSelectAction(val page: Int, val callback: (Int) -> Unit) : () -> Unit {
    override fun invoke() {
        this.callback.invoke(this.page)
    }
}
