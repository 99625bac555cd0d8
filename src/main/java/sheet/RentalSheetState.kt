package sheet

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.material.BottomSheetValue
import components.AppBottomSheetState

/** The rental card's sheet as its parts use it: whether it rests collapsed, opening and closing it. */
@OptIn(ExperimentalFoundationApi::class)
class RentalSheetState(private val sheet: AppBottomSheetState) {
    fun isCollapsed(): Boolean = !sheet.isExpanded

    suspend fun loadFirstLaunch() = sheet.anchoredState.animateTo(BottomSheetValue.Expanded)

    suspend fun refresh() = sheet.collapse()
}
