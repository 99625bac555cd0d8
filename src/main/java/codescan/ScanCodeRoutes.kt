package codescan

import navigation.NavigationCommand
import navigation.routeTo
import tormevan.app.ui.screens.codeinput.CodeInputArgs
import tormevan.app.ui.screens.codescan.ScanCodeArgs

/** Opens the scan screen (scanCodeRoute) with [args]. */
fun scanCodeRoute(args: ScanCodeArgs): NavigationCommand.Navigate = routeTo(args)

/** Opens the code input (codeInputRoute) with [args]. */
fun codeInputRoute(args: CodeInputArgs): NavigationCommand.Navigate = routeTo(args)
