package app.di2;

import entries.ActivityContract;
import entries.ActivityCreatorContract;

import generated.ComponentMarker;

import screens.ActivityInjector;

/**
 * Declares no members; it only joins the listed interfaces into one supertype.
 */
public abstract class BaseActivity implements
    ActivityContract,
    ActivityCreatorContract,
    dagger.hilt.android.internal.managers.f_2.a_2,
    ComponentMarker,
    ActivityInjector {
}
