package tormevan.app.ui.screens.rateride

/** The invite card's click, one function object per remembered callback. */
class InviteClick(private val onInviteClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onInviteClick()
    }
}
