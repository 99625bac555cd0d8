package rental.calendar.dialog

import app.ui.range.Bounds

/**
 * Builds the list key of a [Bounds] entry from its start and end.
 */
internal val RangeLabelFormatter: (Int, Bounds) -> String =
    { _, bounds -> "${bounds.start}-${bounds.end}" }
