package app.support;

/**
 * A support entry with an id, title, icon and SupportItemType.
 */
public interface SupportScreenItem extends BaseSupportScreenItem {
    String getId();
    String getTitle();
    String getIcon();
    SupportItemType getType();
}
