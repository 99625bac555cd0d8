package tormevan.app.data.vehicle;

/** An extra the rider can add to a vehicle's ride (helmet, insurance, ...). */
public final class Addon implements java.io.Serializable {
    public int id;
    public String name;
    public String price;
}
