/*
 * An abstract type with no members that joins RetainedContract, the activity-component builder and
 * retained-lifecycle entry points, and the GeneratedComponent marker, so that one implementation
 * answers all four.
 */
package app.di2;

import dagger.hilt.internal.GeneratedComponent;

import retained.RetainedContract;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

public abstract class BaseFragment implements
    RetainedContract,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
}
