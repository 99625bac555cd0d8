package tormevan.app.data.vehicle;

/** A prepaid package of rides or minutes the pricing offers. */
public final class PricingPackage implements java.io.Serializable {
    public int id;
    public String name = "";
    public String price = "";
}
