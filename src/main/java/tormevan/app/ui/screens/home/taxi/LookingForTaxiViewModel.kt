package tormevan.app.ui.screens.home.taxi

import androidx.lifecycle.ViewModel
import navigation.Navigator

/** The search sheet's navigation (to cancel the ride). */
class LookingForTaxiViewModel(val navigator: Navigator) : ViewModel()
