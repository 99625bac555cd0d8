package tormevan.app.data.app

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The rider app's settings from the back end: theme and dialog colours (hex, parsed by the UI),
 * the map's marker colour and styles, which menus and checks are on, and the legal links.
 * The theme and dialog colours and the optional switches may be missing or null; the rest, the
 * marker's [color] among them, are required.
 */
@JsonClass(generateAdapter = true)
data class RiderSettings(
    @Json(name = "color") val color: String,
    @Json(name = "primary_color") val primaryColor: String?,
    @Json(name = "primary_variant_color") val primaryVariantColor: String?,
    @Json(name = "secondary_color") val secondaryColor: String?,
    @Json(name = "secondary_variant_color") val secondaryVariantColor: String?,
    @Json(name = "background_color") val backgroundColor: String?,
    @Json(name = "surface_color") val surfaceColor: String?,
    @Json(name = "error_color") val errorColor: String?,
    @Json(name = "on_primary_color") val onPrimaryColor: String?,
    @Json(name = "on_secondary_color") val onSecondaryColor: String?,
    @Json(name = "dialog_background_color") val dialogBackgroundColor: String?,
    @Json(name = "dialog_title_color") val dialogTitleColor: String?,
    @Json(name = "dialog_text_color") val dialogTextColor: String?,
    @Json(name = "dialog_icon_color") val dialogIconColor: String?,
    @Json(name = "dialog_divider_color") val dialogDividerColor: String?,
    @Json(name = "dialog_positive_button_color") val dialogPositiveButtonColor: String?,
    @Json(name = "dialog_positive_button_text_color") val dialogPositiveButtonTextColor: String?,
    @Json(name = "dialog_negative_button_color") val dialogNegativeButtonColor: String?,
    @Json(name = "dialog_negative_button_text_color") val dialogNegativeButtonTextColor: String?,
    @Json(name = "dialog_neutral_button_color") val dialogNeutralButtonColor: String?,
    @Json(name = "dialog_neutral_button_text_color") val dialogNeutralButtonTextColor: String?,
    @Json(name = "dialog_input_background_color") val dialogInputBackgroundColor: String?,
    @Json(name = "dialog_input_text_color") val dialogInputTextColor: String?,
    @Json(name = "dialog_input_hint_color") val dialogInputHintColor: String?,
    @Json(name = "dialog_input_border_color") val dialogInputBorderColor: String?,
    @Json(name = "dialog_link_color") val dialogLinkColor: String?,
    @Json(name = "dialog_error_color") val dialogErrorColor: String?,
    @Json(name = "dialog_success_color") val dialogSuccessColor: String?,
    @Json(name = "blocked") val blocked: Boolean,
    @Json(name = "location_required") val locationRequired: Boolean,
    @Json(name = "check_vehicle_state") val checkVehicleState: Boolean,
    @Json(name = "map_style_light") val mapStyleLight: String?,
    @Json(name = "map_style_dark") val mapStyleDark: String?,
    @Json(name = "colored_markers") val coloredMarkers: Boolean?,
    @Json(name = "controls_at_bottom") val controlsAtBottom: Boolean,
    @Json(name = "large_scan_button") val largeScanButton: Boolean?,
    @Json(name = "sidebar_title") val sidebarTitle: String?,
    @Json(name = "sidebar_logo_url") val sidebarLogoUrl: String?,
    @Json(name = "sidebar_logo_height") val sidebarLogoHeight: Int?,
    @Json(name = "referral_enabled") val referralEnabled: Boolean,
    @Json(name = "subscriptions_enabled") val subscriptionsEnabled: Boolean,
    @Json(name = "loyalty_enabled") val loyaltyEnabled: Boolean,
    @Json(name = "upload_id_enabled") val uploadIdEnabled: Boolean,
    @Json(name = "photo_id_enabled") val isPhotoIdEnabled: Boolean,
    @Json(name = "terms_checkbox_enabled") val termsCheckboxEnabled: Boolean,
    @Json(name = "marketing_checkbox_enabled") val marketingCheckboxEnabled: Boolean,
    @Json(name = "terms_url") val termsUrl: String,
    @Json(name = "privacy_policy_url") val privacyPolicyUrl: String
)
