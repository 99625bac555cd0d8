/*
 * Shows a screen that lists corporate accounts and can offer one payment-method row for creating a
 * new account. DalleTecScreen collects a string table and a nullable response from the view model
 * as state. It passes them to DalleTecContent along with navigation callbacks, so the content
 * itself holds only scroll state. While the response is null the content shows a loading view.
 * Once the response is present, each account becomes a row that reports its id upward. A launched
 * effect waits for an account-updated result and asks the view model to reload.
 */
package dalletec

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.i18n.ZoneInfoStrings
import app.navigation.ResultKey
import app.navigation.corporateAccountNavCommand
import app.theme.ThemeColors
import app.theme.screenContentPadding
import app.theme.screenInsetsPadding
import app.ui.LoadingView
import app.ui.MenuRow
import app.ui.ScrollIndicator
import androidx.compose.material.Text
import app.ui.TopBars
import navigation.NavigationCommand.NavigateToRoute
import app.util.StringResources
import app.util.clickableItem
import results.launchCollecting
import coil.compose.rememberAsyncImagePainter
import goon.app.R
import tormevan.app.data.payment.CorporateAccount
import tormevan.app.data.payment.DalleTecResponse
import tormevan.app.data.payment.CorporateMethod
import tormevan.app.ui.screens.corporateaccount.CorporateAccountArgs
import tormevan.app.ui.screens.dalletec.DalleTecViewModel
import theme.AppPalette as Palette

/**
 * Displays the corporate accounts list.
 */
@Composable
fun DalleTecScreen(
    model: DalleTecViewModel = hiltViewModel(),
) {

    // These strings feed the translated top bar title. collectAsStateWithLifecycle pauses
    // collection while the lifecycle is below started, so new strings only arrive while the screen
    // is visible.
    val langCode by model.stringsRepository.strings().collectAsStateWithLifecycle()

    // This stays null until the view model publishes a response, and DalleTecContent reads null as
    // loading.
    val dalleTec by model.dalleTec.collectAsStateWithLifecycle()

    // Every navigator call happens inside these callbacks, and DalleTecContent only receives data
    // and lambdas. Opening an existing account passes its id together with the origin from
    // model.args. Creating a new account passes only the origin.
    DalleTecContent(
        strings = langCode,
        onBackClick = {
            model.navigator.navigate(NavigateToRoute("dalleTecRoute/{argumentPlaceholder}", true))
        },
        response = dalleTec,
        onCorporateAccountClick = { corporateAccountId ->
            model.navigator.navigate(
                corporateAccountNavCommand(CorporateAccountArgs(model.args.origin, corporateAccountId))
            )
        },
        onCreateCorporateMethodClick = {
            model.navigator.navigate(corporateAccountNavCommand(CorporateAccountArgs(model.args.origin)))
        },
    )

    StringResources.SystemBarColor(ThemeColors.systemBar, true)
    StringResources.SystemUiEffect()

    // Listen to the corporate account updated result.
    LaunchedEffect(Unit) {
        // With Unit as its key, this effect starts once when the screen enters composition and is
        // cancelled when it leaves. Results are looked up under the same route pattern string that
        // onBackClick uses, and this effect's scope is passed in as the collector's scope.
        launchCollecting(
            model.navigator.resultsFor("dalleTecRoute/{argumentPlaceholder}"),
            ResultKey.CorporateAccountUpdatedResult,
            this,
        ) {
            // The list reflects the reloaded data only once dalleTec emits a new value.
            model.reloadDalleTec()
        }
    }

}

/**
 * Content for [DalleTecScreen].
 */
