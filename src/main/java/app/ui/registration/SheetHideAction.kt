package app.ui.registration

/**
 * Ignores its argument and always calls sheet.n with false.
 */
public fun SheetHideAction(sheet: y2.j_2): (y1.u0_2) -> Unit = { sheet.n(false) }
