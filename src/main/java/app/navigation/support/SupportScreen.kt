/*
 * Resolves the support screen's items for the current language and for the flow given in its
 * route, and opens whatever a tapped item points to. The view model decodes its arguments from
 * saved state. On each language change it restarts the item query and also starts a sync in the
 * background. It shares the result as state that starts out null. The composable shows a spinner
 * until that state holds a list, then one menu row per item.
 */
package app.navigation.support

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.support.SupportScreenItem
import app.ui.LoadingIndicator
import app.ui.MenuRow
import app.ui.localization.localized
import com.squareup.moshi.Moshi
import components.TopBar
import io.intercom.android.sdk.Intercom
import java.net.URLDecoder
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import navigation.NavigationCommand
import navigation.Navigator
import navigation.routeTo
import tormevan.app.data.support.CallSupportScreenItem
import tormevan.app.data.support.ChatSupportScreenItem
import tormevan.app.data.support.EmailSupportScreenItem
import tormevan.app.data.support.SupportScreenRepository
import tormevan.app.data.support.TutorialSupportScreenItem
import tormevan.app.data.support.WebSupportScreenItem
import app.tutorial.ui.TutorialRoutes
import tormevan.app.ui.screens.tutorial.TutorialArgs
import tormevan.app.ui.screens.support.SupportArgs
import tormevan.app.ui.screens.webview.WebViewArgs
import translation.TranslationRepository

/** The support screen's items in the chosen language, synced as it opens, and what each opens. */
@OptIn(ExperimentalCoroutinesApi::class)
class SupportViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: SupportScreenRepository,
    val translationRepository: TranslationRepository,
    val navigator: Navigator,
) : ViewModel() {

    /**
     * The argument is URL-encoded JSON; a missing or unparsable argument throws here, while the
     * view model is being created.
     */
    val args: SupportArgs = Moshi.Builder().build().adapter(SupportArgs::class.java)
        .fromJson(URLDecoder.decode(savedStateHandle.get<String>("argumentPlaceholder")!!, "utf-8"))!!

    /**
     * Each language switches the stream to that language's items. The sync is launched in
     * viewModelScope, so a later language change does not cancel it, and runCatching discards its
     * failures so the stored items still show.
     */
    val items = translationRepository.language
        .flatMapLatest { language ->
            viewModelScope.launch { runCatching { repository.syncSupportScreenItems(language, args.flow) } }
            repository.supportScreenItems(language, args.flow)
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun onItemClick(item: SupportScreenItem) {
        // Call opens the dialler with no number, web opens the in-app web view, chat opens
        // Intercom's messenger, and tutorial reuses this screen's flow.
        when (item) {
            is CallSupportScreenItem -> navigator.navigate(NavigationCommand.OpenIntent { Intent(Intent.ACTION_DIAL) })
            is EmailSupportScreenItem -> navigator.navigate(NavigationCommand.OpenIntent {
                // The address is appended after mailto: without encoding.
                Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + item.data.email))
            })
            is WebSupportScreenItem -> navigator.navigate(routeTo(WebViewArgs(url = item.data.url, screenTitle = item.data.title)))
            is ChatSupportScreenItem -> Intercom.client().displayMessenger()
            is TutorialSupportScreenItem -> navigator.navigate(TutorialRoutes.toRoute(TutorialArgs(args.flow)))
        }
    }

    /**
     * Uses the route pattern rather than a filled-in route, so the pop matches this screen
     * whatever arguments it was opened with.
     */
    fun onBack() = navigator.navigate(NavigationCommand.PopBackStack(ROUTE, true))

    companion object {
        const val ROUTE = "supportRoute/{argumentPlaceholder}"
    }
}

/** The support items of the flow the screen was opened for; a spinner until they are synced. */
@Composable
fun SupportScreen(viewModel: SupportViewModel = hiltViewModel()) {
    val strings by viewModel.translationRepository.strings().collectAsStateWithLifecycle()
    val items by viewModel.items.collectAsStateWithLifecycle()
    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopBar(title = strings.localized("support.title"), onBack = viewModel::onBack)
        // Copied to a local so the null check smart-casts, since a delegated property cannot be
        // smart-cast.
        val list = items
        if (list == null) LoadingIndicator() else list.forEach { item ->
            MenuRow(text = item.title, onClick = { viewModel.onItemClick(item) })
        }
    }
}
