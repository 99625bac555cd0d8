/*
 * Holds the three collaborators the support screen needs: a data source, an fz.c_2 value and a
 * coroutine dispatcher. All three are set once in the constructor.
 */
package app.support;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SupportScreenDependencies {
    public final SupportScreenDataSource repository;
    public final fz.c_2 clock;
    public final CoroutineDispatcher logger;

    public SupportScreenDependencies(SupportScreenDataSource repository, fz.c_2 clock, CoroutineDispatcher logger) {
        this.repository = repository;
        this.clock = clock;
        this.logger = logger;
    }
}
