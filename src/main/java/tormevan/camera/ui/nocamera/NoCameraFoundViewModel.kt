/*
 * Holds a navigator and, on request, opens the no-camera route, removing the current entry and
 * attaching a navigation result with back navigation set and an id.
 */
package tormevan.camera.ui.nocamera

import androidx.lifecycle.ViewModel
import domain.PermissionSource
import navigation.Navigation
import navigation.Navigator

class NoCameraFoundViewModel(
    val cameraState: PermissionSource,
    val navigator: Navigator,
) : ViewModel() {

    fun navigateToNoCameraFound() = navigator.navigate(
        Navigation.NavigateToRoute(
            route = "noCameraFoundRoute",
            removeCurrent = true,
            result = Navigation.NavigationResult(
                backNavigation = true,
                id = "noCameraFoundNavigationResult",
                null,
            ),
        ),
    )
}
