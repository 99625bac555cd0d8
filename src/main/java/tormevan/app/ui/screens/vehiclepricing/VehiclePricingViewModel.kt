package tormevan.app.ui.screens.vehiclepricing

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.subscription.ui.SubscriptionRoute
import base.BaseViewModel
import base.UiStateStore
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import dialog.DialogHost
import java.net.URLDecoder
import theme.AppPalette
import tormevan.app.data.ridehistory.MapJsonAdapter
import tormevan.app.data.vehicle.PriceGroup
import tormevan.app.data.vehicle.PricingApi
import tormevan.app.ui.screens.subscriptions.SubscriptionArgs

/** The pricing screen's argument: the vehicle whose prices it shows. */
@JsonClass(generateAdapter = true)
data class VehiclePricingArgs(val vehicleId: Int)

class VehiclePricingArgsJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : MapJsonAdapter<VehiclePricingArgs>() {
    override fun read(json: Map<String, Any?>) = VehiclePricingArgs(json.int("vehicleId"))
    override fun write(value: VehiclePricingArgs) = mapOf("vehicleId" to value.vehicleId)
}

/** The prices while they load, then their groups with the subscription's note and button. */
sealed interface VehiclePricingState : UiStateStore.UiState {
    data object Loading : VehiclePricingState

    data class Groups(
        val groups: List<PriceGroup>,
        val title: String,
        val subscriptionAvailable: Boolean,
        val subscriptionApplied: Boolean,
        val selectedId: Int?,
    ) : VehiclePricingState
}

/** What the pricing screen reports: a package chosen, the subscription button (with the chosen package), its buttons. */
sealed interface VehiclePricingUiEvent {
    data class IntValue(val value: Int?) : VehiclePricingUiEvent
    data class PackageSelected(val id: Int) : VehiclePricingUiEvent
    data object Primary : VehiclePricingUiEvent
    data object Secondary : VehiclePricingUiEvent
    data object Tertiary : VehiclePricingUiEvent
}

/** A package's texts: white on the chosen one's coloured background. */
fun pricingPackageTextColor(selected: Boolean): Color = if (selected) Color.White else AppPalette.textPrimary

/**
 * The prices of the route's vehicle (vehiclePricingV2Route), fetched once; the subscription button
 * opens the subscriptions, Primary closes the screen.
 */
class VehiclePricingViewModel(
    savedStateHandle: SavedStateHandle,
    private val api: PricingApi,
    private val dialogs: DialogHost,
) : BaseViewModel<VehiclePricingState>() {

    val args: VehiclePricingArgs = Moshi.Builder().build().adapter(VehiclePricingArgs::class.java)
        .fromJson(URLDecoder.decode(savedStateHandle.get<String>("argumentPlaceholder")!!, "utf-8"))!!

    override val stateHolder = UiStateStore<VehiclePricingState>(viewModelScope, VehiclePricingState.Loading)

    init {
        dialogs.execute(viewModelScope, request = { api.vehiclePricing(args.vehicleId) }, onSuccess = { pricing ->
            updateState { VehiclePricingState.Groups(pricing.groups, pricing.title, pricing.subscriptionAvailable, pricing.subscriptionApplied, null) }
        })
    }

    fun onUiEvent(event: VehiclePricingUiEvent) {
        when (event) {
            is VehiclePricingUiEvent.PackageSelected ->
                updateState { (it as? VehiclePricingState.Groups)?.copy(selectedId = event.id) ?: it }
            is VehiclePricingUiEvent.IntValue -> navigator.navigate(SubscriptionRoute.buildRoute(SubscriptionArgs(false)))
            VehiclePricingUiEvent.Primary -> onBackButtonClick()
            else -> {}
        }
    }
}
