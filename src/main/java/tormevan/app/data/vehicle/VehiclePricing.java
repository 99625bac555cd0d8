package tormevan.app.data.vehicle;

import com.squareup.moshi.Json;
import java.util.Collections;
import java.util.List;

/**
 * A vehicle's prices as the back end sends them: the groups, the note under them and whether a
 * subscription could apply or already does.
 */
public final class VehiclePricing {
    public String title = "";
    public List<PriceGroup> groups = Collections.emptyList();
    @Json(name = "subscription_available") public boolean subscriptionAvailable;
    @Json(name = "subscription_applied") public boolean subscriptionApplied;
}
