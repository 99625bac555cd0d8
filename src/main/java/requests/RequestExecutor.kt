package requests

/** The request runner with its error dialog, as the phone confirmation names it. */
typealias RequestExecutor = dialog.DialogHost
