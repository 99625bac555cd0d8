package app.di2;

import flags.AppSettings;

import generated.ComponentMarker;

/**
 * AppComponent gets these interfaces, including ApplicationInjector, through this class.
 */
public abstract class AppComponentBase implements
    AppSettings.Source,
    dagger.hilt.android.internal.managers.c_2.a_2,
    ComponentMarker,
    ApplicationInjector {
}
