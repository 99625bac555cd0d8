package tormevan.app.data.loyalty;

import com.squareup.moshi.Json;
import java.util.Collections;
import java.util.List;

/** The loyalty levels and the one the rider has joined, if any. */
public final class LoyaltyResponse {
    public List<LoyaltyLevel> levels = Collections.emptyList();
    @Json(name = "active_level") public ActiveLevel activeLevel;
}
