package app.ui.sharing

import app.drawing.g4_2
import app.drawing.x3_2
import androidx.compose.runtime.Composer
import com.google.android.gms.internal.mlkit_vision_face_bundled.fb_2
import i2.q3_2
import i2.s2_2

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
    // Each parameter owns a 3-bit slot in tempState: label uses mask 14, onClick 112, enabled 896
    // and showDivider 7168.
    var tempState = changed
    var showDividerValue = showDivider
    val localComposer = composer.p(1741223987)
    // Each parameter owns a bit slot in the changed mask; changed1 marks parameters left at their default.
    if (changed1 and 1 != 0) {
        tempState = tempState or 6
    } else if (changed and 14 == 0) {
        // A slot is filled here only when the caller left it at 0. It gets 4 if
        // localComposer.L(label) is true, else 2.
        tempState = tempState or if (localComposer.L(label)) 4 else 2
    }
    if (changed1 and 2 != 0) {
        tempState = tempState or 48
    } else if (changed and 112 == 0) {
        tempState = tempState or if (localComposer.l(onClick)) 32 else 16
    }
    if (changed1 and 4 != 0) {
        tempState = tempState or 384
    } else if (changed and 896 == 0) {
        tempState = tempState or if (localComposer.c(enabled)) 256 else 128
    }
    // The default bit is kept because the same bit later resets showDivider to false.
    val dividerDefault = changed1 and 8
    if (dividerDefault != 0) {
        tempState = tempState or 3072
    } else if (changed and 7168 == 0) {
        tempState = tempState or if (localComposer.c(showDividerValue)) 2048 else 1024
    }
    // 5851 selects bit 0 plus the two low bits of every slot. 1170 = 2+16+128+1024 means every
    // parameter reported 2.
    if (tempState and 5851 == 1170 && localComposer.t()) {
        localComposer.y()
    } else {
        if (dividerDefault != 0) {
            // A defaulted showDivider resolves to false, and the replay at the end passes this
            // resolved value.
            showDividerValue = false
        }
        val modifier = androidx.compose.ui.e_2.a_2.b

        localComposer.e(1550843687)
        val rememberedValue1 = localComposer.f()
        // The value from localComposer.f() is reused unless it equals Composer.a_2.a. The cast
        // throws ClassCastException if the value is not a p1.l_2.
        val interactionSource = (if (rememberedValue1 == Composer.a_2.a) {
            cm.s0_2.c(localComposer)
        } else {
            rememberedValue1
        }) as p1.l_2
        localComposer.X(false)
        // onClick is attached to the outer box together with interactionSource.
        val pointerClick = ny.n_2.a(modifier, interactionSource, null, false, null, onClick, 28)
        localComposer.e(733328855)
        val alignment = u2.a_2.a_3.a
        val rowMeasurePolicy = q1.i_2.c(alignment, false, localComposer)
        localComposer.e(-1323940314)
        val rowMeasurePolicy2 = localComposer.P
        val outerPadding = localComposer.T()
        val newCacheValue = p3.e_2.a_2.b_5
        val applierType = n3.v_2.b(pointerClick)

        val composerImplRef = localComposer.a
        // If localComposer.a is not an i2.d_2, fb_2.m() runs and NullPointerException is thrown
        // before anything is emitted.
        if (composerImplRef !is i2.d_2) {
            fb_2.m()
            throw NullPointerException()
        }
        localComposer.s()
        if (localComposer.O) localComposer.A(newCacheValue)
        else localComposer.D()

        val setRemovedFunction = p3.e_2.a_2.f_4
        q3_2.a(localComposer, rowMeasurePolicy, setRemovedFunction)
        val setSize = p3.e_2.a_2.e_4
        q3_2.a(localComposer, outerPadding, setSize)
        val setInsertedFunction = p3.e_2.a_2.i
        // unnamed.e_2.d runs when localComposer.O is true or the stored value differs from
        // rowMeasurePolicy2.
        if (localComposer.O || localComposer.f() != rowMeasurePolicy2) {
            unnamed.e_2.d(
                rowMeasurePolicy2,
                localComposer,
                rowMeasurePolicy2,
                setInsertedFunction
            )
        }
        unnamed.f_2.b(0, applierType, s2_2(localComposer), localComposer, 2058660585)

        val weightData =
            androidx.compose.foundation.layout.g_2.j(modifier, 8.0f, 8.0f, 0.0f, 0.0f, 12)
        localComposer.e(-853548181)
        // When disabled, the border color is a3.m1_2.e, the same value as baseColor below.
        val onSurface = if (enabled) {
            localComposer.e(-1555553176)
            val borderColors = localComposer.z(ez.h_2.a) as ez.a_2
            localComposer.X(false)
            borderColors.d()
        } else {
            a3.m1_2.e
        }
        // Each branch either opens and closes e(-1555553176) or skips both, so this X(false)
        // closes the outer e(-853548181).
        localComposer.X(false)

        // Both calls take x1.i_2.c(10.0f); changing only one makes them differ.
        val onBackground = j5.n_2.c(
            androidx.compose.foundation.layout.g_2.f(
                m1.k_2.a(weightData, 2.0f, onSurface, x1.i_2.c(10.0f)),
                1.0f
            ),
            x1.i_2.c(10.0f)
        )

        val baseColor = a3.m1_2.e
        val shapeVar = g4_2.a_6
        val backgroundModifier = androidx.compose.foundation.c_2.b(onBackground, baseColor, shapeVar)
        val paddedModifier =
            androidx.compose.foundation.layout.g_2.j(backgroundModifier, 9.0f, 0.0f, 9.0f, 0.0f, 10)
        localComposer.e(733328855)
        val materialThemeRef = q1.i_2.c(alignment, false, localComposer)
        localComposer.e(-1323940314)
        val hoverInteraction = localComposer.P
        val hoverAction = localComposer.T()
        val hoverPlaceable = n3.v_2.b(paddedModifier)
        // This is the same i2.d_2 check as for the outer box, repeated before emitting the inner
        // box.
        if (composerImplRef !is i2.d_2) {
            fb_2.m()
            throw NullPointerException()
        }
        localComposer.s()
        if (localComposer.O) localComposer.A(newCacheValue)
        else localComposer.D()
        q3_2.a(localComposer, materialThemeRef, setRemovedFunction)
        q3_2.a(localComposer, hoverAction, setSize)
        if (localComposer.O || localComposer.f() != hoverInteraction) {
            unnamed.e_2.d(
                hoverInteraction,
                localComposer,
                hoverInteraction,
                setInsertedFunction
            )
        }
        unnamed.f_2.b(0, hoverPlaceable, s2_2(localComposer), localComposer, 2058660585)
        val arrangementState = androidx.compose.foundation.layout.d_2.a
        val isHovered = b4.a0_2.i
        val dimensionHalfProvider = te.d1_2.m(12)
        val dimensionThreeQuarterProvider = te.d1_2.m(16)
        val transitionProgress = -1661526076
        localComposer.e(transitionProgress)
        // When disabled, the text uses ez.b_2.g, while the border uses a3.m1_2.e.
        val onHover = if (enabled) {
            localComposer.e(-1555553176)
            val ambientColorScheme = localComposer.z(ez.h_2.a) as ez.a_2
            localComposer.X(false)
            ambientColorScheme.d()
        } else {
            ez.b_2.g
        }
        localComposer.X(false)
        val horizontalSpacing2 =
            androidx.compose.foundation.layout.g_2.j(modifier, 0.0f, 6.0f, 0.0f, 6.0f, 5)

        // tempState and 0xe forwards only label's slot; 0x30c30 adds fixed bits for the other
        // arguments.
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
        localComposer.e(-853547250)
        // The divider is drawn only when showDividerValue is true, which is never the case when
        // showDivider was defaulted.
        if (showDividerValue) {
            val weightDataTemp = a3.m1_2(baseColor)
            // Horizontal gradient used as the divider fill
            val tmpWeightTag = unnamed.c_2.o(
                arrayOf(weightDataTemp, a3.m1_2(a3.m1_2.j))
            )
            // With y 0 at both ends and end x at Float.POSITIVE_INFINITY, the span is horizontal
            // with no fixed end.
            val gradientStart = a3.p0_2.a(0.0f, 0.0f)
            val backgroundColor = a3.p0_2.a(Float.POSITIVE_INFINITY, 0.0f)
            val currentLiveData = androidx.compose.foundation.layout.i_2.g(
                androidx.compose.foundation.layout.i_2.t(
                    androidx.compose.foundation.c_2.a(
                        modifier,
                        x3_2(tmpWeightTag, gradientStart, backgroundColor, 0)
                    ),
                    10.0f
                ),
                20.0f
            )

            val boxMeasureBlocks = u2.a_2.a_3.d
            q1.i_2.a(arrangementState.a(currentLiveData, boxMeasureBlocks), localComposer, 0)
        }
        // Called twice, once for each of the two e(733328855) openings above.
        unnamed.g_2.f(localComposer, false, false, true, false)
        unnamed.g_2.f(localComposer, false, false, true, false)
        localComposer.X(false)
    }
    // b0() may return null; in that case no replay is registered.
    val endRestartGroup = localComposer.b0()
    // Re-runs this function with the same arguments when the scope recomposes
    endRestartGroup?.d = { composer, _ ->
        ActionBadge(label, onClick, enabled, showDividerValue, composer, i2.c2_2.m(changed or 1), changed1)
    }
}
