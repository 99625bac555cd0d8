/*
 * Injection entry point: the fragment's generated component is cast to it to inject the
 * MapFragment.
 */
package app.map.coroutines;

import tormevan.app.features.map.MapFragment;

public interface MapFragmentInjector {

    void injectMapFragment(MapFragment mapFragment);
}
