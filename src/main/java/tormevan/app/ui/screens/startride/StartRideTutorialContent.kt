/*
 * Builds the body of a bottom sheet inside a BoxWithConstraints. The body is a scrolling column of
 * tutorial steps, or a placeholder when there are none, with a bottom-aligned column of an unlock
 * button and a support button drawn over it. The returned lambda reads the box's maxHeight to
 * decide whether the sheet is collapsed and writes that flag into visibleState for the caller. The
 * buttons column's positioning callback is given a remembered int state, and the scrolling column
 * pads its bottom by that state's value. Two remembered values and one remembered callback are
 * read in a fixed order on every composition.
 */
package tormevan.app.ui.screens.startride

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Applier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.navigationBarsPadding

import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalDensity

import androidx.compose.runtime.invalidApplier

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.SkippableUpdater

import zoneinfo.ZoneInfoStrings

import androidx.compose.ui.layout.modifierMaterializerOf

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.ColumnScopeInstance

import unnamed.UiTypeUtils
import unnamed.Composables

import uy.StringResources

import app.ui.AppButtons
import app.ui.AppDimens

// Sheet content: the tutorial steps (or a placeholder) above the unlock and support buttons.
fun tutorialSheetContent(
    visibleState: MutableState<Boolean>,
    scrollThreshold: Float,
    uiState: TutorialUiState,
    strings: ZoneInfoStrings,
    onUnlockClick: () -> Unit,
    unlockEnabled: Boolean,
    onSupportClick: () -> Unit,
): (BoxWithConstraintsScope, Composer, Int) -> Unit = { boxScope, composer, changed ->
    if (((if ((changed and 0xe) == 0) changed or (if (composer.changed(boxScope)) 4 else 2) else changed) and 0x5b) == 18 && composer.skipping) {
        // When the change-flag test on boxScope passes and the composer is skipping, the whole
        // body is skipped and the earlier output stays in place.
        composer.skipToGroupEnd()
    } else {
        composer.startReplaceableGroup(-1875306099)
        // rememberedValue returns Composer.Empty only the first time this slot is read, so the
        // state created then is stored and returned on every later composition. The two remembered
        // reads must stay in this order, because the casts below assume the first slot holds the
        // MutableIntState and the second the ScrollState.
        var buttonsHeight = composer.rememberedValue()
        val empty = Composer.Empty
        if (buttonsHeight === empty) {
            buttonsHeight = mutableIntStateOf(0)
            composer.updateRememberedValue(buttonsHeight)
        }
        val buttonsHeightState = buttonsHeight as MutableIntState
        var scrollState = composer.rememberedValue()
        if (scrollState === empty) {
            // The scroll starts at offset 0, and because it is remembered, the position is kept
            // across recompositions of the sheet.
            scrollState = ScrollState(0)
            composer.updateRememberedValue(scrollState)
        }
        val contentScrollState = scrollState as ScrollState
        composer.endReplaceableGroup()
        // Collapsed when the available height does not exceed the peek height.
        visibleState.value = boxScope.maxHeight.value.compareTo(1 + scrollThreshold) <= 0
        val isCollapsed = visibleState.value
        val modifierCompanion = androidx.compose.ui.Modifier
        // For example, scrollThreshold 300 with maxHeight 301 gives compareTo(301) == 0, so the
        // sheet is collapsed and fixed at 300.dp. A maxHeight of 400 gives 1, so the column fills
        // the box.
        val sizeModifier = if (isCollapsed) modifierCompanion.height(scrollThreshold.dp) else Modifier.fillMaxSize()
        // Both columns share these 24 dp side margins. The side padding sits before verticalScroll
        // and stays put, while the top, inset and bottom paddings after it belong to the scrolled
        // content and move with it.
        val horizontalPadding = 24f
        // The bottom padding keeps the last tutorial step above the buttons.
        val contentModifier = sizeModifier
            .padding(start = horizontalPadding.dp, end = horizontalPadding.dp)
            .verticalScroll(contentScrollState)
            .padding(top = AppDimens.sheetTopPadding)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(
                bottom = with(composer.consume(LocalDensity)) { buttonsHeightState.intValue.toDp() }
            )
        // The steps column centres its children both ways, while the buttons column reuses the
        // horizontal alignment but stacks from the top.
        val startAlignment = Alignment.CenterHorizontally
        val arrangement = Arrangement.Center
        composer.startReplaceableGroup(-483455358)
        val measurePolicy = columnMeasurePolicy(arrangement, startAlignment, composer, 0)
        composer.startReplaceableGroup(-1323940314)
        val compoundKey = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val nodeConstructor = ComposeUiNode.Constructor
        val content = modifierMaterializerOf(contentModifier)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        // On first insertion a new layout node is created; on recomposition the node already at
        // this position is reused and only its properties are set below.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        // Updater.set writes only when inserting or when the value differs from the last one, so
        // an unchanged measure policy or set of locals does no work.
        Updater<ComposeUiNode>(composer).set(measurePolicy, setMeasurePolicy)
        val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer).set(localMap, setLocalMap)
        val setCompoundKey = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != compoundKey) {
            unnamed.SheetSupport.emitSheetGroup(compoundKey, composer, compoundKey, setCompoundKey)
        }
        UiTypeUtils.invokeAndRecompose(0, content, SkippableUpdater(composer), composer, 2058660585)
        val columnScope = ColumnScopeInstance
        // Callers must pass TutorialUiState.Success here, because passing Idle makes this cast
        // throw ClassCastException.
        val currentUiState = uiState as TutorialUiState.Success
        val stepsEmpty = currentUiState.tutorialSteps.isEmpty()
        if (stepsEmpty) {
            // Each branch has its own group key, so switching between the placeholder and the list
            // replaces that content instead of matching slots across the two branches.
            composer.startReplaceableGroup(930197284)
            TutorialPlaceholder(
                columnScope,
                StringResources.stringResolver(strings, "tutorial.placeholder.text", composer),
                composer,
                6
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(930197531)
            TutorialStepList(currentUiState.tutorialSteps, composer, 8)
            composer.endReplaceableGroup()
        }
        Composables.endNodes(composer)
        // Emitted after the content column, the buttons are a later child of the box and draw
        // above the scrolled steps. The 95% white background comes before the side padding, so it
        // spans the full width, margins included.
        val buttonsModifier = with(boxScope) {
            modifierCompanion
                .background(Color.White.copy(alpha = 0.95f), RectangleShape)
                .align(Alignment.BottomCenter)
        }
            .padding(start = horizontalPadding.dp, end = horizontalPadding.dp)
        composer.startReplaceableGroup(-1875303981)
        var heightCallback = composer.rememberedValue()
        // The callback is created once around the same buttonsHeightState, so onGloballyPositioned
        // receives the same instance on every recomposition.
        if (heightCallback === empty) {
            heightCallback = ButtonsHeightCallback(buttonsHeightState)
            composer.updateRememberedValue(heightCallback)
        }
        val onButtonsPositioned = heightCallback as ButtonsHeightCallback
        composer.endReplaceableGroup()
        // Positioning is observed before navigationBarsPadding, so the size seen by the callback
        // includes the navigation bar inset as well as both buttons.
        val focusedButtonsModifier = buttonsModifier.onGloballyPositioned(onButtonsPositioned)
            .focusProperties(ButtonsFocusHandler).navigationBarsPadding()
        composer.startReplaceableGroup(-483455358)
        // Arrangement.Top stacks the unlock button above the support button.
        val buttonsMeasurePolicy = columnMeasurePolicy(Arrangement.Top, startAlignment, composer, 0)
        composer.startReplaceableGroup(-1323940314)
        val buttonsCompoundKey = composer.compoundKeyHash
        val buttonsLocalMap = composer.currentCompositionLocalMap
        val buttonsContent = modifierMaterializerOf(focusedButtonsModifier)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(buttonsMeasurePolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(buttonsLocalMap, setLocalMap)
        if (composer.inserting || composer.rememberedValue() != buttonsCompoundKey) {
            unnamed.SheetSupport.emitSheetGroup(buttonsCompoundKey, composer, buttonsCompoundKey, setCompoundKey)
        }
        UiTypeUtils.invokeAndRecompose(0, buttonsContent, SkippableUpdater(composer), composer, 2058660585)
        // Both labels are looked up by key in strings during composition.
        val unlockText = StringResources.stringResolver(strings, "unlock.button", composer)
        // The unlock button fills the width with 20 dp above it, and onUnlockClick and
        // unlockEnabled are the only caller-supplied values passed in.
        AppButtons.PrimaryButton(
            onUnlockClick, modifierCompanion.fillMaxWidth(1.0f).padding(top = 20.dp), false, null, null, null,
            null, null, false, unlockText, 0.0f, false, unlockEnabled, null, null, 0L, null, null, false, 0L, 0,
            composer, 48, 0, 0, 2092540
        )
        val supportText = StringResources.stringResolver(strings, "support.title", composer)
        // The support button sits 6 dp below, has no width modifier here, is centred by the
        // column's alignment and calls onSupportClick.
        AppButtons.SecondaryButton(
            onSupportClick, modifierCompanion.padding(top = 6.dp), false, null, null, null, null, null,
            false, null, 0L, supportText, 0L, 0L, null, false, 0, 0.0f, composer, 48, 0, 260092
        )
        Composables.endNodes(composer)
    }
}
