// Part of the back-end stand-in (see BackEnd.kt): ride history, invoices, support items.
package backend

import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets

/**
 * The rider's past rides (data.json "ride_history", each under the phone of its rider), paged
 * newest first; an invoice as a small PDF made from its ride; the support screen's items
 * ("support_items", per language, each with the flows it is shown for), paged; the tutorial of a flow
 * ("tutorials": its start and end steps).
 */
class MenuArea(backEnd: BackEnd) : Area(backEnd) {

    @Suppress("UNCHECKED_CAST")
    private val rides get() = backEnd.state["ride_history"] as List<Map<String, Any?>>

    @Suppress("UNCHECKED_CAST")
    override fun route(request: BackEnd.Request): Any? {
        val call = request.call
        return when {
            call == "GET rides/history" -> {
                val mine = ridesOf(request.user())
                val page = request.query["page"]?.toIntOrNull() ?: 1
                val items = mine.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
                mapOf("items" to items.map { it - "route" - "phone" - "invoice_id" },
                    "next_page" to if (page * PAGE_SIZE < mine.size) page + 1 else null)
            }
            call.startsWith("GET rides/history/") -> ride(request, call.substringAfterLast('/')) - "phone"
            call.startsWith("GET invoices/") -> {
                val id = call.substringAfterLast('/')
                val ride = ridesOf(request.user()).firstOrNull { it["invoice_id"] == id }
                    ?: throw BackEnd.Failure(404, "not_found", "No invoice $id")
                pdf("Invoice $id: ${ride["title"]}, ${ride["summary"]}, ${ride["price"]}")
            }
            call == "POST support/items" -> {
                val flow = request.body()["flow"] as? String ?: throw BackEnd.Failure(400, "bad_request", "Missing flow.")
                val all = backEnd.state["support_items"] as Map<String, List<Map<String, Any?>>>
                val items = (all[request.query["language"]] ?: all.values.first()).filter { flow in it["flows"] as List<*> }
                val page = request.query["page"]?.toIntOrNull() ?: 1
                mapOf("items" to items.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { it - "flows" })
            }
            call == "GET tutorials" -> (backEnd.state["tutorials"] as Map<String, Any?>)[request.query["flow"]]
                ?: mapOf("start" to emptyList<Any>(), "end" to emptyList<Any>())
            else -> UNHANDLED
        }
    }

    private fun ridesOf(user: Map<String, Any?>) = rides.filter { it["phone"] == user["phone"] }.sortedByDescending { it["id"] as Double }

    private fun ride(request: BackEnd.Request, id: String) =
        ridesOf(request.user()).firstOrNull { (it["id"] as Double).toInt().toString() == id }
            ?: throw BackEnd.Failure(404, "not_found", "No ride $id")

    /** A one-page PDF showing [text]. */
    private fun pdf(text: String): ByteArray {
        val content = "BT /F1 12 Tf 40 780 Td (${text.replace("(", "\\(").replace(")", "\\)")}) Tj ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        val out = ByteArrayOutputStream()
        fun write(s: String) = out.write(s.toByteArray(StandardCharsets.ISO_8859_1))
        write("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body -> out.size().also { write("${i + 1} 0 obj\n$body\nendobj\n") } }
        val xref = out.size()
        write("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { write(String.format("%010d 00000 n \n", it)) }
        write("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toByteArray()
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
