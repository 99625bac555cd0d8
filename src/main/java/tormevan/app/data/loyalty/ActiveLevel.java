package tormevan.app.data.loyalty;

import com.squareup.moshi.Json;

/**
 * The level the rider has joined: its progress (a fraction) with the labels at either end, and
 * once reached, its usage and the date it is valid till.
 */
public final class ActiveLevel {
    @Json(name = "level_id") public int levelId;
    public Float progress;
    @Json(name = "progress_start") public String progressStart;
    @Json(name = "progress_end") public String progressEnd;
    public String usage;
    @Json(name = "valid_till") public String validTill;
}
