package app.support;

/**
 * An entry of the support screen's item list: a known kind of entry (SupportScreenItem) or
 * UnknownSupportScreenItem for a kind this app does not show.
 */
public interface BaseSupportScreenItem {
}
