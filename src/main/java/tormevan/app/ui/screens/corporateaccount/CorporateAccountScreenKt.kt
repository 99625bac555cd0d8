/*
 * Builds the screen for creating or editing a corporate account: the entry composable reads the
 * view model's state flows and hands plain values and method references to a stateless content
 * composable. The content shows a top bar, then either a loading indicator or a scrolling form
 * with one text field per response field, the payment method selector and a save button. Text
 * edits go back through onInputFieldValueChange. A payment method chosen on another route comes
 * back as a navigation result, which a launched effect forwards to onPaymentMethodSelected; the
 * selector then recomposes with the new method.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.text.font.FontWeight
import ui.theme.AppColors
import goon.app.R
import zoneinfo.ZoneInfoStrings as Translations
import app.util.clickableArea
import results.collectResult
import tormevan.app.data.payment.CorporateAccountResponse
import tormevan.app.data.payment.CorporatePaymentMethod
import navigation.Dimensions as Dimens
import uikit.KeyboardStateEffect as ScreenSystemUi
import systembars.StatusBarColor
import localization.localizedString as translatedString
import app.ui.AppText
import app.ui.InputTextField
import app.ui.LoadingIndicator
import app.ui.PrimaryButton
import app.ui.ToolbarShadow
import components.TopBar
import navigation.NavigationResultKey

/**
 * Screen for creating or editing a corporate account.
 * Displays a form with fields and a payment method selector.
 *
 * @param vm The ViewModel managing the CorporateAccount form state and logic.
 *
 * See also: [CorporateAccountViewModel]
 */
@Composable
fun CorporateAccountScreen(
    vm: CorporateAccountViewModel = hiltViewModel()
) {
    // Translations are observed as state, so every text built from them recomposes when the
    // repository emits new translations.
    val translations by vm.translationsRepository.translations().collectAsStateWithLifecycle()

    // These flows are collected with collectAsStateWithLifecycle, so collection pauses while the
    // screen's lifecycle is below STARTED and resumes with the latest value.
    val canSubmit by vm.isSubmitEnabledFlow.collectAsStateWithLifecycle()
    val loading by vm.isLoading.collectAsStateWithLifecycle()
    val response by vm.corporateAccountResponse.collectAsStateWithLifecycle()
    val paymentMethodState by vm.paymentMethod.collectAsStateWithLifecycle()

    // The placeholder method means nothing has been selected yet
    val paymentMethod = remember(paymentMethodState) {
        // The comparison uses equals against the view model's constant, and the remember key means
        // the mapping is redone only when the flow emits a different value.
        if (paymentMethodState == CorporateAccountViewModel.emptyPaymentMethod) null else paymentMethodState
    }

    // Only values and callbacks cross into the content, so the view model is read in this
    // composable alone.
    CorporateAccountContent(
        translations = translations,
        onBackClick = vm::onBackButtonClick,
        corporateAccountId = vm.args.corporateAccountId,
        response = response,
        onInputFieldValueChange = vm::onInputFieldValueChange,
        onSelectPaymentMethodClick = vm::onSelectPaymentMethodClick,
        canSubmit = canSubmit,
        loading = loading,
        onSaveClick = vm::onSaveButtonClick,
        paymentMethod = paymentMethod,
        onDeleteClick = vm::onDeleteButtonClick,
    )

    // Cyan status bar with dark icons for as long as this screen is in composition.
    StatusBarColor(Color.Cyan, darkIcons = true)
    ScreenSystemUi()

    // Keyed on Unit, the effect starts once when the screen enters composition and is cancelled
    // when it leaves; passing this coroutine scope ties the result collection to that same
    // lifetime.
    LaunchedEffect(Unit) {
        collectResult(
            vm.navigator.results("corporateAccountRoute/{argumentPlaceholder}"),
            NavigationResultKey.PaymentMethodSelectedResult,
            this
        ) { vm.onPaymentMethodSelected(it) }
    }

}

/**
 * Content component that displays the form fields and action button.
 *
 * @param translations Localization resource accessor.
 * @param onBackClick Callback to handle navigation back.
 * @param corporateAccountId The corporate account ID; the delete action is shown only when it is set.
 * @param response Current list of input fields, or null while loading.
 * @param onInputFieldValueChange Callback when a field value changes.
 * @param onSelectPaymentMethodClick Callback when the payment method selector is clicked.
 * @param canSubmit True if the form can be submitted.
 * @param loading True if the submit button is in a loading state.
 * @param onSaveClick Callback when the main action button is clicked.
 * @param paymentMethod Currently selected payment method.
 * @param onDeleteClick Callback when the delete action is clicked.
 *
 * See also: [tormevan.app.data.payment.InputField]
 */
