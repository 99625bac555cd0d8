/*
 * Builds the navigation destination for the home screen from the shared route content.
 */
package app.ride.home;

import helpers.Builders;
import navigation.Destinations;
import screenroutes.ScreenRoute;

public final class HomeRouteKt {
    public static final Destinations.Destination createHomeRoute() {
        ScreenRoute route = Builders.create(HomeScreenSingletons.routeContent);
        // The third argument is left null for this destination.
        return new Destinations.Destination("homeRoute", route, null);
    }
}
