package tormevan.app.ui.screens.subscriptioncancel

import androidx.lifecycle.a1_2
import androidx.lifecycle.t0_2

import bu.FeatureFlags

import fz.DialogHost

import gj.b0_2

import java.net.URLDecoder

import kotlin.jvm.internal.k_2

import ks.d2_2
import ks.e2_2
import ks.p1_2

import sy.Navigator

import tt.AuthRepository

/**
 * args is parsed as soon as the view model is built. A missing argument throws, and a missing or
 * null subscriptionId fails in the adapter, so the view model never exists without an id.
 */
class CancelSubscriptionViewModel(
    savedStateHandle: t0_2,
    val subscriptionRepository: AuthRepository,
    val analytics: Navigator,
    val stringProvider: DialogHost,
    val featureFlags: FeatureFlags
) : a1_2() {

    // The navigation argument arrives as URL-encoded JSON.
    val args: CancelSubscriptionArgs = b0_2(b0_2.a_2())
        .a(CancelSubscriptionArgs::class.java)
        .b(
            URLDecoder.decode(
                savedStateHandle.b<String>(
                    "argumentPlaceholder"
                ) ?: throw Throwable("argumentPlaceholder not set"),
                "utf-8"
            )
        )

    /**
     * Starts false; loadingState is the writable side and loading is what observers read.
     */
    val loadingState: d2_2<Boolean> = e2_2.a(false)
    val loading: p1_2<Boolean> = k_2.f(loadingState)
}
