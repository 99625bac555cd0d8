package app.navigation

import navigation.routeTo
import tormevan.app.ui.screens.corporateaccount.CorporateAccountArgs

/** Opens the corporate account form with [args]. */
fun corporateAccountNavCommand(args: CorporateAccountArgs) = routeTo(args)