@Composable
fun DalleTecContent(
    strings: ZoneInfoStrings,
    onBackClick: () -> Unit,
    response: DalleTecResponse?,
    onCorporateAccountClick: (Int) -> Unit,
    onCreateCorporateMethodClick: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = ThemeColors.background,
    ) {
        Column {
            TopBars.TopBarWithAction(
                title = StringResources.translate(strings, "corporate.accounts"),
                onBack = onBackClick,
                showAction = false,
            )
            // The Box layers the ScrollIndicator over the scrolling column, and both of them share
            // one scrollState.
            Box {
                val scrollState = rememberScrollState()
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState)
                        .screenInsetsPadding()
                        .screenContentPadding(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A null response is the only loading signal. A response with no accounts and
                    // no method still renders, showing just the two spacers.
                    if (response == null) { // Loading view
                        LoadingView()
                    } else {
                        for (corporateAcct in response.accounts) {
                            // Keying remember on both the callback and the account keeps the same
                            // lambda instance while they are unchanged. That lets the row's own
                            // remember(onSelect) keep its cached action.
                            val onSelect = remember(onCorporateAccountClick, corporateAcct) {
                                { onCorporateAccountClick(corporateAcct.id) }
                            }
                            CorporateAccountRow(
                                account = corporateAcct,
                                onSelect = onSelect,
                            )
                        }

                        Spacer(modifier = Modifier.height(10.dp))

                        // This row appears only when corporateMethod is non-null, and its click
                        // always leads to the create flow, which carries no account id.
                        response.corporateMethod?.let { method ->
                            MenuRow(
                                text = method.title,
                                onClick = onCreateCorporateMethodClick,
                                trailingContent = {
                                    Image(
                                        painter = painterResource(R.drawable.ic_arrow_to_right),
                                        contentDescription = null,
                                    )
                                },
                                description = null,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.ExtraBold,
                                lineHeight = 22.sp,
                                leadingContent = { CorporateMethodIcon(method) },
                            )
                        }

                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }
                // scrollState.value, the current offset in pixels, is read during composition, so
                // every scroll change recomposes this Box to update the indicator.
                ScrollIndicator(scrollState.value)
            }
        }
    }
}

/**
 * Icon of the corporate payment method, loaded from its URL.
 */
@Composable
private fun CorporateMethodIcon(method: CorporateMethod) {
    // method.icon is loaded asynchronously by Coil and drawn at 27dp, with 16dp of space before
    // the row text.
    Image(
        painter = rememberAsyncImagePainter(method.icon),
        contentDescription = null,
        modifier = Modifier
            .padding(end = 16.dp)
            .size(27.dp),
    )
}

/**
 * Corporate account row for the list of corporate accounts.
 */
@Composable
fun CorporateAccountRow(
    account: CorporateAccount,
    onSelect: () -> Unit,
) {
    // A new wrapper is created only when onSelect itself changes.
    val clickAction = remember(onSelect) { { onSelect() } }
    // Modifier order matters here. The outer 8dp padding lies outside the clip, so the rounded
    // 16dp click area is inset from the screen edges. The inner padding lies inside the clickable
    // region, so the whole padded row responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickableItem(onClick = clickAction)
            .padding(horizontal = 16.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the name all remaining width, which keeps the arrow pinned at the end.
        // Long names are cut to one line.
        Column(modifier = Modifier.weight(1f)) {
            // When details is non-null the name sits inside a full-width BoxWithConstraints;
            // otherwise the Text is placed directly in the column.
            if (account.details != null) {
                BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = account.name,
                        color = Palette.colorSwatch5,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.ExtraBold,
                        lineHeight = 22.sp,
                        maxLines = 1,
                    )
                }
            } else {
                Text(
                    text = account.name,
                    color = Palette.colorSwatch5,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = 22.sp,
                    maxLines = 1,
                )
            }
        }
        Image(
            painter = painterResource(R.drawable.ic_arrow_to_right),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp),
            alignment = Alignment.Center,
        )
    }
    // A divider follows every row, including the last one. Its 24dp inset on each side equals the
    // row's 8dp outer plus 16dp inner horizontal padding, so it lines up with the text.
    Divider(
        modifier = Modifier.padding(start = 24.dp, end = 24.dp),
        color = Palette.colorSwatch11,
    )
}
