package retained

import dagger.hilt.android.components.ActivityRetainedComponent

/**
 * The component that lives as long as an activity's ViewModel store, across configuration changes.
 */
interface RetainedContract : ActivityRetainedComponent
