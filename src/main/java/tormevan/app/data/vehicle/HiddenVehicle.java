package tormevan.app.data.vehicle;

import tormevan.core.data.map.Coordinates;

/** A vehicle not shown on the map that still takes a parking place. */
public final class HiddenVehicle {
    public String type;
    public Coordinates position = new Coordinates();

    public Coordinates getLocation() {
        return position;
    }
}
