package tormevan.app.ui.screens.idverificationrequired

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.ride.home.RideOperatingState
import app.usecases.SumsubUseCase
import app.usecases.VerificationStateHandler
import com.squareup.moshi.Moshi
import java.net.URLDecoder
import navigation.NavigationCommand
import navigation.Navigator
import translation.TranslationRepository

/**
 * The back end asks the rider to verify their identity before going on: the button starts the
 * verification (the identity SDK with the back end's access token).
 */
class IdVerificationRequiredViewModel(
    savedStateHandle: SavedStateHandle,
    val stringsRepository: TranslationRepository,
    private val navigator: Navigator,
    private val useCase: SumsubUseCase,
) : ViewModel() {

    val args: IdVerificationRequiredArgs = savedStateHandle.get<String>("argumentPlaceholder")
        .let { Moshi.Builder().build().adapter(IdVerificationRequiredArgs::class.java).fromJson(URLDecoder.decode(it, "utf-8"))!! }

    /** Starts the verification in [activity]'s scope, as it goes on after this notice closes. */
    fun onVerifyClick(activity: ComponentActivity) {
        VerificationStateHandler(navigator, useCase).handleState(RideOperatingState.VerificationRequired, activity.lifecycleScope, activity)
        onDismissRequest()
    }

    fun onDismissRequest() = navigator.navigate(NavigationCommand.PopBackStack(ROUTE, true))

    companion object {
        const val ROUTE = "idVerificationRequiredRoute/{argumentPlaceholder}"
    }
}
