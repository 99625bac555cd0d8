package tormevan.app.data.vehicle;

/** One line of a vehicle's prices: what is charged ("Unlock", "Per minute") and how much. */
public final class Price implements java.io.Serializable {
    public String title = "";
    public String amount = "";
}
