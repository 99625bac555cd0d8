/*
 * An abstract type with no members that joins the view-model factory, view-model creator and
 * fragment-builder entry points, the GeneratedComponent marker and ActivityInjector, so that one
 * object can serve all of them.
 */
package app.di2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;

import dagger.hilt.internal.GeneratedComponent;

import screens.ActivityInjector;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseActivity implements
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    GeneratedComponent,
    ActivityInjector {
}
