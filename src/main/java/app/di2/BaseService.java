package app.di2;

import app.map.coroutines.MapFragmentInjector;

import entries.ServiceContract;

import generated.ComponentMarker;

import screens.ServiceInjector;

/**
 * Declares no members; it only joins the listed interfaces into one supertype.
 */
public abstract class BaseService implements
    ServiceContract,
    ComponentMarker,
    ServiceInjector,
    MapFragmentInjector {
}
