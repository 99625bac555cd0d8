/*
 * Shows an add-on's info sheet. The arguments arrive as URL-encoded JSON in the route. The view
 * model decodes them, fetches the add-on's description for the vehicle model once and exposes it
 * as state. The dialog composable then shows the name, description, price and a switch. Flipping
 * the switch sends an AddonInfoResult back to homeRoute, while dismissing pops this route.
 */
package tormevan.app.ui.screens.addoninfo

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import base.UiStateStore
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import components.AppDialog
import components.AppSwitch
import components.AppText
import dialog.DialogHost
import java.net.URLDecoder
import navigation.NavigationCommand
import results.ResultKey
import theme.AppPalette
import tormevan.app.data.ridehistory.MapJsonAdapter
import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.PricingApi

/** The add-on sheet's arguments: the add-on, whether it is chosen, the vehicle's model, whether it may change. */
@JsonClass(generateAdapter = true)
data class AddonInfoArgs(val addon: Addon, val selected: Boolean, val modelId: Int, val editable: Boolean)

/**
 * Moshi picks up this class for AddonInfoArgs by its name, which is why the constructor takes a
 * Moshi. The addon is nested as a map of id, name and price, and write produces the same key
 * layout that read expects.
 */
class AddonInfoArgsJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : MapJsonAdapter<AddonInfoArgs>() {
    override fun read(json: Map<String, Any?>): AddonInfoArgs {
        // selected and editable come out true only when the value is exactly true, so a missing or
        // null value gives false.
        val addon = json.req("addon") as Map<String, Any?>
        return AddonInfoArgs(
            Addon().apply { id = addon.int("id"); name = addon["name"] as String?; price = addon["price"] as String? },
            json["selected"] == true, json.int("modelId"), json["editable"] == true,
        )
    }

    override fun write(value: AddonInfoArgs) = mapOf(
        "addon" to value.addon.let { mapOf("id" to it.id, "name" to it.name, "price" to it.price) },
        "selected" to value.selected, "modelId" to value.modelId, "editable" to value.editable,
    )
}

/** Sent to homeRoute as AddonInfoNavigationCheckChangeResult when the rider turns the add-on on or off. */
data class AddonInfoResult(val addonId: Int, val modelId: Int, val checked: Boolean) : java.io.Serializable

/** The add-on sheet (addonInfoRoute): the add-on's description for the vehicle's model, fetched once. */
class AddonInfoViewModel(
    savedStateHandle: SavedStateHandle,
    api: PricingApi,
    dialogs: DialogHost,
) : BaseViewModel<AddonInfoViewModel.State>() {

    data class State(val description: String = "") : UiStateStore.UiState

    /**
     * The route argument is URL-decoded as UTF-8 and then parsed. A missing argument or a JSON
     * null throws while the view model is being constructed, through the !! calls.
     */
    val args: AddonInfoArgs = Moshi.Builder().build().adapter(AddonInfoArgs::class.java)
        .fromJson(URLDecoder.decode(savedStateHandle.get<String>("argumentPlaceholder")!!, "utf-8"))!!

    override val stateHolder = UiStateStore(viewModelScope, State())

    init {
        // The request runs once, when the view model is created. A null or missing description
        // shows as empty text.
        dialogs.execute(viewModelScope, request = { api.addon(args.addon.id, args.modelId) }, onSuccess = { info ->
            updateState { it.copy(description = info["description"] as String? ?: "") }
        })
    }

    /** Takes the rider's choice back to the home, which adds or drops the add-on. */
    fun onCheckedChange(checked: Boolean) = navigator.navigateBackWithResult(
        AddonInfoResult(args.addon.id, args.modelId, checked), ResultKey.AddonInfoNavigationCheckChangeResult.key, "homeRoute",
    )

    /**
     * Closes the sheet without sending a result back.
     */
    fun close() = navigator.navigate(NavigationCommand.PopBackStack(ROUTE, true))

    companion object {
        // argumentPlaceholder is the key that the view model reads its encoded JSON from.
        const val ROUTE = "addonInfoRoute/{argumentPlaceholder}"
    }
}

@Composable
fun AddonInfoScreen(model: AddonInfoViewModel = hiltViewModel()) {
    val state by model.viewState.collectAsStateWithLifecycle()
    val addon = model.args.addon
    AppDialog(onDismiss = model::close, title = addon.name.orEmpty()) {
        AppText(text = state.description, modifier = Modifier.padding(start = 24.dp, top = 12.dp, end = 24.dp), color = AppPalette.colorSwatch7, fontSize = 14.sp)
        Row(Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            AppText(text = addon.price.orEmpty(), modifier = Modifier.weight(1f), color = AppPalette.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // The switch shows the selected flag from the arguments and is read-only when editable
            // is false.
            AppSwitch(checked = model.args.selected, onCheckedChange = model::onCheckedChange, readOnly = !model.args.editable)
        }
    }
}
