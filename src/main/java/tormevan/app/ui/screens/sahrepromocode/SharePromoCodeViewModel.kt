/*
 * Holds the rider's promo code and link, and builds the share text and the intents for the share
 * buttons. The state starts with empty strings and is filled by a load run through the dialog
 * host. Every share path builds its text with message() from the current state and the translated
 * "share.description". Facebook goes through ShareDialog with the host Activity, and SMS, e-mail
 * and the system share sheet go through the navigator as intents.
 */
package tormevan.app.ui.screens.sahrepromocode

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import base.UiStateStore
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import dialog.DialogHost
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import navigation.NavigationCommand
import promo.PaymentRepository
import translation.TranslationRepository

/**
 * The rider's own promo code (fetched when the screen first looks) and the ways to share it with
 * friends: Facebook's share dialog, an SMS, an e-mail or the system's share sheet.
 */
class SharePromoCodeViewModel(
    val translations: TranslationRepository,
    val promoRepository: PaymentRepository,
    val dialogHost: DialogHost,
) : BaseViewModel<SharePromoCodeViewModel.State>() {

    /**
     * Empty strings stand in for the code and link until the load succeeds.
     */
    data class State(val promoCode: String = "", val link: String = "") : UiStateStore.UiState

    /**
     * UiStateStore supplies the coroutine context, and the start block is launched in a new scope
     * built from it.
     */
    override val stateHolder = UiStateStore(viewModelScope, State()) { context ->
        @Suppress("UNCHECKED_CAST")
        CoroutineScope(context).launch(block = SharePromoCodeInitLambda(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun state(): StateFlow<State> = viewState

    /** The text that goes with the code: the share description, the code and its link. */
    private fun message(): String {
        // Reads the state when the share happens, so before the load it holds empty strings:
        // "Share" with code "AB12" and link "L" gives "Share AB12 L".
        val state = viewState.value
        return "${translations.strings().value["share.description"]} ${state.promoCode} ${state.link}"
    }

    suspend fun onFacebookClick(context: Context) {
        val content = ShareLinkContent.Builder().setContentUrl(Uri.parse(viewState.value.link)).setQuote(message()).build()
        // Facebook's dialog needs an Activity, so the context is unwrapped to one first.
        ShareDialog.show(context.activity(), content)
    }

    /**
     * A "smsto:" URI with no number leaves the rider to pick the recipient, and the text goes in
     * "sms_body".
     */
    suspend fun onSmsClick() = share(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", message()))

    /**
     * A "mailto:" with no address lets only e-mail apps answer, with the translated subject and
     * the message as body.
     */
    suspend fun onEmailClick() = share(
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, translations.strings().value["free.ride.title"])
            .putExtra(Intent.EXTRA_TEXT, message()),
    )

    /**
     * Wrapped in a chooser with no title, so the system's app picker is shown every time.
     */
    suspend fun onMoreClick() = share(
        Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message()), null),
    )

    /**
     * The intent goes to the navigator to be opened, not straight to startActivity.
     */
    private fun share(intent: Intent) = navigator.navigate(NavigationCommand.OpenIntent { intent })

    /**
     * Follows baseContext through the chain of ContextWrappers until an Activity turns up; a
     * context that is neither one fails the cast and throws.
     */
    private tailrec fun Context.activity(): Activity = this as? Activity ?: (this as ContextWrapper).baseContext.activity()
}

/** Fetches the rider's own promo code and its link. */
class SharePromoCodeLoadLambda(private val viewModel: SharePromoCodeViewModel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The dialog host runs the request; only onSuccess is given here, so a failure is left to the
     * host.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.dialogHost.execute(scope, request = { viewModel.promoRepository.referralCode() }, onSuccess = { answer ->
            viewModel.updateState { it.copy(promoCode = answer.getValue("code"), link = answer.getValue("link")) }
        })
    }
}
