/*
 * Shows a searchable country picker. ChooseCountryScreen collects strings, the search phrase and
 * the country list from ChooseCountryViewModel as lifecycle-aware state and passes them to the
 * stateless CountryPickerContent. That content stacks the search field over the scrolling list
 * inside one Box. The list reserves top padding so its first rows start below the field, and a
 * translucent strip hides rows that scroll up behind it. Typed text goes up through
 * onSearchPhraseChange, and a tapped row reports its display name to RegistrationViewModel before
 * the back handler runs.
 */
package ride.status.defaults

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import goon.app.R
import localization.ZoneInfoStrings
import modifiers.clickableArea
import regions.CountryCode
import tormevan.app.ui.screens.choosecountry.ChooseCountryViewModel
import tormevan.app.ui.screens.registration.RegistrationViewModel
import theme.AppPalette as Palette
import app.ui.TopBars
import util.StringResources

@Composable
internal fun ChooseCountryScreen(
    registrationViewModel: RegistrationViewModel,
    chooseCountryViewModel: ChooseCountryViewModel = hiltViewModel()
) {
    // Holds the localized ZoneInfoStrings that CountryPickerContent looks up by key for the
    // toolbar title and the search placeholder.
    val uiState by chooseCountryViewModel.stringsRepository.strings().collectAsStateWithLifecycle()
    val searchPhrase by chooseCountryViewModel.searchPhrase.collectAsStateWithLifecycle()
    val countries by chooseCountryViewModel.countries.collectAsStateWithLifecycle()

    // On selection the country is stored in RegistrationViewModel first and only then is the back
    // handler called, so the choice is recorded before the screen is left; the value passed is the
    // row's display name (the Pair's second), not the CountryCode.
    CountryPickerContent(
        zoneInfoStrings = uiState,
        onToolbarBackButtonPressed = { chooseCountryViewModel.onToolbarBackButtonPressed() },
        searchPhrase = searchPhrase,
        onSearchPhraseChange = { chooseCountryViewModel.onSearchPhraseChange(it) },
        clearSearchPhrase = { chooseCountryViewModel.clearSearchPhrase() },
        countries = countries,
        onFilteredCountrySelected = {
            registrationViewModel.onCountrySelected(it)
            chooseCountryViewModel.onToolbarBackButtonPressed()
        }
    )

    StringResources.Handle(Color.Transparent, true)
}

/**
 * Holds no state of its own: every value it shows and every event it raises comes through its
 * parameters, so the caller decides how search and selection are handled.
 */
@Composable
fun CountryPickerContent(
    zoneInfoStrings: ZoneInfoStrings,
    onToolbarBackButtonPressed: () -> Unit,
    searchPhrase: String,
    onSearchPhraseChange: (String) -> Unit,
    clearSearchPhrase: () -> Unit,
    countries: List<Pair<CountryCode, String>>,
    onFilteredCountrySelected: (String) -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.White
    ) {
        Column {
            TopBars.TopBar(
                title = StringResources.get(zoneInfoStrings, "country.select.title"),
                onPress = onToolbarBackButtonPressed
            )

            // Box draws its children in order, so SearchField, placed after CountryList, is drawn
            // on top of the list and its cover strip.
            Box {
                CountryList(
                    countries = countries,
                    onFilteredCountrySelected = onFilteredCountrySelected
                )

                SearchField(
                    searchPhrase = searchPhrase,
                    placeholder = StringResources.get(zoneInfoStrings, "search.country.placeholder"),
                    onSearchPhraseChange = { onSearchPhraseChange(it) },
                    clearSearchPhrase = { clearSearchPhrase() }
                )
            }
        }
    }
}

@Composable
fun CountryList(
    countries: List<Pair<CountryCode, String>>,
    onFilteredCountrySelected: (String) -> Unit
) {
    Box {
        // The list's top padding and the cover strip share this height; for example a
        // toolbarHeight of 56.dp gives 80.dp.
        val topPadding = TopBars.toolbarHeight + 24.dp
        // The navigation bar inset comes in pixels and is turned into dp with the current density,
        // e.g. 48px at density 2 becomes 24.dp, making the bottom padding 32.dp, so the last row
        // can scroll clear of the bar.
        val bottomInset = with(LocalDensity.current) { WindowInsets.navigationBars.getBottom(this).toDp() }
        // Keying on the list size creates a fresh LazyListState whenever the number of countries
        // changes, which sends the list back to the top after a change in the result count; a
        // change that keeps the same size keeps the scroll position.
        val listState = key(countries.size) { rememberLazyListState() }
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(
                top = topPadding,
                bottom = 8.dp + bottomInset
            )
        ) {
            items(countries) { country ->
                CountryRow(country, onFilteredCountrySelected)
            }
        }
        // Covers the top of the list behind the search field
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(topPadding)
                .background(Color.White.copy(alpha = 0.95f))
        )
    }
}

