package requests

/** The error dialog opener (DialogHost.handle), as the sharing home names it. */
typealias ErrorHandler = dialog.DialogHost
