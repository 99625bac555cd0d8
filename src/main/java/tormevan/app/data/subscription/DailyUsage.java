package tormevan.app.data.subscription;

/** One row of a subscription's details: its key, title and value. */
public final class DailyUsage {
    public String key = "";
    public String title = "";
    public String value = "";
}
