package tormevan.app.data.subscription;

import com.squareup.moshi.Json;
import java.util.Collections;
import java.util.List;

/**
 * A subscription plan, or the rider's own subscription: [price] is the back end's formatted price,
 * [dailyUsage] its rows (the key "subscription.next.payment.date" marks one that can be cancelled).
 */
public final class Subscription {
    public int id;
    public String name = "";
    public String details = "";
    public String price = "";
    @Json(name = "daily_usage") public List<DailyUsage> dailyUsage = Collections.emptyList();
    public List<String> features = Collections.emptyList();
}
