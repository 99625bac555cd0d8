package entries

import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * The fragment component: a fragment's default ViewModel factory comes from it.
 */
interface ServiceContract : FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint
