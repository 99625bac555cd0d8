package results

/**
 * A result key with the type of the value sent under it, so collectors get that type.
 *
 * Each key's string is the one its sender passes to `Navigator.setResult` and the like; a key whose
 * value type is not known yet carries [Any].
 */
class ResultKey<T>(override val key: String) : ResultSource {

    companion object {
        @JvmField val ScanCodeNavigationResult = ResultKey<Any>("ScanCodeNavigationResult")
        @JvmField val VehiclePauseStateUpdatedResult = ResultKey<Any>("VehiclePauseStateUpdatedResult")
        @JvmField val InsufficientFundsEndRideNavigationResult = ResultKey<Any>("InsufficientFundsEndRideNavigationResult")
        @JvmField val StartRideNavigationResultSuccess = ResultKey<Any>("StartRideNavigationResultSuccess")
        @JvmField val AddonInfoNavigationCheckChangeResult = ResultKey<Any>("AddonInfoNavigationCheckChangeResult")
        @JvmField val SelectedPaymentMethodResult = ResultKey<Any>("SelectedPaymentMethodResult")
        @JvmField val ReservationCanceledResult = ResultKey<Any>("ReservationCanceledResult")
        @JvmField val ReservationNavigationResult = ResultKey<Any>("ReservationNavigationResult")
        @JvmField val CancelReservationNavigationResult = ResultKey<Any>("CancelReservationNavigationResult")

        /** The end-ride screens send their result as "EndRideNavigationResult" to homeRoute. */
        @JvmField val EndRideEvent = ResultKey<Any>("EndRideNavigationResult")
        @JvmField val PhoneNumberVerifiedNavigationResult = ResultKey<String>("PhoneNumberVerifiedNavigationResult")
        @JvmField val ImagesNavigationResult = ResultKey<List<*>>("ImagesNavigationResult")
        @JvmField val CorporateAccountUpdatedResult = ResultKey<Any>("CorporateAccountUpdatedResult")
        @JvmField val TaxiChooseOnMapResult = ResultKey<Any>("TaxiChooseOnMapResult")
        @JvmField val PaymentMethodSelectedResult = ResultKey<Any>("PaymentMethodSelectedResult")

        /** The no-camera screen sends its result as "noCameraFoundNavigationResult". */
        @JvmField val NoCameraFoundNavigationResult = ResultKey<Boolean>("noCameraFoundNavigationResult")
        @JvmField val WebPaymentCardAddedNavigationResult = ResultKey<Any>("WebPaymentCardAddedNavigationResult")
        @JvmField val SaveCardCostNavigationResult = ResultKey<Any>("SaveCardCostNavigationResult")
        @JvmField val PaymentCardAddedNavigationResult = ResultKey<Any>("PaymentCardAddedNavigationResult")
        @JvmField val AddPaymentCardNavigationResult = ResultKey<Any>("AddPaymentCardNavigationResult")
        @JvmField val PaymentSuccessNavigationResult = ResultKey<Any>("PaymentSuccessNavigationResult")
        @JvmField val WebPaymentSuccessNavigationResult = ResultKey<Any>("WebPaymentSuccessNavigationResult")
        @JvmField val PaymentMethodUpdatedResult = ResultKey<Any>("PaymentMethodUpdatedResult")
    }
}
