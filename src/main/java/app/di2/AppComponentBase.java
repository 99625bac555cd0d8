package app.di2;

import flags.AppSettings;

import generated.ComponentMarker;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

/**
 * AppComponent gets these interfaces, including ApplicationInjector, through this class.
 */
public abstract class AppComponentBase implements
    AppSettings.Source,
    ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
    ComponentMarker,
    ApplicationInjector {
}
