package tormevan.app.data.payment

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

/** One of the rider's corporate accounts in the list: its [id], [name] and [details] (null without). */
data class CorporateAccount(val id: Int, val name: String, val details: String?) {
    constructor(json: Map<String, Any?>) : this((json["id"] as Number).toInt(), json["name"] as String, json["details"] as String?)
}

/** How a corporate account is added, as the list offers it: [title], [action] and [icon] (a URL). */
@JsonClass(generateAdapter = true)
data class CorporateMethod(val title: String, val action: String, val icon: String)

/** The corporate accounts list: the rider's [accounts] and the [corporateMethod] adding one, when offered. */
@JsonClass(generateAdapter = true)
data class DalleTecResponse(val accounts: List<CorporateAccount>, val corporateMethod: CorporateMethod?)

/** One corporate account's form: its [fields] (values and rules) and its [paymentMethod], if one is set. */
@JsonClass(generateAdapter = true)
data class CorporateAccountResponse(val fields: List<InputField>, val paymentMethod: CorporatePaymentMethod?)

@Suppress("UNCHECKED_CAST")
class DalleTecResponseJsonAdapter(moshi: Moshi) : ReadOnlyJsonAdapter<DalleTecResponse>({ json ->
    DalleTecResponse(
        (json["accounts"] as List<Map<String, Any?>>).map(::CorporateAccount),
        json["corporate_method"]?.let { moshi.adapter(CorporateMethod::class.java).fromJsonValue(it) },
    )
})

@Suppress("UNCHECKED_CAST")
class CorporateAccountResponseJsonAdapter(moshi: Moshi) : ReadOnlyJsonAdapter<CorporateAccountResponse>({ json ->
    CorporateAccountResponse(
        (json["fields"] as List<Map<String, Any?>>).map {
            InputField(
                it["key"] as String, it["label"] as String, it["value"] as String? ?: "",
                (it["min_length"] as Number?)?.toInt(), (it["max_length"] as Number?)?.toInt(), it["required"] == true,
            )
        },
        json["payment_method"]?.let { moshi.adapter(CorporatePaymentMethod::class.java).fromJsonValue(it) },
    )
})
