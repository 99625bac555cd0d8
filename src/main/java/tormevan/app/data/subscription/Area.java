package tormevan.app.data.subscription;

/** An area whose subscriptions the rider may pick from. */
public final class Area {
    public int id;
    public String name = "";
}
