package stripe

import fetcher.Fetcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import retry.RetryPolicy
import tormevan.app.data.payment.ChargeResponse
import tormevan.app.data.payment.DeleteCorporateAccountBody
import tormevan.app.data.payment.PaymentIntentResponse
import tormevan.app.data.payment.PaymentMethodsResponse

/**
 * Card payments and payment methods through the back end's Stripe endpoints.
 */
class StripeRepository(
    val api: StripeApi,
    val retryPolicy: RetryPolicy,
    val dispatcher: CoroutineDispatcher,
) {
    /** Charges [amount] (minor units) to the payment method Stripe's sheet gave. */
    suspend fun charge(paymentMethodId: String, amount: Long): ChargeResponse =
        withContext(dispatcher) { api.charge(mapOf("payment_method" to paymentMethodId, "amount" to amount)) }

    /** Loads the rider's payment methods while collected, again on refresh. */
    fun getPaymentMethodsFetcher(payForId: String?, amount: Long?, isPaymentSelection: Boolean): Fetcher<PaymentMethodsResponse> =
        Fetcher { withContext(dispatcher) { api.paymentMethods(payForId, amount, isPaymentSelection) } }

    suspend fun selectPaymentMethod(id: String) = withContext(dispatcher) { api.selectPaymentMethod(mapOf("id" to id)) }

    suspend fun addCard(token: String) = withContext(dispatcher) { api.addCard(mapOf("token" to token)) }

    suspend fun deletePaymentMethod(id: String) = withContext(dispatcher) { api.deletePaymentMethod(id) }

    /** A payment intent for [amount] paid by [type] ("IDEAL", "BANCONTACT"). */
    fun createPaymentIntent(amount: Long, type: String) = flow {
        val intent = withContext(dispatcher) { api.createPaymentIntent(mapOf("amount" to amount, "type" to type)) }
        emit(PaymentIntentResponse(intent.getValue("id"), intent.getValue("client_secret")))
    }

    /** Loads the rider's corporate accounts while collected, again on refresh. */
    fun dalleTecFetcher() = Fetcher { withContext(dispatcher) { api.corporateAccounts() } }

    /** Loads the form of the corporate account [id] (a new one's when null). */
    fun corporateAccountLoader(id: Int?) = Fetcher { withContext(dispatcher) { api.corporateAccount(id) } }

    suspend fun saveCorporateAccount(id: Int?, fields: Map<String, String>, paymentMethodId: String) = withContext(dispatcher) {
        api.saveCorporateAccount(mapOf("corporate_account_id" to id, "fields" to fields, "payment_method_id" to paymentMethodId))
    }

    suspend fun deleteCorporateAccount(id: Int) = withContext(dispatcher) { api.deleteCorporateAccount(DeleteCorporateAccountBody(id)) }
}
