/*
 * Adds one lazy-list item per loyalty level, each drawn as a rounded, bordered card. Every card
 * compares its level with the active level to pick its colours and rows, and whether it ends with
 * a progress bar or a button. The card keeps no state of its own beyond remembered derived values.
 * A button press reports the level id through onLevelSelected, and the caller passes its choice
 * back as selectedLevelId so the matching card's button shows as selected.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.Button
import androidx.compose.material3.Text
import i18n.ZoneInfoStrings
import localization.localizedString
import tormevan.app.data.loyalty.ActiveLevel
import tormevan.app.data.loyalty.LoyaltyLevel
import theme.LocalThemeColors
import theme.AppPalette as Palette

fun LazyListScope.loyaltyLevelItems(
    levels: List<LoyaltyLevel>,
    activeLevel: ActiveLevel?,
    cardWidth: Dp,
    strings: ZoneInfoStrings,
    selectedLevelId: Int?,
    onLevelSelected: (Int) -> Unit
) {
    levels.forEachIndexed { index, level ->
        item(key = index) {
            LoyaltyLevelCard(activeLevel, level, cardWidth, strings, selectedLevelId, onLevelSelected)
        }
    }
}

@Composable
private fun LoyaltyLevelCard(
    activeLevel: ActiveLevel?,
    loyaltyLevel: LoyaltyLevel,
    cardWidth: Dp,
    strings: ZoneInfoStrings,
    selectedLevelId: Int?,
    onLevelSelected: (Int) -> Unit
) {
    // True when no level is active yet or this card is the active level
    val isActive = remember(activeLevel, loyaltyLevel.id) {
        activeLevel == null || activeLevel.levelId == loyaltyLevel.id
    }
    // Disabled levels are never highlighted, even when active. When activeLevel is null, every
    // enabled card is highlighted, because isActive is then true for all of them.
    val isHighlighted = !loyaltyLevel.disabled && isActive

    // Border and background share the same 20dp shape. Highlighted cards get an accent border and
    // a 5% alpha accent fill; the others get outline and muted colours.
    Column(
        modifier = Modifier
            .border(
                1.dp,
                if (isHighlighted) LocalThemeColors.current.accent else Palette.outline,
                RoundedCornerShape(20.dp)
            )
            .background(
                if (isHighlighted) LocalThemeColors.current.accent.copy(alpha = 0.05f) else Palette.surfaceMuted,
                RoundedCornerShape(20.dp)
            )
            .width(cardWidth)
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = loyaltyLevel.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp),
            fontWeight = FontWeight.SemiBold,
            fontSize = 20.sp,
            lineHeight = 27.sp,
            maxLines = 1,
            color = when {
                // Only the title changes colour with highlighting; the description below always
                // uses colorSwatch9.
                isHighlighted -> Palette.colorSwatch8
                else -> Palette.colorSwatch9
            }
        )
        Text(
            text = loyaltyLevel.description,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 2.dp, end = 20.dp),
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            lineHeight = 24.sp,
            maxLines = 2,
            color = Palette.colorSwatch9
        )
        Spacer(modifier = Modifier.height(4.dp))
        // True only on the active level's card, and only when that active level has validTill set.
        // A null activeLevel gives false, so every card then shows goal and duration.
        val hasEndDate = remember(activeLevel, loyaltyLevel.id) {
            activeLevel?.validTill != null && activeLevel.levelId == loyaltyLevel.id
        }

        // Cards with an end date drop goal and duration; after the reward row they show usage and
        // valid-till instead.
        if (!hasEndDate) {
            TextWithWeight(
                leftText = strings.localizedString("loyalty.goal"),
                rightText = loyaltyLevel.goal
            )
            TextWithWeight(
                leftText = strings.localizedString("loyalty.duration"),
                rightText = loyaltyLevel.duration
            )
        }
        // The reward row appears on every card; hasEndDate and 2 are passed straight on to
        // TextWithWeight.
        TextWithWeight(
            leftText = strings.localizedString("loyalty.reward"),
            rightText = loyaltyLevel.reward,
            hasEndDate,
            2
        )
        if (hasEndDate) {
            // orEmpty turns a missing usage or validTill into an empty right-hand text instead of
            // null.
            TextWithWeight(
                leftText = strings.localizedString("loyalty.usage"),
                rightText = activeLevel?.usage.orEmpty()
            )
            TextWithWeight(
                leftText = strings.localizedString("loyalty.valid.till"),
                rightText = activeLevel?.validTill.orEmpty(),
                false
            )
        }

        val percent = activeLevel?.progress
        // The progress bar needs validTill to be null and hasEndDate needs it set, so a card never
        // shows both. The else branch covers other levels, an active level with no progress, and
        // an active level that has an end date.
        if (activeLevel != null && activeLevel.levelId == loyaltyLevel.id && percent != null && activeLevel.validTill == null) {
            // Progress track with the filled part on top
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 22.dp, top = 26.dp, end = 22.dp)
                    .background(Palette.outline, RoundedCornerShape(19.dp))
                    .height(3.dp)
            ) {
                // The fill is a child of the track, so it is drawn on top of it. progress is used
                // as a fraction of the track width; 0.25, for example, fills a quarter.
                Box(
                    modifier = Modifier
                        .background(LocalThemeColors.current.accent, RoundedCornerShape(19.dp))
                        .height(3.dp)
                        .fillMaxWidth(percent)
                ) {}
            }
            Row(
                modifier = Modifier
                    .padding(start = 22.dp, top = 6.dp, end = 22.dp, bottom = 22.dp)
            ) {
                // The start label takes 40% of the row; the end label takes the rest through
                // weight and is right-aligned.
                Text(
                    text = activeLevel.progressStart.orEmpty(),
                    modifier = Modifier.fillMaxWidth(0.4f),
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.sp,
                    lineHeight = 19.sp,
                    maxLines = 1,
                    color = Palette.textMuted,
                )
                Text(
                    text = activeLevel.progressEnd.orEmpty(),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 4.dp),
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.sp,
                    lineHeight = 19.sp,
                    maxLines = 2,
                    textAlign = TextAlign.End,
                    color = Palette.textMuted,
                )
            }
        } else {
            // An active level with an end date shows the finished label; every other card offers
            // joining. The label is looked up again only when strings or hasEndDate change.
            val levelStatus = remember(strings, hasEndDate) {
                strings.getString(if (hasEndDate) "loyalty.level.finished" else "loyalty.join")
            }
            // The button is disabled for disabled levels and outlined for finished ones. It counts
            // as selected only when the caller's selectedLevelId equals this level's id.
            Button(
                onClick = { onLevelSelected(loyaltyLevel.id) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 6.dp, end = 20.dp, bottom = 20.dp),
                enabled = !loyaltyLevel.disabled,
                text = levelStatus,
                isSelect = selectedLevelId != null && selectedLevelId == loyaltyLevel.id,
                isOutlined = hasEndDate
            )
        }
    }
}
