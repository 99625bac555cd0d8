package app.di2;

import generated.ComponentMarker;

import retained.RetainedContract;

/**
 * Declares no members; it only joins the listed interfaces into one supertype.
 */
public abstract class BaseFragment implements
    RetainedContract,
    dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.c_3,
    ComponentMarker {
}
