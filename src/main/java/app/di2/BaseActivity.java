package app.di2;

import entries.ActivityContract;
import entries.ActivityCreatorContract;

import generated.ComponentMarker;

import screens.ActivityInjector;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Declares no members; it only joins the listed interfaces into one supertype.
 */
public abstract class BaseActivity implements
    ActivityContract,
    ActivityCreatorContract,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ComponentMarker,
    ActivityInjector {
}
