package tormevan.app.ui.screens.subscriptions;

/**
 * The subscriptions screen's arguments: with [showAllAreas] the area picker stays on the screen
 * whatever the number of areas. A Java class, so Moshi's reflective adapter reads it.
 */
public final class SubscriptionArgs {
    public boolean showAllAreas;

    public SubscriptionArgs() {
    }

    public SubscriptionArgs(boolean showAllAreas) {
        this.showAllAreas = showAllAreas;
    }
}
