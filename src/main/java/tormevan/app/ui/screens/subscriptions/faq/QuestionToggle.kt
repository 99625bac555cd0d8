package tormevan.app.ui.screens.subscriptions.faq

// Collapses the question when it is already expanded, otherwise expands it
internal class QuestionToggle(private val questionIndex: Int) : (FaqViewModel.State) -> FaqViewModel.State {
    override fun invoke(state: FaqViewModel.State): FaqViewModel.State {
        // -1 marks no expanded item and matches no list position. For example, with 2 expanded,
        // toggling 2 gives -1 and toggling 3 gives 3.
        return state.copy(
            expandedIndex = if (state.expandedIndex == questionIndex) -1 else questionIndex
        )
    }
}