/**
 * The whole row, divider included, is one click target that reports the country's display name.
 */
@Composable
fun CountryRow(
    country: Pair<CountryCode, String>,
    onFilteredCountrySelected: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .clickable { onFilteredCountrySelected(country.second) }
    ) {
        // Each row has a fixed height of 59.dp with the same 24.dp side inset the divider uses, so
        // divider and content line up.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(59.dp)
                .padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The flag drawable comes from the CountryCode; the shadow is applied before the clip
            // so it is drawn around the rounded shape instead of being cut off, and Crop fills the
            // 28 by 20 box.
            Image(
                painter = painterResource(country.first.flag),
                contentDescription = null,
                modifier = Modifier
                    .shadow(1.dp, RoundedCornerShape(4.dp))
                    .width(28.dp)
                    .height(20.dp)
                    .clip(RoundedCornerShape(4.dp)),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            )
            Text(
                modifier = Modifier.padding(start = 16.dp),
                text = country.second,
                color = Palette.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.h5
            )
            // The weighted spacer takes all free width, pushing the dial code to the row's end
            // whatever the name's length.
            Spacer(modifier = Modifier.weight(1f))
            // The dial code is shown with a leading plus, e.g. a dialCode of 44 is shown as +44.
            Text(
                text = "+" + country.first.dialCode,
                color = Palette.textSecondary,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
                style = MaterialTheme.typography.h5
            )
        }
        Divider(
            modifier = Modifier.padding(horizontal = 24.dp),
            color = Palette.textPrimary.copy(alpha = 0.10f)
        )
    }
}

/**
 * Draws a rounded search pill with an icon, the text input and, only while text is present, a
 * clear button; the text lives in the caller and comes back in through searchPhrase.
 */
@Composable
fun SearchField(
    searchPhrase: String,
    placeholder: String,
    onSearchPhraseChange: (String) -> Unit,
    clearSearchPhrase: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(start = 24.dp, top = 20.dp, end = 24.dp)
            .height(40.dp)
            .fillMaxWidth()
            .background(Palette.searchFieldBackground, RoundedCornerShape(20.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            modifier = Modifier.padding(start = 16.dp),
            contentScale = ContentScale.Crop
        )
        Box(
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp, end = 8.dp)
        ) {
            // BasicTextField has no placeholder of its own, so a hint Text is drawn first in the
            // same Box and the field is laid over it; it shows only while the phrase is empty.
            if (searchPhrase.isEmpty()) {
                Text(
                    placeholder,
                    color = Palette.textHint,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.ExtraBold,
                    style = MaterialTheme.typography.h5
                )
            }
            val focusRequester = FocusRequester()
            val focusManager = LocalFocusManager.current
            // Every edit is passed straight up through onSearchPhraseChange, and the field shows
            // whatever searchPhrase the caller sends back; the Search IME action only clears focus
            // and leaves the text in place.
            BasicTextField(
                value = searchPhrase,
                onValueChange = onSearchPhraseChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                textStyle = MaterialTheme.typography.h5.copy(
                    color = Palette.textPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.ExtraBold
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(
                    onSearch = {
                        focusManager.clearFocus()
                    }
                ),
                singleLine = true,
                maxLines = 1
            )
            // Keyed on Unit, this effect runs once when the field enters composition and requests
            // focus for it; onDispose has nothing to release.
            DisposableEffect(Unit) {
                focusRequester.requestFocus()
                onDispose { }
            }
        }
        // The clear button exists only while there is text; its 36.dp wide, full-height Row is the
        // tap area, and the icon sits 16.dp in from the pill's end.
        if (searchPhrase.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .width(36.dp)
                    .fillMaxHeight()
                    .clickableArea { clearSearchPhrase() },
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 16.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}
