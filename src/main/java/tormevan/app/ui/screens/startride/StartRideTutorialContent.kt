package tormevan.app.ui.screens.startride

import a1.c0_2

import app.drawing.g4_2
import app.drawing.m1_2
import app.drawing.p0_2

import androidx.activity.k0_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.s1_2

import com.google.android.gms.internal.mlkit_vision_face_bundled.fb_2

import i2.g1_2
import i2.i1_2
import i2.q3_2
import i2.s2_2

import jy.ZoneInfoStrings

import n3.v_2

import q1.n_2
import q1.p_2
import q1.r_2

import unnamed.j_2
import unnamed.k_2

import uy.StringResources

import app.ui.AppButtons
import app.ui.AppDimens

// Sheet content: the tutorial steps (or a placeholder) above the unlock and support buttons.
fun tutorialSheetContent(
    visibleState: i1_2<Boolean>,
    scrollThreshold: Float,
    uiState: TutorialUiState,
    strings: ZoneInfoStrings,
    onUnlockClick: () -> Unit,
    unlockEnabled: Boolean,
    onSupportClick: () -> Unit,
): (n_2, Composer, Int) -> Unit = { boxScope, composer, changed ->
    if (((if ((changed and 0xe) == 0) changed or (if (composer.L(boxScope)) 4 else 2) else changed) and 0x5b) == 18 && composer.t()) {
        // Nothing in the sheet is rebuilt when the box scope is unchanged and skipping is allowed.
        composer.y()
    } else {
        composer.e(-1875306099)
        // Remembered once per composition and starts at 0, so the first frame has no bottom
        // padding until the buttons report their height.
        var buttonsHeight = composer.f()
        val empty = Composer.a_2.a
        if (buttonsHeight === empty) {
            buttonsHeight = c0_2.k(0)
            composer.E(buttonsHeight)
        }
        val buttonsHeightState = buttonsHeight as g1_2
        composer.I()
        // Collapsed when the available height does not exceed the peek height.
        visibleState.value = boxScope.e().compareTo(1 + scrollThreshold) <= 0
        val isCollapsed = visibleState.value
        val modifierCompanion = androidx.compose.ui.e_2.a_2.b
        val sizeModifier = if (isCollapsed) i_2.g(modifierCompanion, scrollThreshold) else i_2.c
        // The content and the buttons use the same side padding, so their edges line up.
        val horizontalPadding = 24f
        // The bottom padding keeps the last tutorial step above the buttons.
        val contentModifier = g_2.j(
            p0_2.q(
                p0_2.s(
                    g_2.j(
                        b4.e_2.e(
                            g_2.j(sizeModifier, horizontalPadding, 0.0f, horizontalPadding, 0.0f, 10),
                            b4.e_2.d(composer), false, 14
                        ),
                        0.0f, AppDimens.sheetTopPadding, 0.0f, 0.0f, 13
                    )
                )
            ),
            0.0f, 0.0f, 0.0f,
            (composer.z(s1_2.e_4) as k4.c_2).j0(buttonsHeightState.c()),
            7
        )
        val startAlignment = u2.a_2.a_3.n
        val arrangement = q1.d_2.e
        composer.e(-483455358)
        val measurePolicy = p_2.a(arrangement, startAlignment, composer)
        composer.e(-1323940314)
        val compoundKey = composer.F()
        val localMap = composer.C()
        val nodeConstructor = p3.e_2.a_2.b_5
        val content = v_2.b(contentModifier)
        if (composer.v() !is i2.d_2) {
            fb_2.m()
        }
        composer.s()
        if (composer.m()) {
            composer.A(nodeConstructor)
        } else {
            composer.D()
        }
        val setMeasurePolicy = p3.e_2.a_2.f_4
        q3_2.a(composer, measurePolicy, setMeasurePolicy)
        val setLocalMap = p3.e_2.a_2.e_4
        q3_2.a(composer, localMap, setLocalMap)
        val setCompoundKey = p3.e_2.a_2.i
        if (composer.m() || composer.f() != compoundKey) {
            unnamed.i_2.g(compoundKey, composer, compoundKey, setCompoundKey)
        }
        j_2.f(0, content, s2_2(composer), composer, 2058660585)
        val columnScope = r_2.a
        // Callers must pass Success; any other state fails this cast.
        val currentUiState = uiState as TutorialUiState.Success
        // An empty step list shows the placeholder text instead of the steps.
        val stepsEmpty = currentUiState.tutorialSteps.isEmpty()
        if (stepsEmpty) {
            composer.e(930197284)
            TutorialPlaceholder(
                columnScope,
                StringResources.stringResolver(strings, "tutorial.placeholder.text", composer),
                composer,
                6
            )
            composer.I()
        } else {
            composer.e(930197531)
            TutorialStepList(currentUiState.tutorialSteps, composer, 8)
            composer.I()
        }
        k_2.b(composer)
        val buttonsModifier = g_2.j(
            boxScope.a(
                androidx.compose.foundation.c_2.b(modifierCompanion, m1_2.c(m1_2.e, 0.95f), g4_2.a_6),
                u2.a_2.a_3.h
            ),
            horizontalPadding, 0.0f, horizontalPadding, 0.0f, 10
        )
        composer.e(-1875303981)
        // The callback is remembered with the same height state read above. The measured height of
        // the buttons becomes the content's bottom padding, so the last step is not hidden under
        // the buttons.
        var heightCallback = composer.f()
        if (heightCallback === empty) {
            heightCallback = ButtonsHeightCallback(buttonsHeightState)
            composer.E(heightCallback)
        }
        val onButtonsPositioned = heightCallback as ButtonsHeightCallback
        composer.I()
        val focusedButtonsModifier = p0_2.q(
            androidx.compose.ui.focus.b_2.a(k0_2.r(buttonsModifier, onButtonsPositioned), ButtonsFocusHandler)
        )
        composer.e(-483455358)
        val buttonsMeasurePolicy = p_2.a(q1.d_2.c, startAlignment, composer)
        composer.e(-1323940314)
        val buttonsCompoundKey = composer.F()
        val buttonsLocalMap = composer.C()
        val buttonsContent = v_2.b(focusedButtonsModifier)
        if (composer.v() !is i2.d_2) {
            fb_2.m()
        }
        composer.s()
        if (composer.m()) {
            composer.A(nodeConstructor)
        } else {
            composer.D()
        }
        q3_2.a(composer, buttonsMeasurePolicy, setMeasurePolicy)
        q3_2.a(composer, buttonsLocalMap, setLocalMap)
        if (composer.m() || composer.f() != buttonsCompoundKey) {
            unnamed.i_2.g(buttonsCompoundKey, composer, buttonsCompoundKey, setCompoundKey)
        }
        j_2.f(0, buttonsContent, s2_2(composer), composer, 2058660585)
        val unlockText = StringResources.stringResolver(strings, "unlock.button", composer)
        AppButtons.PrimaryButton(
            onUnlockClick, g_2.j(i_2.e(modifierCompanion, 1.0f), 0.0f, 20f, 0.0f, 0.0f, 13), false, null, null, null,
            null, null, false, unlockText, 0.0f, false, unlockEnabled, null, null, 0L, null, null, false, 0L, 0,
            composer, 48, 0, 0, 2092540
        )
        val supportText = StringResources.stringResolver(strings, "support.title", composer)
        AppButtons.SecondaryButton(
            onSupportClick, g_2.j(modifierCompanion, 0.0f, 6f, 0.0f, 0.0f, 13), false, null, null, null, null, null,
            false, null, 0L, supportText, 0L, 0L, null, false, 0, 0.0f, composer, 48, 0, 260092
        )
        k_2.b(composer)
    }
}
