package app.ui.idverification

import kotlin.jvm.internal.Lambda
import p6.m0_2

/**
 * Holds no state, so one shared Instance serves every caller.
 */
class SetFlagTrueLambda : Lambda<Unit>(1), Function1<m0_2, Unit> {
	override fun invoke(flagHolder: m0_2) {
		flagHolder.b = true
	}

	companion object {
		val Instance = SetFlagTrueLambda()
	}
}
