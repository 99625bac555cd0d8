/*
 * Shows the rider's corporate accounts. The origin argument is decoded from the URL-encoded JSON
 * in saved state, and the list comes from a fetcher made once by the repository. dalleTec mirrors
 * the fetcher's data with null as its first value, and reloadDalleTec asks the same fetcher to
 * refresh.
 */
package tormevan.app.ui.screens.dalletec

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import navigation.Navigator
import stripe.StripeRepository
import tormevan.app.data.payment.DalleTecResponse
import translation.TranslationRepository
import java.net.URLDecoder

/** The corporate accounts list's arguments: the flow ([origin]) it was opened from. */
@JsonClass(generateAdapter = true)
data class DalleTecArgs(val origin: String)

/**
 * Reads the whole object as a map and takes "origin". A top level that is not an object fails the
 * cast to Map, and a missing or non-string origin fails the cast to String.
 */
class DalleTecArgsJsonAdapter(moshi: Moshi) : JsonAdapter<DalleTecArgs>() {
    override fun fromJson(reader: JsonReader) = DalleTecArgs((reader.readJsonValue() as Map<*, *>)["origin"] as String)
    override fun toJson(writer: JsonWriter, value: DalleTecArgs?) {
        // Writes {"origin": …}; a null value throws at the !!.
        writer.beginObject().name("origin").value(value!!.origin).endObject()
    }
}

/** The rider's corporate accounts ([dalleTec], null until loaded), loaded again by [reloadDalleTec]. */
class DalleTecViewModel(
    savedStateHandle: SavedStateHandle,
    repository: StripeRepository,
    val navigator: Navigator,
    val stringsRepository: TranslationRepository,
) : ViewModel() {
    /**
     * The argument must be present and decode to args, or construction throws.
     */
    val args: DalleTecArgs = Moshi.Builder().build().adapter(DalleTecArgs::class.java)
        .fromJson(URLDecoder.decode(savedStateHandle.get<String>("argumentPlaceholder"), "utf-8"))!!

    private val fetcher = repository.dalleTecFetcher()

    /**
     * WhileSubscribed(5000) keeps the upstream running for 5 s after the last collector leaves, so
     * a quick re-subscription, such as after a rotation, does not restart it.
     */
    val dalleTec: StateFlow<DalleTecResponse?> = fetcher.data.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * The view model holds no list of its own; any refreshed data can only reach the screen
     * through fetcher.data.
     */
    fun reloadDalleTec() = fetcher.refresh()
}
