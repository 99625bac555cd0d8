package launcher

/** The request runner with its error dialog, as the vehicle card names it. */
typealias DialogHost = dialog.DialogHost
