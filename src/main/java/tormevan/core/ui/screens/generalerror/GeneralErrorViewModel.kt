/*
 * ViewModel with no behaviour of its own, holding a StringProvider and a Navigator.
 */
package tormevan.core.ui.screens.generalerror

import androidx.lifecycle.ViewModel
import localization.StringProvider
import navigation.Navigator

class GeneralErrorViewModel(
    val reporter: StringProvider,
    val strings: Navigator,
) : ViewModel()
