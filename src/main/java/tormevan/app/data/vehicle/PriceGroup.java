package tormevan.app.data.vehicle;

import java.util.Collections;
import java.util.List;

/** A heading price (a plan or a time band) with the prices under it. */
public final class PriceGroup implements java.io.Serializable {
    public Price title = new Price();
    public List<Price> prices = Collections.emptyList();
}
