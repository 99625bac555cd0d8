/*
 * Exposes eight keys from ResultKey as JVM static fields, so Java collectors read each one as a
 * plain field of NavigationResult.
 */
package app.navigation.results

import results.ResultKey

/** The result keys the Java collectors read, as static fields. */
object NavigationResult {
    /**
     * Each field refers to the same key object as ResultKey, so results posted under either name
     * reach the same collectors.
     */
    @JvmField val NoCameraFoundNavigationResult = ResultKey.NoCameraFoundNavigationResult
    @JvmField val WebPaymentCardAddedNavigationResult = ResultKey.WebPaymentCardAddedNavigationResult
    @JvmField val SaveCardCostNavigationResult = ResultKey.SaveCardCostNavigationResult
    @JvmField val PaymentCardAddedNavigationResult = ResultKey.PaymentCardAddedNavigationResult
    @JvmField val AddPaymentCardNavigationResult = ResultKey.AddPaymentCardNavigationResult
    @JvmField val PaymentSuccessNavigationResult = ResultKey.PaymentSuccessNavigationResult
    @JvmField val WebPaymentSuccessNavigationResult = ResultKey.WebPaymentSuccessNavigationResult
    @JvmField val PaymentMethodUpdatedResult = ResultKey.PaymentMethodUpdatedResult
}
