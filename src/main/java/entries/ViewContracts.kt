package entries

import dagger.hilt.android.components.ViewComponent

/**
 * The view component's contracts.
 */
interface ViewContracts {
    /** The view component itself. */
    interface Entry : ViewComponent
}
