/*
 * An abstract type with no members that combines ServiceContract, GeneratedComponent,
 * ServiceInjector and MapFragmentInjector.
 */
package app.di2;

import app.map.coroutines.MapFragmentInjector;

import entries.ServiceContract;

import dagger.hilt.internal.GeneratedComponent;

import screens.ServiceInjector;

public abstract class BaseService implements
    ServiceContract,
    GeneratedComponent,
    ServiceInjector,
    MapFragmentInjector {
}
