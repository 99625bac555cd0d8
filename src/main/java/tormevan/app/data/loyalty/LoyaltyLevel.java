package tormevan.app.data.loyalty;

/** A loyalty level the rider can join; a [disabled] one can't be joined yet. */
public final class LoyaltyLevel {
    public int id;
    public String title = "";
    public String description = "";
    public String goal = "";
    public String duration = "";
    public String reward = "";
    public boolean disabled;
}
