package viewmodels

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder

/**
 * Builds the component that creates one screen's ViewModel with the SavedStateHandle of its route.
 */
interface ViewModelBuilderContract : ViewModelComponentBuilder
