// Part of the back-end stand-in (see BackEnd.kt).
package backend

/**
 * The rider's corporate accounts (data.json "corporate_accounts" by phone; the form's fields in
 * "corporate_form", the add entry in "corporate_method"): `GET corporate-accounts`,
 * `GET corporate-accounts/form?id=` (a new account's form without id), `POST corporate-accounts`
 * `{corporate_account_id?, fields, payment_method_id}` (the form's rules checked; a new one gets
 * the next id) and `DELETE corporate-accounts` `{corporate_account_id}`; `GET corporate-accounts/icon.png`.
 */
class CorporateArea(backEnd: BackEnd) : Area(backEnd) {

    @Suppress("UNCHECKED_CAST")
    private val riders = (backEnd.state["corporate_accounts"] as Map<String, List<Map<String, Any?>>>)
        .mapValues { (_, accounts) -> accounts.map { it.toMutableMap() }.toMutableList() }.toMutableMap()

    @Suppress("UNCHECKED_CAST")
    private val form = backEnd.state["corporate_form"] as List<Map<String, Any?>>

    override fun route(request: BackEnd.Request): Any? = when (request.call) {
        "GET corporate-accounts" -> mapOf(
            "accounts" to accounts(request.user()).map { mapOf("id" to it["id"], "name" to it["name"], "details" to it["details"]) },
            "corporate_method" to backEnd.state["corporate_method"].let { it as Map<*, *> + ("icon" to "${backEnd.url}api/v1/corporate-accounts/icon.png") },
        )
        "GET corporate-accounts/form" -> form(request.user(), request.query["id"]?.toInt())
        "POST corporate-accounts" -> save(request.user(), request.body())
        "DELETE corporate-accounts" -> {
            val id = (request.body()["corporate_account_id"] as Number).toInt()
            accounts(request.user()).remove(account(request.user(), id))
            mapOf("message" to "Deleted.")
        }
        "GET corporate-accounts/icon.png" -> icon()
        else -> Area.UNHANDLED
    }

    private fun accounts(user: Map<String, Any?>) = riders.getOrPut(user["phone"] as String) { mutableListOf() }

    private fun account(user: Map<String, Any?>, id: Int) = accounts(user).firstOrNull { (it["id"] as Number).toInt() == id }
        ?: throw BackEnd.Failure(404, "not_found", "No corporate account $id.")

    private fun method(user: Map<String, Any?>, id: Any?) = (backEnd.state["payment_methods"] as Map<*, *>)[user["phone"]]
        .let { (it as Map<*, *>?)?.get("methods") as List<Map<*, *>>? }?.firstOrNull { it["id"] == id }
        ?.let { mapOf("id" to it["id"], "title" to it["name"]) }

    private fun form(user: Map<String, Any?>, id: Int?): Map<String, Any?> {
        val account = id?.let { account(user, it) }
        val values = account?.get("fields") as Map<*, *>?
        return mapOf(
            "fields" to form.map { it + ("value" to (values?.get(it["key"]) ?: "")) },
            "payment_method" to account?.let { method(user, it["payment_method_id"]) },
        )
    }

    private fun save(user: Map<String, Any?>, body: Map<String, Any?>): Map<String, Any?> {
        val values = body["fields"] as? Map<*, *> ?: emptyMap<String, Any?>()
        for (field in form) {
            val value = values[field["key"]] as String? ?: ""
            val min = (field["min_length"] as Number?)?.toInt() ?: 0
            val max = (field["max_length"] as Number?)?.toInt() ?: Int.MAX_VALUE
            if ((value.isEmpty() && field["required"] == true) || (value.isNotEmpty() && value.length !in min..max)) {
                throw BackEnd.Failure(422, "invalid_field", "${field["label"]} is not valid.")
            }
        }
        method(user, body["payment_method_id"]) ?: throw BackEnd.Failure(422, "invalid_payment_method", "Choose a payment method.")
        val accounts = accounts(user)
        val account = (body["corporate_account_id"] as Number?)?.let { account(user, it.toInt()) }
            ?: mutableMapOf<String, Any?>("id" to (accounts.maxOfOrNull { (it["id"] as Number).toInt() } ?: 0) + 1).also { accounts += it }
        account["name"] = values[form.first()["key"]]
        account["details"] = values[form[1]["key"]]
        account["fields"] = values
        account["payment_method_id"] = body["payment_method_id"]
        return mapOf("message" to "Saved.")
    }

    /** The add entry's icon: a plain circle. */
    private fun icon(): ByteArray {
        val picture = java.awt.image.BufferedImage(54, 54, java.awt.image.BufferedImage.TYPE_INT_ARGB)
        picture.createGraphics().apply { color = java.awt.Color(0x1E88E5); fillOval(0, 0, 54, 54); dispose() }
        return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(picture, "png", it) }.toByteArray()
    }
}
