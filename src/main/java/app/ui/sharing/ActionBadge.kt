/*
 * Draws a clickable label badge: an outer Box takes the clicks and insets its child 8dp from the
 * start and top edges. Inside it, an inner Box with a rounded 2dp border and a white fill holds
 * the label text and, when requested, a small gradient divider. The function first folds changed
 * and changed1 into one mask and skips its whole body when every parameter reports unchanged. At
 * the end it registers itself to be re-run with the same arguments. The border and text colors
 * depend on enabled, and each falls back to a fixed color when the badge is disabled.
 */
package app.ui.sharing

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.runtime.Composer
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.Updater
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * changed holds three bits per parameter, starting at bit 1, in the order label, onClick, enabled,
 * showDivider. Bit 0 is part of the skip mask, so setting it stops the body from being skipped.
 */
fun ActionBadge(
    label: String,
    onClick: () -> Unit,
    enabled: Boolean,
    showDivider: Boolean,
    /* Internal */
    composer: Composer,
    changed: Int,
    changed1: Int,
) {
    // tempState collects the per-parameter bits. showDividerValue is a var because its default is
    // filled in later, after the skip check.
    var tempState = changed
    var showDividerValue = showDivider
    val localComposer = composer.startRestartGroup(1741223987)
    // Each parameter owns a bit slot in the changed mask; changed1 marks parameters left at their default.
    if (changed1 and 1 != 0) {
        // A defaulted label gets 6. Masked with 5851, that leaves 2, the same value an unchanged
        // label gives, so defaulted parameters never stop a skip.
        tempState = tempState or 6
    } else if (changed and 14 == 0) {
        // The composer is asked only when the caller left this slot at 0: 4 means changed and 2
        // means the same.
        tempState = tempState or if (localComposer.changed(label)) 4 else 2
    }
    if (changed1 and 2 != 0) {
        tempState = tempState or 48
    } else if (changed and 112 == 0) {
        // changedInstance compares the lambda by instance, so a new onClick object counts as
        // changed even if it does the same thing.
        tempState = tempState or if (localComposer.changedInstance(onClick)) 32 else 16
    }
    if (changed1 and 4 != 0) {
        tempState = tempState or 384
    } else if (changed and 896 == 0) {
        tempState = tempState or if (localComposer.changed(enabled)) 256 else 128
    }
    val dividerDefault = changed1 and 8
    if (dividerDefault != 0) {
        tempState = tempState or 3072
    } else if (changed and 7168 == 0) {
        tempState = tempState or if (localComposer.changed(showDividerValue)) 2048 else 1024
    }
    // A skip needs every slot at its "same" value and bit 0 clear: 2 + 16 + 128 + 1024 = 1170. A
    // changed label adds 4, and that bit lies outside 5851, so the masked value drops to 1168 and
    // the body runs.
    if (tempState and 5851 == 1170 && localComposer.skipping) {
        localComposer.skipToGroupEnd()
    } else {
        if (dividerDefault != 0) {
            // The false default is applied only on this branch, after the skip check has already
            // used the default bit.
            showDividerValue = false
        }
        val modifier = androidx.compose.ui.Modifier

        localComposer.startReplaceableGroup(1550843687)
        val rememberedValue1 = localComposer.rememberedValue()
        // The interaction source is taken from cm.s0_2.c only while the slot still reads
        // Composer.Empty. Otherwise the remembered instance is reused, and clickable below
        // receives it.
        val interactionSource = (if (rememberedValue1 == Composer.Empty) {
            cm.s0_2.c(localComposer)
        } else {
            rememberedValue1
        }) as MutableInteractionSource
        localComposer.endReplaceableGroup()
        // Clicks are handled on the outer Box with no indication, and they are ignored while
        // enabled is false.
        val pointerClick = modifier.clickable(interactionSource, null, enabled = enabled, onClick = onClick)
        localComposer.startReplaceableGroup(733328855)
        val alignment = Alignment.TopStart
        // The outer Box uses TopStart alignment without propagating minimum constraints. Its
        // measure policy, key hash and composition locals are read before its node is started.
        val rowMeasurePolicy = rememberBoxMeasurePolicy(alignment, false, localComposer)
        localComposer.startReplaceableGroup(-1323940314)
        val rowMeasurePolicy2 = localComposer.compoundKeyHash
        val outerPadding = localComposer.currentCompositionLocalMap
        val newCacheValue = ComposeUiNode.Constructor
        val applierType = modifierMaterializerOf(pointerClick)

        val composerImplRef = localComposer.applier
        // Creating the node needs the composer's applier to be an Applier; otherwise
        // invalidApplier() is called and the function throws.
        if (composerImplRef !is Applier<*>) {
            invalidApplier()
            throw NullPointerException()
        }
        localComposer.startReusableNode()
        // The first composition creates the layout node from ComposeUiNode.Constructor. Later
        // compositions reuse the existing node, and the setters below update it.
        if (localComposer.inserting) localComposer.createNode(newCacheValue)
        else localComposer.useNode()

        val setRemovedFunction = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(localComposer).set(rowMeasurePolicy, setRemovedFunction)
        val setSize = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(localComposer).set(outerPadding, setSize)
        val setInsertedFunction = ComposeUiNode.SetCompositeKeyHash
        // The key-hash step through unnamed.e_2.d runs only while inserting or when the remembered
        // value differs from compoundKeyHash.
        if (localComposer.inserting || localComposer.rememberedValue() != rowMeasurePolicy2) {
            unnamed.e_2.d(
                rowMeasurePolicy2,
                localComposer,
                rowMeasurePolicy2,
                setInsertedFunction
            )
        }
        unnamed.f_2.b(0, applierType, SkippableUpdater(localComposer), localComposer, 2058660585)

        val weightData =
            modifier.padding(start = 8.dp, top = 8.dp)
        localComposer.startReplaceableGroup(-853548181)
        // When enabled, the border color is d() of the ez.a_2 value consumed from ez.h_2.a; when
        // disabled, it is white.
        val onSurface = if (enabled) {
            localComposer.startReplaceableGroup(-1555553176)
            val borderColors = localComposer.consume(ez.h_2.a) as ez.a_2
            localComposer.endReplaceableGroup()
            borderColors.d()
        } else {
            Color.White
        }
        localComposer.endReplaceableGroup()

        // The 2dp border with 10dp corners comes first, then 1dp of padding, then a clip to the
        // same 10dp corners. The clip is why the rectangular white background added next appears
        // rounded.
        val onBackground = (
            (
                weightData.border(2.dp, onSurface, RoundedCornerShape(10.dp))
            ).padding(1.dp)
        ).clip(
            RoundedCornerShape(10.dp)
        )

        val baseColor = Color.White
        val shapeVar = RectangleShape
        val backgroundModifier = onBackground.background(baseColor, shapeVar)
        // Leaves 9dp on each side between the border and the label.
        val paddedModifier =
            backgroundModifier.padding(start = 9.dp, end = 9.dp)
        localComposer.startReplaceableGroup(733328855)
        // The inner Box repeats the outer Box's node steps. It reuses the alignment, the
        // constructor and the setters, but has its own measure policy, key hash and modifier.
        val materialThemeRef = rememberBoxMeasurePolicy(alignment, false, localComposer)
        localComposer.startReplaceableGroup(-1323940314)
        val hoverInteraction = localComposer.compoundKeyHash
        val hoverAction = localComposer.currentCompositionLocalMap
        val hoverPlaceable = modifierMaterializerOf(paddedModifier)
        if (composerImplRef !is Applier<*>) {
            invalidApplier()
            throw NullPointerException()
        }
        localComposer.startReusableNode()
        if (localComposer.inserting) localComposer.createNode(newCacheValue)
        else localComposer.useNode()
        Updater<ComposeUiNode>(localComposer).set(materialThemeRef, setRemovedFunction)
        Updater<ComposeUiNode>(localComposer).set(hoverAction, setSize)
        if (localComposer.inserting || localComposer.rememberedValue() != hoverInteraction) {
            unnamed.e_2.d(
                hoverInteraction,
                localComposer,
                hoverInteraction,
                setInsertedFunction
            )
        }
        unnamed.f_2.b(0, hoverPlaceable, SkippableUpdater(localComposer), localComposer, 2058660585)
        val arrangementState = BoxScopeInstance
        val isHovered = FontWeight.Black
        val dimensionHalfProvider = 12.sp
        val dimensionThreeQuarterProvider = 16.sp
        val transitionProgress = -1661526076
        localComposer.startReplaceableGroup(transitionProgress)
        // When enabled, the text color follows the same rule as the border; when disabled, it is
        // ez.b_2.g rather than white.
        val onHover = if (enabled) {
            localComposer.startReplaceableGroup(-1555553176)
            val ambientColorScheme = localComposer.consume(ez.h_2.a) as ez.a_2
            localComposer.endReplaceableGroup()
            ambientColorScheme.d()
        } else {
            ez.b_2.g
        }
        localComposer.endReplaceableGroup()
        val horizontalSpacing2 =
            modifier.padding(top = 6.dp, bottom = 6.dp)

        // Passes the label, the 6dp vertical-padding modifier, the chosen color, 12.sp,
        // FontWeight.Black and 16.sp. Of this function's changed bits, only the label's slot
        // (tempState and 0xe) is forwarded.
        vy.v_2.a(
            label,
            horizontalSpacing2,
            onHover,
            dimensionHalfProvider,
            null,
            isHovered,
            null,
            0L,
            null,
            null,
            dimensionThreeQuarterProvider,
            0,
            false,
            1,
            null,
            null,
            localComposer,
            tempState and 0xe or 0x30c30,
            3078,
            56272
        )
        localComposer.startReplaceableGroup(-853547250)
        // The divider exists only while showDividerValue is true. It is a 10dp by 20dp box aligned
        // to the vertical center at the inner Box's start.
        if (showDividerValue) {
            val weightDataTemp = baseColor
            // Horizontal gradient used as the divider fill
            val tmpWeightTag = listOf(
                weightDataTemp, Color.Cyan
            )
            val gradientStart = Offset(0.0f, 0.0f)
            // An end x of Float.POSITIVE_INFINITY stretches the gradient to the box's full width,
            // so it runs from white at x = 0 to cyan at the right edge.
            val backgroundColor = Offset(Float.POSITIVE_INFINITY, 0.0f)
            val currentLiveData = (
                (
                    modifier.background(
                        Brush.linearGradient(
                            tmpWeightTag, gradientStart, backgroundColor, TileMode.Clamp)
                    )
                ).width(10.dp)
            ).height(
                20.dp
            )

            val boxMeasureBlocks = Alignment.CenterStart
            Box(with(arrangementState) { currentLiveData.align(boxMeasureBlocks) }, localComposer, 0)
        }
        localComposer.endReplaceableGroup()
        // Called once for each of the two nodes started above, with identical arguments.
        unnamed.g_2.f(localComposer, false, false, true, false)
        unnamed.g_2.f(localComposer, false, false, true, false)
    }
    // endRestartGroup may return null, in which case no restart is registered. The re-run passes
    // changed or 1, so bit 0 is set and the skip branch is never taken.
    val endRestartGroup = localComposer.endRestartGroup()
    // Re-runs this function with the same arguments when the scope recomposes
    endRestartGroup?.updateScope { composer, _ ->
        ActionBadge(label, onClick, enabled, showDividerValue, composer, updateChangedFlags(changed or 1), changed1)
    }
}
