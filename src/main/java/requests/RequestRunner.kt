package requests

/** The request runner with its error dialog, as the sharing home names it. */
typealias RequestRunner = dialog.DialogHost
