package tormevan.app.ui.screens.rentalselectlocation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.squareup.moshi.Moshi
import java.net.URLDecoder
import navigation.Navigator
import tt.AuthRepository

class RentSelectLocationViewModel(
    savedStateHandle: SavedStateHandle,
    private val dataSource: AuthRepository,
    private val navigator: Navigator,
) : ViewModel() {
    /**
     * Args are read once, at construction, and a missing entry throws at once. The stored value is
     * URL-encoded JSON, so it is decoded as UTF-8 before parsing.
     */
    private val args: RentSelectLocationArgs = Moshi.Builder().build().let { moshi ->
        val json = savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
        val decoded = URLDecoder.decode(json, "utf-8")
        moshi.adapter(RentSelectLocationArgs::class.java).fromJson(decoded)
    }

}
