package app.di2;

import dagger.hilt.internal.GeneratedComponent;

import retained.RetainedContract;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

/**
 * Declares no members; it only joins the listed interfaces into one supertype.
 */
public abstract class BaseFragment implements
    RetainedContract,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
}
