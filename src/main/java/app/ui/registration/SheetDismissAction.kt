package app.ui.registration

/**
 * Ignores the lambda's argument. Each call invokes sheetState.a().
 */
public fun SheetDismissAction(sheetState: y2.u_2): (y1.u0_2) -> Unit = { sheetState.a() }
