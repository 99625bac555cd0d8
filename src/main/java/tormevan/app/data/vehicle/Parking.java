package tormevan.app.data.vehicle;

import tormevan.core.data.map.Coordinates;

/** A parking place of the rider's region. */
public final class Parking {
    public int id;
    public Coordinates location = new Coordinates();
}
