/*
 * Describes a support screen entry of a known kind, named and typed for display.
 */
package app.support

interface SupportScreenItem : BaseSupportScreenItem {
    val id: String
    val title: String
    val icon: String
    val type: SupportItemType
}
