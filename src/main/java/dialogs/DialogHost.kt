package dialogs

/** The request runner with its error dialog, as the profile and app view models name it. */
typealias DialogHost = dialog.DialogHost
