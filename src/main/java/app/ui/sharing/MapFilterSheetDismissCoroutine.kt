package app.ui.sharing

class MapFilterSheetDismissCoroutine(
    private val sheetState: g2.c2_2,
    private val onDismiss: () -> Unit,
) {
    suspend fun invokeSuspend() {
        // onDismiss runs only after the sheet call returns without throwing.
        sheetState.c()
        onDismiss()
    }
}
