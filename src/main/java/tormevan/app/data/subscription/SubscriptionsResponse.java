package tormevan.app.data.subscription;

import com.squareup.moshi.Json;
import java.util.Collections;
import java.util.List;

/**
 * The subscriptions screen's data: with [subscription] the rider's own ([subscriptions], valid in
 * [validList]); otherwise the [areas] and the plans ([zones]) of the chosen area.
 */
public final class SubscriptionsResponse {
    public boolean subscription;
    public boolean info;
    public String message;
    public List<Area> areas = Collections.emptyList();
    public List<Subscription> zones = Collections.emptyList();
    @Json(name = "valid_list") public List<String> validList = Collections.emptyList();
    public List<Subscription> subscriptions = Collections.emptyList();
}
