/*
 * Registers the promo, loyalty and subscription destinations with their animations. Inside each
 * transition lambda, `this` is the transition scope. Where two lambdas are joined with ?:, the
 * first is tried, and the second applies only when the first yields null. The cast gives the
 * builder the transition type it expects.
 */
package base

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import app.loyalty.LoyaltyComposables
import app.loyalty.LoyaltyEnterTransitionLambda
import app.loyalty.LoyaltyExitTransitionLambda
import app.promocode.nav.PromoCodeScreenHolder
import app.promocode.nav.ScanCodeEnterLambda
import app.promocode.nav.ScanCodeExitLambda
import app.promocode.nav.ScanCodeRouteInitialLambda
import app.promocode.nav.ScanCodeRouteMatchLambda
import app.promocode.ui.promoCodeScreen
import app.subscription.ui.FaqEnterTransition
import app.subscription.ui.FaqExitTransition
import app.subscription.ui.SubscriptionAreaComposables
import app.subscription.ui.SubscriptionsEnterTransition
import app.subscription.ui.SubscriptionsExitTransition
import app.subscriptions.faq.EnterTransitionLambda
import app.subscriptions.faq.ExitTransitionLambda
import subscription.cancel.coroutines.cancelScreenComposable
import tormevan.app.ui.screens.subscriptions.faq.FaqScreen

/**
 * The routes of promo codes, invitations, loyalty and subscriptions: add a promo code (no
 * animation to and from the QR scanner), share the rider's code, the loyalty levels, the
 * subscriptions with their FAQ and the cancel question over them.
 */
fun NavGraphBuilder.promoRoutes() {
    // The scanner lambdas are tried first; a null from them falls back to this screen's ordinary
    // enter or exit.
    composable(
        "addPromoCodeRoute",
        enterTransition = { (ScanCodeRouteInitialLambda(this) ?: ScanCodeEnterLambda(this)) as EnterTransition },
        exitTransition = { (ScanCodeRouteMatchLambda(this) ?: ScanCodeExitLambda(this)) as ExitTransition },
        content = PromoCodeScreenHolder.screenContent,
    )
    // Opened by its bare name from the push entry "share".
    composable("sharePromoCodeRoute", content = promoCodeScreen)
    // Opened by its bare name from the push entry "loyalty". Pops reuse these enter and exit
    // lambdas, since no pop transitions are given.
    composable(
        "loyaltyRoute",
        enterTransition = { LoyaltyEnterTransitionLambda(this) },
        exitTransition = { LoyaltyExitTransitionLambda(this) },
        content = LoyaltyComposables.dialogContent,
    )
    // Exit and pop-enter try the Faq lambdas first and use the subscriptions' own when those yield
    // null. Enter has no such fallback.
    composable(
        "subscriptionsRoute/{argumentPlaceholder}",
        enterTransition = { SubscriptionsEnterTransition(this) as EnterTransition },
        exitTransition = { (FaqEnterTransition(this) ?: SubscriptionsExitTransition(this)) as ExitTransition },
        popEnterTransition = { (FaqExitTransition(this) ?: SubscriptionsEnterTransition(this)) as EnterTransition },
        content = SubscriptionAreaComposables.SubscriptionAreaContent,
    )
    // No pop transitions are given, so navigation-compose reuses these enter and exit lambdas when
    // popping.
    composable(
        "subscriptionsFaqRoute",
        enterTransition = { EnterTransitionLambda(this) as EnterTransition },
        exitTransition = { ExitTransitionLambda(this) as ExitTransition },
    ) { FaqScreen() }
    // A dialog, so the cancel question shows over the screen below it, which stays on the back
    // stack.
    dialog("cancelSubscriptionRoute/{argumentPlaceholder}", content = cancelScreenComposable)
}
