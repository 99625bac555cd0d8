package components

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.rateride.RateRideInviteSection
import zoneinfo.ZoneInfoStrings

/** The card that invites the rider to bring friends along. */
@Composable
fun InviteFriendsCard(strings: ZoneInfoStrings, onClick: () -> Unit) {
    RateRideInviteSection(onClick, strings)()
}