@Composable
fun CorporateAccountContent(
    translations: Translations,
    onBackClick: () -> Unit,
    corporateAccountId: Int?,
    response: CorporateAccountResponse?,
    onInputFieldValueChange: (String, String) -> Unit,
    onSelectPaymentMethodClick: () -> Unit,
    canSubmit: Boolean,
    loading: Boolean,
    onSaveClick: () -> Unit,
    paymentMethod: CorporatePaymentMethod?,
    onDeleteClick: () -> Unit,
) {
    // White full-size surface behind the whole screen, including the loading state.
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        Column {
            val title = translatedString(translations, "corporate.account.title")
            // The delete action appears only when an account id is present, which means an
            // existing account is being edited; for a new account actions is null and the bar has
            // no action.
            TopBar(
                title = title,
                onBackClick = onBackClick,
                showDivider = false,
                actions = if (corporateAccountId != null) {
                    { CorporateAccountDeleteIcon(it, onDeleteClick) }
                } else null
            )

            // The Box lets the toolbar shadow draw over the top edge of the scrolling column.
            Box {
                val scrollState = rememberScrollState()
                // imePadding comes before verticalScroll, so the scroll viewport shrinks when the
                // keyboard opens and the focused field can be scrolled into view;
                // navigationBarsPadding comes after it, so it is added to the scrolled content.
                Column(
                    modifier = Modifier.fillMaxSize().imePadding().verticalScroll(scrollState).navigationBarsPadding(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // With no response yet, nothing else is shown: no fields, selector or save
                    // button.
                    if (response == null) {
                        LoadingIndicator()
                    } else {
                        val focusManager = LocalFocusManager.current
                        Spacer(Modifier.height(10.dp))

                        val fields = response.fields
                        // One FocusRequester per field, rebuilt only when the field count changes;
                        // with three fields the list holds requesters for indexes 0, 1 and 2.
                        val focusRequesters = remember(fields.size) { List(fields.size) { FocusRequester() } }
                        // For three fields, Next on index 0 and 1 hands focus to the following
                        // requester, and index 2 shows Done, which goes to the dismiss handler
                        // instead.
                        fields.forEachIndexed { index, field ->
                            val textValue = rememberSaveable(stateSaver = TextFieldValue.Saver, init = FieldValueStateProvider(field))
                            // The field shows the locally remembered TextFieldValue, and the
                            // change handler receives that state together with the field and the
                            // upstream callback.
                            InputTextField(
                                value = textValue.value,
                                onValueChange = FieldValueChangeHandler(field, onInputFieldValueChange, textValue),
                                modifier = Modifier
                                    .focusRequester(focusRequesters[index])
                                    .fillMaxWidth()
                                    .padding(start = 24.dp, top = 18.dp, end = 24.dp),
                                label = { FieldLabelContent(field) },
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Text,
                                    // Every field but the last moves focus on to the next one
                                    imeAction = if (index < fields.size - 1) ImeAction.Next else ImeAction.Done
                                ),
                                keyboardActions = KeyboardActions(
                                    onDone = SheetDismissHandler(focusManager),
                                    onNext = ItemActionInvoker(index, focusRequesters)
                                )
                            )
                        }

                        // The selector sits below the last field and shows the mapped method,
                        // which is null while only the placeholder is set.
                        PaymentMethodSelector(
                            translations = translations,
                            method = paymentMethod,
                            onClick = onSelectPaymentMethodClick
                        )

                        Spacer(Modifier.weight(1f))

                        // Save is clickable only while canSubmit is true, and loading puts the
                        // button into its progress state during a save.
                        PrimaryButton(
                            text = translatedString(translations, "profile.save"),
                            onClick = onSaveClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = Dimens.bottomButtonPadding),
                            enabled = canSubmit,
                            loading = loading
                        )
                    }
                }

                // The shadow appears once the content has scrolled away from the top, and goes
                // away when it is back at the top.
                ToolbarShadow(scrollState.canScrollBackward)
            }
        }
    }
}

/**
 * Selector for choosing a corporate payment method.
 *
 * @param translations Localization resource accessor.
 * @param method Currently selected method.
 * @param onClick Callback when selector is clicked.
 *
 * See also: [CorporatePaymentMethod]
 */
@Composable
fun PaymentMethodSelector(
    translations: Translations,
    method: CorporatePaymentMethod?,
    onClick: () -> Unit,
) {
    // Without a method there is no label line, so a larger 18dp gap keeps the selector apart from
    // the last field; with a method the two-line content needs only 10dp.
    Spacer(Modifier.height(if (method == null) 18.dp else 10.dp))
    // Modifier order matters here: the white background fills the full row width. The 8dp outer
    // padding comes before the 16dp rounded clip, so the click ripple stays inside the rounded
    // inset shape. The 52dp minimum height and inner 16dp padding then apply to the content.
    Row(
        modifier = Modifier
            .background(Color.White, RectangleShape)
            .padding(start = 8.dp, end = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickableArea { onClick() }
            .heightIn(min = 52.dp)
            .padding(start = 16.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .padding(top = 8.dp, end = 12.dp, bottom = 8.dp)
                .weight(1f)
        ) {
            // The small secondary label is shown only above a real method name, not above the
            // select prompt.
            if (method != null) {
                AppText(
                    text = translatedString(translations, "payment.method"),
                    color = AppColors.textSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
            }
            // Recomputed only when the method or translations change; a null method falls back to
            // the translated prompt asking the user to choose one.
            val value = remember(method, translations) {
                method?.title ?: translations.translate("select.payment.method")
            }
            AppText(
                text = value,
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.ExtraBold,
                maxLines = 1,
            )
        }
        // The trailing arrow is decorative, so its null contentDescription keeps it out of
        // accessibility services.
        Image(
            painter = painterResource(R.drawable.ic_arrow_to_right),
            contentDescription = null,
            alignment = Alignment.Center
        )
    }
}
