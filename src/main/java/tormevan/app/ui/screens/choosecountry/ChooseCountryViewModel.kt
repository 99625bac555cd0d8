/*
 * Filters a fixed, name-sorted country list by a search phrase. Each edit of phrase runs the map
 * again and publishes a new list through countries. Because countries is started eagerly with the
 * full list, it has a value before anything collects it.
 */
package tormevan.app.ui.screens.choosecountry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import navigation.NavigationCommand
import navigation.Navigator
import regions.CountryCode
import tormevan.app.ui.screens.registration.RegistrationViewModel
import translation.TranslationRepository

/**
 * The country picker: every country with the name it shows, sorted by name, narrowed to those
 * whose name or dial code holds the search phrase.
 */
class ChooseCountryViewModel(
    val stringsRepository: TranslationRepository,
    private val navigator: Navigator,
) : ViewModel() {

    private val phrase = MutableStateFlow("")

    val searchPhrase: StateFlow<String> = phrase.asStateFlow()

    /**
     * Built once per view model and sorted by the shown name, so filtering keeps that order and
     * never sorts again.
     */
    private val allCountries = CountryCode.entries
        .map { it to RegistrationViewModel.countryName(it) }
        .sortedBy { it.second }

    val countries: StateFlow<List<Pair<CountryCode, String>>> = phrase
        .map { typed ->
            val wanted = typed.trim().removePrefix("+")
            allCountries.filter { (country, name) ->
                name.contains(wanted, ignoreCase = true) || country.dialCode.startsWith(wanted)
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, allCountries)

    fun onSearchPhraseChange(phrase: String) {
        this.phrase.value = phrase
    }

    /**
     * Resetting the phrase brings the full list back.
     */
    fun clearSearchPhrase() = onSearchPhraseChange("")

    fun onToolbarBackButtonPressed() {
        navigator.navigate(NavigationCommand.NavigateToRoute("chooseCountryRoute", true))
    }
}
